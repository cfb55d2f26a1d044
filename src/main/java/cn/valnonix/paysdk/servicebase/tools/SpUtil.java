/*
 * A static wrapper over the app's default SharedPreferences, with string key constants and typed
 * put and get helpers. The preferences object is created lazily on first use from
 * BaseApplication.app, so that field must be set before any call. Every write commits
 * synchronously, and each getter supplies a default when the key is absent.
 */
package cn.valnonix.paysdk.servicebase.tools;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.base.BaseApplication;

/**
 * Sp存储工具类
 */
public class SpUtil {


    private static final String PREFERENCES_NAME = "cn_panda_pay_sdk_android";

    private static SharedPreferences mSharedPreferences;

    // 手机号
    public static final String APP_ACCOUNT = "app_account";
    // 密码
    public static final String APP_PASSWORD = "app_password";
    // 登录手机号列表
    public static final String LOGIN_PHONE_LIST = "LOGIN_PHONE_LIST";
    // 记住我状态
    public static final String APP_IS_REMEMBER = "app_is_remember";
    /**
     * Changing any key string here makes values already saved under the old name unreachable.
     */
    public static final String APP_ID = "app_id";
    public static final String GAME_ACCOUNT = "game_account";
    public static final String GAME_ACCOUNT_NAME = "game_account_name";
    //是否绑定微信
    public static final String IS_BIND = "is_bind";
    public static final String IS_AUTO_HIDE = "IS_AUTO_HIDE";
    public static final String APPLICATION_KEY = "APPLICATION_KEY";
    // 大厅用户金币
    public static final String USER_COINS = "user_coin";
    // app内部金币
    public static final String USER_APP_COINS = "user_app_coin";
    //是否是受邀请的用户
    public static final String IS_INVITED = "is_invited";
    public static final String WX_ID = "weixin_appid";
    public static final String IS_AUTO_LOGIN = "IS_AUTO_LOGIN";
    public static final String REAL_NAME = "real_name";
    public static final String BIND_NUMBER = "bind_number";
    public static final String CHANNEL_NO = "channel_no";
    public static final String H5_URL = "h5_url";
    //    VersionType
    public static final String VERSION_TYPE = "VERSION_TYPE";
    public static final String VERSION_TYPE_YXY = "VERSION_TYPE_YXY";
    public static final String VERSION_TYPE_DDMH = "VERSION_TYPE_DDMH";
    //    OAId
    public static final String OAID = "oaid_key";
    //    DebugCheck
    public static final String DEBUG_CHECK = "DEBUG_CHECK";
    //    BoxId
    public static final String BOX_ID = "BOX_ID";
    //    UserID
    public static final String USER_ID = "user_id";
    public static final String LOGIN_INFO_BEAN = "LOGIN_INFO_BEAN";
    //    环境
    public static final String ENVIRONMENT_TYPE = "ENVIRONMENT_TYPE";
    public static final String ENVIRONMENT_TYPE_PRODUCE = "ENVIRONMENT_TYPE_PRODUCE";
    public static final String ENVIRONMENT_TYPE_TEST = "ENVIRONMENT_TYPE_TEST";
    public static final String IS_THIRD_PAY = "is_third_pay";
    public static final String ID_NUMBER = "id_number";
    public static final String BIND_SWITCH = "bind_switch";
    public static final String GROUP_ID = "group_id";

    /**
     * Synchronized so that concurrent first calls create one instance; later calls reuse the
     * cached one.
     */
    private static synchronized SharedPreferences getPreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.app);
        }
        return mSharedPreferences;
    }

    /**
     * Dumps every stored entry to standard output.
     */
    public static void print() {
        System.out.println(getPreferences().getAll());
    }

    /**
     * Removes all keys, including account and login values, in one synchronous commit.
     */
    public static void clear() {
        getPreferences().edit().clear().commit();
    }

    /**
     * commit() blocks until the write finishes, and its boolean result is dropped.
     */
    public static void put(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public static String get(String key) {
        // Returns null when absent; a key stored with another type makes getString throw
        // ClassCastException.
        return getPreferences().getString(key, null);
    }

    /**
     * The overload is chosen by argument type: put(k, 5) stores an int, put(k, 5L) a long, and
     * put(k, true) boxes to the Boolean overload.
     */
    public static void put(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }

    /**
     * Returns 0 when absent, so a stored 0 cannot be told apart from a missing key; use contains
     * or the default-taking overload.
     */
    public static int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static int getInt(String key, int defaultInt) {
        return getPreferences().getInt(key, defaultInt);
    }

    /**
     * The value is unboxed, so a null Boolean throws NullPointerException.
     */
    public static void put(String key, Boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void put(String key, long value) {
        getPreferences().edit().putLong(key, value).commit();
    }

    public static boolean contains(String key) {
        return getPreferences().contains(key);
    }

    /**
     * Returns 0 when absent.
     */
    public static long getLong(String key) {
        return getPreferences().getLong(key, 0);
    }

    /**
     * An empty or null key returns false; otherwise the result is true whether or not the key
     * existed.
     */
    public static boolean remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        getPreferences().edit().remove(key).commit();
        return true;
    }

}
