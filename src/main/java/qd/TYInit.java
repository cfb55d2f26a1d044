/*
 * Answers TYRSDK's init callback by reporting init success with an empty message, without reading
 * the TYRInitResult it receives.
 */
package qd;

import android.app.Activity;

import com.tygrm.sdk.TYRL;
import com.tygrm.sdk.bean.TYRInitResult;
import com.tygrm.sdk.cb.IInitCB;
import com.tygrm.sdk.core.TYRSDK;

public class TYInit implements IInitCB {
    private Activity mActivity;

    public TYInit(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onCall(TYRInitResult mTYRInitResult) {
        TYRL.e("TYInit init onCall()");
        // 调用方需手动提审结果给TY; 提审可能为 true/false
        TYRSDK.getInstance().setInitResult(true, "");

    }
}
