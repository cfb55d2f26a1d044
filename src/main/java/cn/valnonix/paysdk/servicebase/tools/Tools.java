package cn.valnonix.paysdk.servicebase.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.base.BaseApplication;
import cn.valnonix.paysdk.servicebase.bean.FriendBean;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * 通用工具：应用配置、尺寸换算、时间格式、签名排序
 */
public class Tools {

    /**
     * 读取应用清单中application下的meta-data，没有时返回""
     */
    private static String getMetaData(String key) {
        try {
            ApplicationInfo info = BaseApplication.app.getPackageManager()
                    .getApplicationInfo(BaseApplication.app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBoxId() {
        return getMetaData("box_id");
    }

    public static String getAppNo() {
        return getMetaData("app_no");
    }

    public static String getGroupNo() {
        return getMetaData("group_no");
    }

    public static int dp2px(float dp) {
        return (int) (dp * BaseApplication.app.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return BaseApplication.app.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return BaseApplication.app.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getTimeFormat(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    public static String getTimeFormatSSS(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(time));
    }

    /**
     * 好友有备注时显示备注，否则显示原名
     */
    public static String remarkName(String accid, String name) {
        for (FriendBean friend : UserInfoData.friendList) {
            if (TextUtils.equals(friend.getAccount(), accid) && !TextUtils.isEmpty(friend.getBeizhu())) {
                return friend.getBeizhu();
            }
        }
        return name;
    }

    /**
     * 按key升序拼成 key=value&key=value，用于签名
     */
    public static StringBuffer sort(Map<String, String> map) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) sb.append("&");
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 是否有应用能打开该Intent
     */
    public static boolean isHasThirdApp(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * 打开外部应用，没有应用能打开时返回false
     */
    public static boolean startOuterIntent(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 盒子客户端版本信息（含安装包地址）的接口地址
     */
    public static String getDownloadClientApkUrl() {
        return Constants.getBaseUrl() + "gameBoxRoute/client_info?box_id=" + getBoxId();
    }
}
