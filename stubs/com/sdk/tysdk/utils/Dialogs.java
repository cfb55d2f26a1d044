/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.EditText;

import com.sdk.tysdk.interfaces.NoSecretPayCallBack;
import com.sdk.tysdk.interfaces.PayPassCallBack;
import com.sdk.tysdk.interfaces.RealNameListener;
import com.sdk.tysdk.interfaces.RealNameTipListener;

/** The host's dialogs, as plain alert dialogs; the one showing is closed by cleanDialog. */
public class Dialogs {
    private static android.app.Dialog current;

    private static void show(android.app.Dialog dialog) {
        cleanDialog();
        current = dialog;
        dialog.show();
    }

    public static void cleanDialog() {
        if (current != null && current.isShowing()) current.dismiss();
        current = null;
    }

    public static void showLoadingDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("请稍候...");
        show(dialog);
    }

    public static void showMessageDialog(Activity activity, String title, String msg, String button) {
        show(new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setPositiveButton(button, null).create());
    }

    public static void toAppPayDialog(Activity activity, int type, String text) {
        showMessageDialog(activity, "提示", text, "我知道了");
    }

    public static void showRechargeLimitTip(Activity activity) {
        showMessageDialog(activity, "提示", "暂时无法充值", "我知道了");
    }

    public static void showTYPayNoSecretDialog(Activity activity, String price, NoSecretPayCallBack callBack) {
        show(new AlertDialog.Builder(activity).setTitle("宇币支付").setMessage("支付 " + price + " 宇币")
                .setPositiveButton("确定支付", (d, w) -> callBack.confirmPay())
                .setNegativeButton("密码管理", (d, w) -> callBack.goPassManager()).create());
    }

    public static void showTYPayPassDialog(Activity activity, String price, boolean isPay, PayPassCallBack callBack) {
        EditText pass = new EditText(activity);
        show(new AlertDialog.Builder(activity).setTitle("输入支付密码").setMessage("支付 " + price + " 宇币").setView(pass)
                .setPositiveButton("确定", (d, w) -> callBack.pay(pass.getText().toString()))
                .setNeutralButton("忘记密码", (d, w) -> callBack.forget())
                .setNegativeButton("取消", (d, w) -> callBack.close()).create());
    }

    public static void showRealNameTip(Activity activity, RealNameTipListener listener) {
        show(new AlertDialog.Builder(activity).setTitle("实名认证").setMessage("充值前请完成实名认证")
                .setPositiveButton("去完善", (d, w) -> listener.onPerfect())
                .setNegativeButton("我知道了", (d, w) -> listener.onISee()).create());
    }

    public static void showRealName(Activity activity, String token, boolean isPay, RealNameListener listener) {
        show(new AlertDialog.Builder(activity).setTitle("实名认证").setMessage("实名认证由主程序完成")
                .setNegativeButton("关闭", (d, w) -> listener.onClose()).create());
    }
}
