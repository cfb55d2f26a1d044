/*
 * Holds process-wide static state: an application Context, a Handler, a weak reference to the
 * current Activity, a flag, and the base address from which request addresses are built.
 */
package cn.valnonix.paysdk.servicebase.constants;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.base.BaseApplication;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;

import java.lang.ref.WeakReference;

/**
 * 全局常量与运行时状态
 */
public class Constants {

    public static Context context;
    public static Handler mainThread;
    /**
     * Held weakly so the Activity can still be collected; get() may return null after it is gone,
     * so callers must check.
     */
    public static WeakReference<Activity> activity;
    public static boolean isToGameBoxLogin;

    private static String baseUrl;

    public static void setActivity(Activity mActivity) {
        activity = new WeakReference<>(mActivity);
    }

    /**
     * 配置下发的地址优先，否则用默认地址，都没有时用应用清单里的平台地址；Retrofit要求以"/"结尾
     */
    public static String getBaseUrl() {
        String url = TextUtils.isEmpty(baseUrl) ? VersionDataTools.getBaseUrl() : baseUrl;
        if (TextUtils.isEmpty(url)) url = Tools.getPlatformUrl();
        // For example "a/b" becomes "a/b/", while an empty result is returned as is rather than
        // becoming "/".
        return TextUtils.isEmpty(url) || url.endsWith("/") ? url : url + "/";
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getChatH5Url() {
        // Relies on getBaseUrl ending in "/"; with an empty base address the result is just the
        // relative path.
        return getBaseUrl() + "htmlRoute/chat/index.html";
    }

    /**
     * 调试开关由调试设置页写入
     */
    public static boolean isDebugMode() {
        // Checks the application object first, so before it exists this returns false without
        // reading preferences.
        return BaseApplication.app != null && SpUtil.getBoolean(SpUtil.DEBUG_CHECK);
    }
}
