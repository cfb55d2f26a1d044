/*
 * Reads device identifiers: the IMEI of either SIM slot through TelephonyManager, the ANDROID_ID
 * setting, an OAID kept in SpUtil and a MAC string from MacTools, and turns the IMEI and
 * ANDROID_ID values into digests with MD5.getMessageDigest. Every IMEI read first passes
 * checkPermissions for READ_PHONE_STATE and gives "0" when that permission is missing or the read
 * fails, so the MD5 wrappers and the no-argument getIMEI treat "0" as no value. The no-argument
 * getIMEI reads BaseApplication.app, so that must be set before it is called.
 */
package cn.valnonix.paysdk.servicebase.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.valnonix.paysdk.servicebase.base.BaseApplication;

import java.lang.reflect.Method;

public class IMEITool {

    /**
     * 获取md5加密后的AndroidId
     *
     * @param context 上下文
     * @return md5加密后的AndroidId，获取不到时返回""
     */
    public static String getMD5AndroidId(Context context) {
        String androidId = getAndroidId(context);
        // A null or empty ANDROID_ID gives "" instead of a digest, and the no-argument getIMEI
        // takes that as the cue to try the next source.
        if (!TextUtils.isEmpty(androidId)) {
            return MD5.getMessageDigest(androidId.getBytes());
        }
        return "";
    }

    /**
     * 获取md5加密后的IMEI1
     * IMEI是国际移动设备身份码的缩写，英文全称为International Mobile Equipment Identity。
     *
     * @param context 上下文
     * @return md5加密后的IMEI1
     */
    public static String getMD5IMEI1(Context context) {

        String imei = getIMEI1(context);
        // getIMEI1 already gives "0" on failure; this also maps an empty result to "0", so a
        // digest is always produced and the result is never empty.
        if (TextUtils.isEmpty(imei)) imei = "0";
        // Logged at error level on every call with no debug check, unlike the LogUtil methods.
        Log.e("alex_aa", "imei1 read");
        return MD5.getMessageDigest(imei.getBytes());
    }

    public static String getMD5IMEI2(Context context) {

        String imei = getIMEI2(context);
        // Same mapping as getMD5IMEI1, but for the slot 1 IMEI.
        if (TextUtils.isEmpty(imei)) imei = "0";
        Log.e("alex_aa", "imei2 read");
        return MD5.getMessageDigest(imei.getBytes());
    }

    public static String getMD5IMEI(Context context) {
        String imei = getIMEI(context);
        // Hashes whichever IMEI getIMEI(Context) picks, with the same "0" mapping for an empty
        // value.
        if (TextUtils.isEmpty(imei)) imei = "0";
        return MD5.getMessageDigest(imei.getBytes());
    }

    //获取oaid
    public static String getOAID(Context mContext) {
        // Returns the value stored under "oaid_key", or "" when none is stored.
        String oaid = SpUtil.get("oaid_key");
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        } else {
            return "";
        }
    }

    /**
     * 检查权限
     */
    public static boolean hasPermissions(Activity context) {
        String[] permissions = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        // True only when every listed permission is granted; checkPermissions makes this always
        // true below Android 6.0.
        return checkPermissions(context, permissions);
    }

    /**
     * 获取权限
     */
    public static void getPermissions(Activity context) {
        String[] permissions = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        boolean checkPermissions = checkPermissions(context, permissions);
        if (!checkPermissions) {
            // Request code 1 comes back in the Activity's onRequestPermissionsResult; this call
            // returns at once and does not wait for the user's answer.
            ActivityCompat.requestPermissions(context, permissions, 1);
        }
    }

    /**
     * 获取IMEI 需要READ_PHONE_STATE权限，双卡时取较小的一个
     *
     * @return 成功返回IMEI信息 失败返回"0"
     */
    public static String getIMEI(Context context) {

//        检查权限 需要READ_PHONE_STATE权限
        String[] permissions = {
                Manifest.permission.READ_PHONE_STATE};
        boolean checkPermissions = checkPermissions(context, permissions);
        if (!checkPermissions) {
            return "0";
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getImei(int) is looked up by reflection; a missing method or an exception thrown
            // inside the call lands in the catch, and the method then ends with "0".
            Method getImei = tm.getClass().getMethod("getImei", int.class);
            String imei = (String) getImei.invoke(tm, 0);
            String imei1 = (String) getImei.invoke(tm, 1);
            // If slot 1 is empty, slot 0's value is returned as read. If both are present, the
            // lexically smaller one wins: "862000000000002" against "862000000000001" gives the
            // second. If only slot 1 has a value, the method ends with "0".
            if (TextUtils.isEmpty(imei1)) {
                return imei;
            } else if (!TextUtils.isEmpty(imei)) {
                return imei.compareTo(imei1) <= 0 ? imei : imei1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * 获取IMEI 需要READ_PHONE_STATE权限
     *
     * @return 成功返回IMEI信息 失败返回"0"
     */
    public static String getIMEI1(Context context) {
        //检查权限 需要READ_PHONE_STATE权限
        String[] permissions = {
                Manifest.permission.READ_PHONE_STATE};
        boolean checkPermissions = checkPermissions(context, permissions);
        if (!checkPermissions) {
            return "0";
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method getImei = tm.getClass().getMethod("getImei", int.class);
            // Slot index 0. An empty or null result falls through to "0".
            String imei = (String) getImei.invoke(tm, 0);
            if (!TextUtils.isEmpty(imei))
                return imei;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * 获取IMEI 需要READ_PHONE_STATE权限
     *
     * @return 失败返回0
     */
    public static String getIMEI2(Context context) {
        //检查权限 需要READ_PHONE_STATE权限
        String[] permissions = {
                Manifest.permission.READ_PHONE_STATE};
        boolean checkPermissions = checkPermissions(context, permissions);
        if (!checkPermissions) {
            return "0";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method getImei = tm.getClass().getMethod("getImei", int.class);
            // Slot index 1. An empty or null result falls through to "0".
            String imei = (String) getImei.invoke(tm, 1);
            if (!TextUtils.isEmpty(imei))
                return imei;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static boolean checkPermissions(Context context, String[] permissions) {
        // Below API 23 permissions are granted at install time, so no runtime check is made. An
        // empty array also returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取ANDROID_ID
     */
    public static String getAndroidId(Context context) {
        // Settings.getString gives null when the key has no value, and getMD5AndroidId treats that
        // as absent.
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getIMEI() {
        // Fallback order: IMEI1 hash, ANDROID_ID hash, IMEI2 hash, OAID, then MAC. An IMEI is
        // used only when it can be read (its getter gives "0" otherwise), as its hash is never
        // empty. Each winning getter runs twice, once to test and once to return.
        if (!TextUtils.equals(getIMEI1(BaseApplication.app), "0")) {
            return getMD5IMEI1(BaseApplication.app);
        } else if (!TextUtils.isEmpty(getMD5AndroidId(BaseApplication.app))) {
            return getMD5AndroidId(BaseApplication.app);
        } else if (!TextUtils.equals(getIMEI2(BaseApplication.app), "0")) {
            return getMD5IMEI2(BaseApplication.app);
        } else if (!TextUtils.isEmpty(getOAID(BaseApplication.app))) {
            // The OAID and the MAC string are returned as read, not hashed like the IMEI and
            // ANDROID_ID results.
            return getOAID(BaseApplication.app);
        } else if (!TextUtils.isEmpty(MacTools.getMacForAll(BaseApplication.app))) {
            return MacTools.getMacForAll(BaseApplication.app);
        } else {
            return "";
        }
    }
}
