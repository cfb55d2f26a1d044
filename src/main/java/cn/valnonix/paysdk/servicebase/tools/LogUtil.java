/*
 * Wraps android.util.Log so that most calls print only while Constants.isDebugMode() is true,
 * using the fixed tag "SdkNew" unless a tag is passed. i(msg) and temp go through LogAll, which
 * splits long text into numbered chunks of MAX_LENGTH characters; temp also skips the debug check.
 */
package cn.valnonix.paysdk.servicebase.tools;

import android.util.Log;

import cn.valnonix.paysdk.servicebase.constants.Constants;

/**
 * @Desc 本地日志管理类
 */

public class LogUtil {


    private LogUtil() {
    }

    public static boolean isDebuggable() {
        // Read on every call, so a change of debug mode applies from the next log call on.
        return Constants.isDebugMode();
    }


    private static final String TAG = "SdkNew";
    // 单条打印的最大长度（字符数）
    public static final int MAX_LENGTH = 3000;

    public static void v(String msg) {
        if (!isDebuggable()) {
            return;
        }
        Log.v(TAG, msg);
    }

    public static void v(String TAG, String msg) {
        if (!isDebuggable()) {
            return;
        }
        Log.v(TAG, msg);
    }


    public static void d(String msg) {
        if (!isDebuggable()) {
            return;
        }
        Log.d(TAG, msg);
    }

    public static void d(String TAG, String msg) {
        if (!isDebuggable()) {
            return;
        }
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (!isDebuggable()) {
            return;
        }
        LogAll(msg);
    }

    public static void temp(String msg) {
        // Prints in every mode, since no debug check is made.
        LogAll(msg);

    }

    public static void LogAll(String msg) {
        //超长内容分段打印
        if (msg.length() > MAX_LENGTH) {
            String str = msg;
            int index = 0;
            // Worked trace: a 7000-character message gives chunk [1] with characters 0 to 3000,
            // chunk [2] with the next 3000, then leaves the loop with 1000 characters for chunk
            // [3]. A message of exactly 3000 characters never reaches here and is printed whole.
            int length = str.length() + 1;

            while (length > MAX_LENGTH) {
                index++;
                Log.i(TAG, "-------------->[" + index + "] \n" + str.substring(0, MAX_LENGTH));
                str = str.substring(MAX_LENGTH);
                length = str.length();
            }
            // Always true after the loop, so the last piece, which may be up to MAX_LENGTH long,
            // is always printed.
            if (length <= MAX_LENGTH) {
                index++;
                Log.i(TAG, "-------------->[" + index + "] \n" + str);
            }

        } else {
            Log.i(TAG, msg);
        }
    }

    /**
     * Unlike i(msg), this form passes the message straight to Log.i without splitting it.
     */
    public static void i(String TAG, String msg) {
        if (!isDebuggable()) {
            return;
        }
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        if (!isDebuggable()) {
            return;
        }
        Log.w(TAG, msg);
    }

    public static void w(String TAG, String msg) {
        if (!isDebuggable()) {
            return;
        }
        Log.w(TAG, msg);
    }

    public static void e(String TAG, String msg) {
        if (!isDebuggable()) {
            return;
        }
        Log.e(TAG, msg);
    }

    public static void e(String msg) {
        if (!isDebuggable()) {
            return;
        }
        Log.e(TAG, msg);
    }


}
