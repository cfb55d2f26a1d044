/*
 * Connects the host framework's activity lifecycle to a PandaSDK instance. onCreate registers an
 * IOtherCB listener with TYRSDK, and when that listener's activity onCreate fires it builds the
 * static sdk and forwards each later lifecycle event to it. The static sdk is the state shared
 * with TYLogin, TYPay and TYSubmit, which use it for login, payment and role reporting, so it must
 * be set by the activity onCreate callback before those run. Every forwarding callback checks sdk
 * for null, so events that arrive before it exists are only logged. Account-switch and logout
 * signals from PandaSDK go back to TYRSDK as a sub-SDK logout.
 */
package qd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import cn.valnonix.paysdk.core.PandaSDK;
import cn.galsavo.core.handler.SwitchAccountHandler;

import com.tygrm.sdk.TYRL;
import com.tygrm.sdk.bean.TYRABean;
import com.tygrm.sdk.cb.IApplicationCB;
import com.tygrm.sdk.cb.IOtherCB;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.core.TYRSDK;

public class TYApplication implements IApplicationCB {

    private Context mContext;
    /**
     * Assigned only inside the listener's onCreate, and replaced with a new instance each time
     * that callback runs. It stays null until then, which is why every reader here and in the
     * other classes checks it before use.
     */
    public static PandaSDK sdk;

    public TYApplication(Context context) {
        this.mContext = context;
    }

    /**
     * Does no setup itself beyond registering the activity listener. The PandaSDK is built later,
     * when an activity-level onCreate is delivered through that listener.
     */
    @Override
    public void onCreate(Application mApplication) {
        TYRSDK.getInstance().setIActivityListener(new IOtherCB() {
            @Override
            public void onGameLogout(TYRABean mTYRABean) {
                TYRL.e("application init onGameLogout");
            }

            @Override
            public void onCreate(Activity mActivity) {
                TYRL.e("application init onCreate");
                // Both account-switch and logout from PandaSDK end in the same setSubSDKLogout
                // call, so TYRSDK sees a switch as a logout. The new userid is only written to the
                // log.
                sdk = new PandaSDK(mActivity, new SwitchAccountHandler() {
                    @Override
                    public void switchAccount(String userid) {
                        Log.w("kuchang","切换账号：" + userid);
                        TYRSDK.getInstance().setSubSDKLogout();
                    }

                    @Override
                    public void logout() {
                        Log.w("kuchang", "注销账号");
                        TYRSDK.getInstance().setSubSDKLogout();
                    }
                });
                // Forwards the current onCreate to the instance just built, since it did not yet
                // exist when this event arrived.
                sdk.onCreate(mActivity);
            }

            @Override
            public void onStart(Activity mActivity) {
                TYRL.e("application init onStart");
                // This guard repeats in each forwarding callback below. Before the activity
                // onCreate has built sdk, the event is logged and dropped.
                if (sdk != null) {
                    sdk.onStart(mActivity);
                }
            }

            @Override
            public void onResume(Activity mActivity) {
                TYRL.e("application init onResume");
                if (sdk != null) {
                    sdk.onResume(mActivity);
                }
            }

            @Override
            public void onPause(Activity mActivity) {
                TYRL.e("application init onPause");
                if (sdk != null) {
                    sdk.onPause(mActivity);
                }
            }

            @Override
            public void onStop(Activity mActivity) {
                TYRL.e("application init onStop");
                if (sdk != null) {
                    sdk.onStop(mActivity);
                }
            }

            @Override
            public void onDestroy(Activity mActivity) {
                TYRL.e("application init onDestroy");
                if (sdk != null) {
                    sdk.onDestroy(mActivity);
                }
            }

            @Override
            public void onRestart(Activity mActivity) {
                TYRL.e("application init onRestart");
                if (sdk != null) {
                    sdk.onRestart(mActivity);
                }
            }

            @Override
            public void onNewIntent(Intent mIntent, Activity mActivity) {
                TYRL.e("application init onNewIntent");
                if (sdk != null) {
                    // The listener receives (intent, activity), but PandaSDK takes (activity,
                    // intent). onActivityResult below likewise moves the activity to the first
                    // argument.
                    sdk.onNewIntent(mActivity, mIntent);
                }
            }

            @Override
            public void onBackPressed(Activity mActivity) {
                TYRL.e("application init onBackPressed");
                if (sdk != null) {
                    sdk.onBackPressed(mActivity);
                }
            }

            @Override
            public boolean onKeyDown(final Activity mActivity, int keyCode, KeyEvent mKeyEvent, ITYRBackCallBack mITYRBackCallBack) {
                TYRL.e("application init onKeyDown");
                // 返回键弹出退出确认框, 确认后回到桌面并结束进程; 其他按键不处理
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    // Returning false leaves non-back keys unconsumed, following the usual
                    // Activity.onKeyDown convention.
                    return false;
                }
                // The dialog is shown on the given activity and this method returns at once. The
                // exit steps run later, and only if the user taps the positive button.
                new AlertDialog.Builder(mActivity)
                        .setTitle("确定要退出吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Launching the home screen before finishing puts the launcher in
                                // front. finish then closes this activity, and System.exit ends
                                // the whole process, so no later code in this process runs.
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                                System.exit(0);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                // Returns true as soon as the dialog is shown, whichever button the user later
                // picks, so the back key counts as consumed.
                return true;
            }

            // This callback and the next three only log; PandaSDK never receives these events.
            @Override
            public void onAttachedToWindow(Activity mActivity) {
                TYRL.e("application init onAttachedToWindow");
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity mActivity) {
                TYRL.e("application init onRequestPermissionsResult");
            }

            @Override
            public void onRestoreInstanceState(Bundle mBundle, Activity mActivity) {
                TYRL.e("application init onRestoreInstanceState");
            }

            @Override
            public void onSaveInstanceState(Bundle mBundle, Activity mActivity) {
                TYRL.e("application init onSaveInstanceState");
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data, Activity mActivity) {
                TYRL.e("application init onActivityResult");
                if (sdk != null) {
                    sdk.onActivityResult(mActivity, requestCode, resultCode, data);
                }
            }

            @Override
            public void onConfigurationChanged(Configuration mConfiguration, Activity mActivity) {
                TYRL.e("application init onConfigurationChanged");
                // Only the Configuration is forwarded; PandaSDK's onConfigurationChanged takes no
                // activity.
                if (sdk != null) {
                    sdk.onConfigurationChanged(mConfiguration);
                }
            }
        });
    }

    /**
     * These application-level callbacks only log; all forwarding happens in the activity listener
     * above.
     */
    @Override
    public void onAttachBaseContext(Context context, Application mApplication) {
        TYRL.e("application init onAttachBaseContext");
    }

    @Override
    public void onConfigurationChanged(Configuration mConfiguration, Application mApplication) {
        TYRL.e("application init onConfigurationChanged");
    }

    @Override
    public void onTerminate(Application mApplication) {
        TYRL.e("application init onTerminate");
    }
}
