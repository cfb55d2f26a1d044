/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** The host's helpers; pay results are kept in results, newest last, for the host to read. */
public class AppUtils {
    public static final List<String> results = new ArrayList<>();

    public static void onPayReqSuc(Activity activity, String msg, double money) {
        results.add("success:" + msg + ":" + money);
    }

    public static void onPayReqFail(Activity activity, String msg, double money) {
        results.add("fail:" + msg + ":" + money);
    }

    public static boolean isLand(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setTextViewBackground(TextView textView) {
        textView.setBackgroundColor(0xFFF4340E);
        textView.setTextColor(0xFFFFFFFF);
    }

    public static BigDecimal double2BigDecimal(double value) {
        return BigDecimal.valueOf(value);
    }

    public static boolean checkAliPayInstalled(Activity activity) {
        return isInstalled(activity, "com.eg.android.AlipayGphone");
    }

    public static boolean isWeixinAvailible(Activity activity) {
        return isInstalled(activity, "com.tencent.mm");
    }

    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void show(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
