/*
 * Static helpers that read application meta-data, convert sizes, format times, build signing
 * strings, look up friends' remarks, mask phone numbers, start other apps and build display text.
 * Several read global state: BaseApplication.app for resources and meta-data, Constants.context
 * for colours, and UserInfoData for the account and friend list, so those must be set before the
 * matching helpers are called.
 */
package cn.valnonix.paysdk.servicebase.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;
import android.os.Bundle;
import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.base.BaseApplication;
import cn.valnonix.paysdk.servicebase.bean.FriendBean;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;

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
            // String.valueOf turns non-String meta-data, such as a number, into its text; any
            // lookup failure also gives "".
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

    public static String getPlatformUrl() {
        return getMetaData("platform_url");
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * BaseApplication.app.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return BaseApplication.app.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return BaseApplication.app.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getTimeFormat(long time) {
        // A new formatter is made per call and uses the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    public static String getTimeFormatSSS(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(time));
    }

    /**
     * 好友有备注时显示备注，否则显示原名
     */
    public static String remarkName(String accid, String name) {
        // The first friend whose account matches and has a non-empty remark wins; an empty list
        // returns name unchanged.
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
        // The TreeMap copy sorts keys in natural string order, e.g. {b=2, a=1} becomes "a=1&b=2";
        // values are not encoded, a null value is written as "null", a null key throws, and an
        // empty map gives an empty buffer.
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
            // Any exception, not only a missing target app, makes this return false.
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
        // Constants.getBaseUrl ends with "/", so the path joins directly; an empty box id leaves
        // the parameter blank.
        return Constants.getBaseUrl() + "gameBoxRoute/client_info?box_id=" + getBoxId();
    }

    public static void toast(String msg) {
        Tus.s(msg);
    }

    public static int getColor(int colorId) {
        // Constants.context must be set before this is called.
        return Constants.context.getResources().getColor(colorId);
    }

    /**
     * 当前登录的账号：手机号，没有时为昵称
     */
    public static String getAccount() {
        // Empty includes null, so a missing mobile falls back to the nickname.
        return TextUtils.isEmpty(UserInfoData.getMobile()) ? UserInfoData.getNickName() : UserInfoData.getMobile();
    }

    public static boolean isMobileNumber(String mobile) {
        // Requires exactly 11 digits starting with 1; null gives false.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * 手机号中间四位显示为*，如138****0000；其它文字原样返回
     */
    public static String hideMobileNumber(String mobile) {
        // Keeps the first three and last four digits: "12345678901" becomes "123****8901".
        return isMobileNumber(mobile) ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            // Looks up one fixed package name; only a not-found error gives false, and other
            // exceptions propagate.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 支付渠道：0支付宝，3微信，4平台币，5定向币
     */
    public static String getPayChannelName(int payChannel) {
        // Codes 1 and 2, and any other unlisted code, fall to the default label.
        switch (payChannel) {
            case 0:
                return "支付宝";
            case 3:
                return "微信";
            case 4:
                return "平台币";
            case 5:
                return "定向币";
            default:
                return "其他";
        }
    }

    public static String getTermDes(int term) {
        return "领取后" + term + "天内有效";
    }

    public static void setVoucherDescText(TextView textView, int usedCount, double sumAmount) {
        // sumAmount is joined using Java's default double text, so 10 shows as "10.0".
        textView.setText("已使用" + usedCount + "张代金券，共节省" + sumAmount + "元");
    }
}
