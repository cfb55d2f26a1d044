/*
 * Holds one built-in table of fallback configuration values and maps each key in TYPE to a fixed
 * slot in it. getDefaultData uses the table only when the box id is the text "0". For any other
 * id, or for a key the switch does not list, it returns an empty string. The order of entries in
 * YXY must match the index used for each key, so inserting or reordering an entry shifts every
 * later lookup.
 */
package cn.valnonix.paysdk.servicebase.tools.common;

import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.tools.Tools;

public interface VersionDataConstants {

    /**
     * The table is read by position, not by name: slot 0 serves BASE_URL and slot 12 serves
     * SCHEME_PAY_TYPE, following the switch in getDefaultData, so it must keep exactly thirteen
     * entries.
     */
    public static final String[] YXY = new String[]{
            "https://box.sample-games.example",
            "PandaGameBox",
            "https://icons.sample-cdn.example/sdk/icon/ic_app_yxy.png",
            "https://icons.sample-cdn.example/sdk/icon/icon_logo_yxy.png",
            "https://icons.sample-cdn.example/sdk/icon/icon_default_avatar_yxy.png",
            "panda",
            "cn.panda.gamebox",
            "游戏鱼",
            "box_sdk",
            "http://docs.sample-cdn.example/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html",
            "http://docs.sample-cdn.example/%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.html",
            "panda.cn.panda.gamebo.oauth",
            "game_box/splash",
    };

    /**
     * These are the keys getDefaultData accepts; each value equals its constant name, and the
     * switch matches on these strings.
     */
    public interface TYPE {
        String BASE_URL = "BASE_URL";
        String CHANNEL_DIR = "CHANNEL_DIR";
        String LOGIN_ICON_URL = "LOGIN_ICON_URL";
        String SDK_LOGO_URL = "SDK_LOGO_URL";
        String DEFAULT_AVATAR_URL = "DEFAULT_AVATAR_URL";
        String ACTION_PREFIX = "ACTION_PREFIX";
        String CLIENT_PACKAGE_NAME = "CLIENT_PACKAGE_NAME";
        String CLIENT_APP_NAME = "CLIENT_APP_NAME";
        String SDK_CRASH_LOG_NAME = "SDK_CRASH_LOG_NAME";
        String PRIVACY_POLICY_URL = "PRIVACY_POLICY_URL";
        String SERVICE_AGREEMENT_URL = "SERVICE_AGREEMENT_URL";
        String ACTION_OAUTH_LOGIN = "ACTION_OAUTH_LOGIN";
        String SCHEME_PAY_TYPE = "SCHEME_PAY_TYPE";
    }

    static String getDefaultData(String type) {
        String[] data = null;
        // Example: box id "0" with type CHANNEL_DIR reaches data[1], while box id "7" leaves data
        // null and the next line returns an empty string.
        if (TextUtils.equals(Tools.getBoxId(), "0")) {
            data = YXY;
        }
        if (data == null) return "";
        switch (type) {
            case TYPE.BASE_URL:
                return data[0];
            case TYPE.CHANNEL_DIR:
                return data[1];
            case TYPE.LOGIN_ICON_URL:
                return data[2];
            case TYPE.SDK_LOGO_URL:
                return data[3];
            case TYPE.DEFAULT_AVATAR_URL:
                return data[4];
            case TYPE.ACTION_PREFIX:
                return data[5];
            case TYPE.CLIENT_PACKAGE_NAME:
                return data[6];
            case TYPE.CLIENT_APP_NAME:
                return data[7];
            case TYPE.SDK_CRASH_LOG_NAME:
                return data[8];
            case TYPE.PRIVACY_POLICY_URL:
                return data[9];
            case TYPE.SERVICE_AGREEMENT_URL:
                return data[10];
            case TYPE.ACTION_OAUTH_LOGIN:
                return data[11];
            case TYPE.SCHEME_PAY_TYPE:
                return data[12];
        }
        return "";
    }
}
