/*
 * Stores and reads string settings in the app's default SharedPreferences, using the key constants
 * declared below. write commits each value synchronously, read returns "" for a key that was never
 * stored, and clean overwrites a key with "" instead of removing it, so read after clean also
 * gives "". The Context argument is only checked for null; each call opens the preferences through
 * BaseApplication.app.
 */
package cn.galsavo.core.common.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.base.BaseApplication;

/**
 * SharedPreferences 工作类
 */
public class SharedPreferUtil {

    public static final String APP_IS_REMEMBER = "app_is_remember";
    public static final String APP_ACCOUNT = "app_account";
    public static final String APP_PASSWORD = "app_password";//密码
    public static final String GROUP_ID = "group_id";
    public static final String USER_ID = "user_id";
    public static final String BIND_SWITCH = "bind_switch";
    public static final String REAL_NAME = "real_name";
    public static final String ID_NUMBER = "id_number";
    public static final String BIND_NUMBER = "bind_number";
    public static final String IS_BIND = "is_bind";
    public static final String CHANNEL_NO = "channel_no";
    public static final String APP_ID = "app_id";
    public static final String APPLICATION_KEY = "APPLICATION_KEY";
    public static final String GAME_ACCOUNT = "game_account";
    public static final String GAME_ACCOUNT_NAME = "game_account_name";
    public static final String USER_COINS = "user_coin";
    public static final String USER_APP_COINS = "user_app_coin";
    public static final String H5_URL = "h5_url";
    public static final String IS_INVITED = "is_invited";
    public static final String IS_THIRD_PAY = "is_third_pay";
    public static final String WX_ID = "weixin_appid";
    public static final String OAID = "oaid_key";

    /**
     * 保存值
     * @param name
     * @param value
     */
    public static void write(Context mContext, String name, String value){

        // A null context or a null or empty key makes the write a silent no-op.
        if(null == mContext || TextUtils.isEmpty(name)) return;

        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(BaseApplication.app);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(name, value);
        // commit blocks until the value is written to storage; its boolean result is discarded, so
        // callers cannot tell if the write failed.
        editor.commit();
    }

    /**
     * 读取值
     * @param name
     */
    public static String read(Context mContext, String name){

        // Bad arguments give null, while a missing key gives "", so callers can tell the two cases
        // apart.
        if(null == mContext || TextUtils.isEmpty(name)) return null;

        SharedPreferences shared =  PreferenceManager.getDefaultSharedPreferences(BaseApplication.app);
        return shared.getString(name,"");
    }

    /**
     * 清除值
     * @param name
     */
    public static Boolean clean(Context mContext, String name){

        if(null == mContext || TextUtils.isEmpty(name)) return false;

        // The key stays present with an empty value, and true is returned whatever the commit
        // inside write reported.
        write(mContext,name,"");

        return true;
    }

}
