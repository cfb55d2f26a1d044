/* Stand-in for android.arch.lifecycle (the lifecycle library the support fragments are built on), which is not served here. */
package android.arch.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Reports an activity's lifecycle events to its LifecycleRegistry. */
public class ReportFragment {
    /**
     * Registers activity lifecycle callbacks on the activity, whereas the library's version adds a
     * headless ReportFragment to the activity's fragment manager and reports each event from that
     * fragment's own callbacks.
     */
    public static void injectIfNeededIn(Activity activity) {
        activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private void report(Activity a, Lifecycle.Event event) {
                if (a instanceof LifecycleOwner && ((LifecycleOwner) a).getLifecycle() instanceof LifecycleRegistry) {
                    ((LifecycleRegistry) ((LifecycleOwner) a).getLifecycle()).handleLifecycleEvent(event);
                }
            }

            @Override
            public void onActivityPostCreated(Activity a, Bundle savedInstanceState) {
                report(a, Lifecycle.Event.ON_CREATE);
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
                report(a, Lifecycle.Event.ON_START);
            }

            @Override
            public void onActivityResumed(Activity a) {
                report(a, Lifecycle.Event.ON_RESUME);
            }

            @Override
            public void onActivityPaused(Activity a) {
                report(a, Lifecycle.Event.ON_PAUSE);
            }

            @Override
            public void onActivityStopped(Activity a) {
                report(a, Lifecycle.Event.ON_STOP);
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                report(a, Lifecycle.Event.ON_DESTROY);
            }
        });
    }
}
