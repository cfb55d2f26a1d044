/*
 * Groups three callback interfaces: one for page results, one for Activity lifecycle and
 * permission events, and one for an unread count.
 */
package cn.valnonix.paysdk.servicebase.listener;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * ImTools转发的回调：页面结果、生命周期、未读数
 */
public interface ImListener {

    interface OnActivityResultListener {
        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

        /**
         * Empty by default, so implementers only need the overload that also receives the
         * Activity.
         */
        default void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }

    interface OnLifecycleListener {
        /**
         * Every method in this interface is an empty default, so an implementation overrides only
         * the events it needs.
         */
        default void onCreate(Activity activity) {
        }

        default void onStart(Activity activity) {
        }

        default void onRestart(Activity activity) {
        }

        default void onResume(Activity activity) {
        }

        default void onPause(Activity activity) {
        }

        default void onStop(Activity activity) {
        }

        default void onNewIntent(Activity activity, Intent intent) {
        }

        default void onBackPressed(Activity activity) {
        }

        default void onConfigurationChanged(Configuration configuration) {
        }

        default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        }
    }

    interface OnUnreadCountChangeListener {
        void change(int count);
    }
}
