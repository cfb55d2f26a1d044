/*
 * Acts as the entry screen and gates the app behind a privacy agreement and then a permission
 * prompt before moving on to the configured main activity. The flow runs privacyTipDeal, then
 * goToRequestPermissions, then either jump directly or the permission request, whose result
 * callback calls jump. jump reads the target class name from this activity's manifest meta-data,
 * starts it without animation and finishes itself. MainActivity is also registered in DataTools at
 * creation.
 */
package cn.valnonix.main.pandapaysdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.DataTools;
import cn.valnonix.paysdk.servicebase.tools.IMEITool;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicelayout.dialog.PermissionTipDialog;
import cn.valnonix.paysdk.servicelayout.dialog.PrivacyTipDialog;

@SuppressLint("NewApi")
public class SplashActivity extends Activity {
    // 当前Activity
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held so the dialog listeners can pass this activity to later steps.
        mActivity = SplashActivity.this;
        // Dialogs are asynchronous, so DealTools runs right away, before the user answers any
        // prompt.
        privacyTipDeal();
        DealTools();
    }

    /**
     * 登记主界面 Activity
     */
    private void DealTools() {
        // Stores the class object under this key in the shared DataTools store, for code that
        // looks it up by key.
        DataTools.getInstance().putData("TYPE_MAIN_ACTIVITY", MainActivity.class);
    }

    /**
     * 隐私协议检查处理
     */
    private void privacyTipDeal() {
        // Defaults to false, so the privacy dialog appears on first launch or whenever nothing has
        // been stored.
        boolean isAgree = SpUtil.getBoolean("PRIVACY_TIP_AGREE", false);
        if (!isAgree) {
            PrivacyTipDialog privacyTipDialog = new PrivacyTipDialog(mActivity);
            privacyTipDialog.setIGreenOperatorTipListener(new IListener.OnOperatorListener() {
                @Override
                public void onSuccess(boolean isAgree) {
                    if (isAgree) {
                        goToRequestPermissions(mActivity);
                    } else {
                        // Declining the privacy terms leaves the app through CommonTools instead
                        // of continuing.
                        CommonTools.logoutApp();
                    }
                }
            });
            privacyTipDialog.show();
        } else {
            goToRequestPermissions(mActivity);
        }
    }

    /**
     * 获取IMEI权限提示
     */
    private void goToRequestPermissions(final Activity activity) {
        // If the permissions are already held, both the dialog and the system request are skipped.
        boolean grant = IMEITool.hasPermissions(activity);
        if (!grant) {
            PermissionTipDialog permissionTipDialog = new PermissionTipDialog(activity);
            permissionTipDialog.setIGreenOperatorTipListener(new IListener.OnOperatorListener() {
                @Override
                public void onSuccess(boolean isAgree) {
                    if (isAgree) {
                        // If the user declines this tip dialog, nothing further is called here, so
                        // jump never runs and the splash stays open.
                        IMEITool.getPermissions(activity);
                    }
                }
            });
            permissionTipDialog.show();
        } else {
            jump();
        }
    }

    /**
     * 权限RequestCode回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 回调
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Jumps regardless of the request code or whether the permissions were granted.
        jump();
    }

    private void jump() {
        try {
            // 获取当前Activity在manifest中的配置
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            // Throws a NullPointerException if the manifest entry has no meta-data. The catch
            // below then logs it and the splash stays open.
            String jumpActivity = info.metaData.getString("jump_activity");// 获取到你配置的跳转Activity的值
            // The meta-data value must be a fully qualified class name, or ClassNotFoundException
            // is caught below.
            Class mainClass = Class.forName(jumpActivity);// 获取Activity对象
            if (mainClass == null) {
                return;
            }
            Intent intent = new Intent(this, mainClass);// 跳转到对应的Activity
            startActivity(intent);
            // Passing 0 for both animations makes the switch appear instant.
            overridePendingTransition(0, 0);// 关闭切换动画
            // Removes the splash from the back stack, so Back from the next screen does not return
            // here.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
