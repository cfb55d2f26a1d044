/*
 * Process-wide singleton holding a weak reference to one Activity and a map from string keys to
 * Activity classes. goToMainActivity uses the two together to open the class registered under
 * TYPE_MAIN_ACTIVITY from that Activity. setActivity and putData(TYPE_MAIN_ACTIVITY, ...) must run
 * first, or the call does nothing or fails inside its catch.
 */
package cn.valnonix.paysdk.servicebase.tools;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DataTools {
    public static final String TYPE_MAIN_ACTIVITY = "TYPE_MAIN_ACTIVITY";
    public HashMap<String, Class> clzDataList = new HashMap<>();

    private static class DataToolsInside {
        private static final DataTools INSTANCE = new DataTools();
    }

    private DataTools() {
    }

    public static DataTools getInstance() {
        return DataToolsInside.INSTANCE;
    }

    public WeakReference<Activity> mActivity;

    public void setActivity(Activity mActivity) {
        // Only the first Activity passed is kept. Later calls are ignored even after that Activity
        // has been collected, after which getActivity returns null for the rest of the process.
        if (this.mActivity == null) {
            this.mActivity = new WeakReference<Activity>(mActivity);
        }
    }

    public Activity getActivity() {
        if (mActivity != null) {
            return mActivity.get();
        }
        return null;
    }

    public void putData(String key, Class clz) {
        clzDataList.put(key, clz);
    }

    public void goToMainActivity() {
        try {
            if (getActivity() != null) {
                // With no class registered, building the Intent throws, and the exception is
                // printed instead of starting anything.
                getActivity().startActivity(new Intent(getActivity(), clzDataList.get(TYPE_MAIN_ACTIVITY)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
