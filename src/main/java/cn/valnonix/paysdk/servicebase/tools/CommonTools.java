/*
 * Static and singleton helpers used across the SDK: byte-size formatting, tolerant JSON field
 * reads, report text built for a file or in memory, the newest user row read from a client app's
 * content provider, a device-identifier map filled in place, launching or installing other apps,
 * task and foreground checks, loading-dialog toggling, URL splitting, and a process-wide list of
 * main-dialog listeners. Most methods stand alone. The shared state is the cached OS brand string,
 * the static tap counters behind fastClick, and the static listener list that show and hide walk.
 * Instance methods are reached through getInstance, and getPayFinishUrl itself goes through that
 * singleton to call getPrefixUrl and getSuffixBaseUrl.
 */
package cn.valnonix.paysdk.servicebase.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import cn.valnonix.paysdk.servicebase.base.BaseApplication;
import cn.valnonix.paysdk.servicebase.bean.FriendBean;
import cn.valnonix.paysdk.servicebase.bean.LoginInfoBean;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;
import cn.valnonix.paysdk.servicebase.view.activity.DebugSettingActivity;
import cn.valnonix.paysdk.servicebase.view.custom.LoadingDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CommonTools {

    /**
     * The holder class is loaded only when getInstance first reads INSTANCE, so the singleton is
     * created lazily, and JVM class initialization makes that creation happen exactly once even
     * with concurrent callers.
     */
    private static class CommonToolsInside {
        public final static CommonTools INSTANCE = new CommonTools();
    }

    private CommonTools() {
    }

    public static String LoginConfigInfo;
    private static final String HARMONY_OS = "harmony";
    /**
     * Holds the brand string once it has been read, so later isHarmonyOS calls skip reflection. It
     * stays null if the lookup threw or the loader check failed, and in that case every call
     * retries the reflection.
     */
    private static String osBrandName;

    /**
     * 判断鸿蒙系统
     *
     * @return
     */
    public static boolean isHarmonyOS() {
        try {
            if (!TextUtils.isEmpty(osBrandName)) {
                return HARMONY_OS.equals(osBrandName);
            }
            // The class is looked up by reflection. On devices without it, ClassNotFoundException
            // is swallowed and the method ends at return false.
            Class<?> build = Class.forName("com.huawei.system.BuildEx");
            Method osBrand = build.getMethod("getOsBrand");
            ClassLoader classLoader = build.getClassLoader();
            LogUtil.i("classLoader: " + classLoader);
            // The class is accepted only if its loader's parent is null, meaning it comes from the
            // loader whose parent is the bootstrap loader. Otherwise the method falls through to
            // false without caching anything.
            if (classLoader != null && classLoader.getParent() == null) {
                // The brand is cached before the comparison, so a non-matching brand is remembered
                // too and answers false on later calls. The comparison is case-sensitive against
                // the lowercase constant.
                osBrandName = osBrand.invoke(build).toString();
                return HARMONY_OS.equals(osBrandName);
            }
        } catch (ClassNotFoundException | NoSuchMethodException ignored) {
        } catch (Exception ignored) {
        }
        return false;
    }

    public static String convertSizeToStringSpecial(String size) {
        // The input is a count of kilobytes. Long.valueOf throws NumberFormatException for null or
        // non-numeric text, and this method does not catch it.
        long convert = Long.valueOf(size);
        DecimalFormat df = new DecimalFormat("0.00");
        long total = convert < 0 ? 0 : convert;
        // The thresholds use integer division, and the output uses two decimals from the float
        // division. Example: "5000" gives 5000 / 1024 = 4, which is under 1024, so the result is
        // 5000 / 1024f, or "4.88MB". Values under 1024 print unformatted, for example "512KB", and
        // negative input is clamped to "0KB".
        return total >= 1024 ? (total / 1024) >= 1024 ?
                df.format(total / 1024f / 1024f) + "GB" : df.format(total / 1024f) + "MB" : total + "KB";
    }

    public static String convertSizeToString(String size) {
        // Same scheme as convertSizeToStringSpecial, but the input is in bytes and there is one
        // more unit step. Example: "1536" gives 1536 / 1024 = 1, so the result is "1.50KB", while
        // 3221225472 reaches 3072 after two divisions and prints "3.00GB". DecimalFormat follows
        // the default locale, so the decimal separator may be a comma.
        long convert = Long.valueOf(size);
        DecimalFormat df = new DecimalFormat("0.00");

        long total = convert < 0 ? 0 : convert;

        return total >= 1024 ? (total / 1024) >= 1024 ? (total / 1024 / 1024) >= 1024 ?
                df.format(total / 1024f / 1024f / 1024f) + "GB" : df.format(total / 1024f / 1024f) + "MB" : df.format(total / 1024f) + "KB" : total + "B";
    }

    public static String optString(String info, String key) {
        String result;
        // The info string is parsed afresh on every call. Malformed input is logged and yields "",
        // and a missing key also yields "" through optString, so callers cannot tell a missing key
        // from a parse failure.
        try {
            JSONObject jsonObject = new JSONObject(info);
            result = jsonObject.optString(key);
        } catch (Exception e) {
            LogUtil.e(e.getLocalizedMessage());
            result = "";
        }
        return result;
    }

    public static boolean optBoolean(String info, String key) {
        boolean result;
        // Follows the optString pattern: a missing key and unparsable input both give false.
        try {
            JSONObject jsonObject = new JSONObject(info);
            result = jsonObject.optBoolean(key);
        } catch (Exception e) {
            LogUtil.e(e.getLocalizedMessage());
            result = false;
        }

        return result;
    }

    public static void logoutApp() {
        // The current process is killed outright, so nothing after this call runs and no lifecycle
        // callbacks get a chance to save state.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Time of the previous tap. Zero means no tap has been seen yet in this process.
     */
    private static long clickTime;
    /**
     * Starts at 1 because the first tap of a run counts as one.
     */
    private static long clickCount = 1;

    public static void fastClick() {
        // Seven taps, each within 500 ms of the one before, open the debug settings screen.
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context,
        // not an Activity.
        boolean fast = fastClick(7);
        if (fast) {
            Intent intent = new Intent(BaseApplication.app, DebugSettingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.app.startActivity(intent);
        }
    }

    /**
     * Counts taps that each arrive within 500 ms of the previous one; when the count reaches
     * targetCount it resets to 1 and returns true once. The counters are shared statics, so all
     * callers share one sequence.
     */
    public static boolean fastClick(int targetCount) {
        boolean result = false;
        long time = System.currentTimeMillis();
        // The very first tap only records its time, because clickCount already holds 1.
        if (clickTime == 0) {
            clickTime = time;
        } else {
            long d = time - clickTime;
            // The gap is measured from the previous tap, not the first one, so a single slow tap
            // restarts the run at 1. Example with targetCount 3 and taps at 0, 300 and 700 ms: the
            // gaps are 300 and 400, the count reaches 3, it resets to 1, and the call returns
            // true.
            if (d < 500) {
                clickCount++;
            } else {
                clickCount = 1;
            }
        }

        clickTime = time;
        // The check uses >= rather than ==, so a targetCount of 1 or less returns true on every
        // tap.
        if (clickCount >= targetCount) {
            clickCount = 1;
            result = true;
        }
        return result;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void saveToLocal(String packageName, String time, String type, String data) {
        // The folder sits directly under the external storage root. That location needs storage
        // permission on the device, and any failure while writing is only printed.
        File path = Environment.getExternalStorageDirectory();
        File file = new File(path, "/PandaSdk");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file name comes from Tools.getTimeFormatSSS of the current time, so calls normally
        // create separate files. Append mode matters only when two calls produce the same name.
        File saveFile = new File(file, Tools.getTimeFormatSSS(System.currentTimeMillis()) + ".txt");
        try {
            if (!saveFile.exists()) {
                saveFile.createNewFile();
            }
            FileWriter fileWriter = new FileWriter(saveFile, true);
            String thisTime = getCurrentDate();
            String header = "[BRAND=" + Build.BRAND + "]"
                    + "[MODEL=" + Build.MODEL + "]"
                    + "[VERSION.RELEASE=" + Build.VERSION.RELEASE + "]"
                    + "[VERSION.SDK_INT=" + Build.VERSION.SDK_INT + "]";
            fileWriter.write(header + "\r\n");
            fileWriter.write("packageName=" + packageName + "\r\n");
            // time and type are written exactly as given, with no separator, so callers must
            // supply their own line breaks.
            fileWriter.write(time);
            fileWriter.write(type);
            // The same timestamp string frames data with START and END markers, so one entry can
            // be found within a file.
            fileWriter.write("--------" + thisTime + "----START----\r\n");
            fileWriter.write(data);
            fileWriter.write("--------" + thisTime + "----END----\r\n");
            fileWriter.flush();
            fileWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte[] printException(String packageName, String versionName, String type, String data) {
        // Builds the same layout as saveToLocal in memory, with versionName in place of time, logs
        // it, and returns the bytes in the platform default charset. An empty array comes back
        // only if building throws.
        StringBuilder sb = new StringBuilder();
        try {
            String header = "[BRAND=" + Build.BRAND + "]"
                    + "[MODEL=" + Build.MODEL + "]"
                    + "[RELEASE=" + Build.VERSION.RELEASE + "]"
                    + "[SDK_INT=" + Build.VERSION.SDK_INT + "]";
            final String thisTime = getCurrentDate();
            sb.append(header).append("\r\n")
                    .append("packageName=").append(packageName).append("\r\n")
                    .append(versionName)
                    .append(type)
                    .append("--------").append(thisTime).append("----START----").append("\r\n")
                    .append(data)
                    .append("--------").append(thisTime).append("----END----").append("\r\n");
            final String logInfo = "UploadUtils-data:" + sb.toString();
            LogUtil.i(logInfo);
            return sb.toString().getBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * 获取app名称
     *
     * @param context
     * @return
     */
    public static String getAppName(Context context) {
        // Returns null for a null context, and also when the label lookup throws. Throwable is
        // caught, so errors as well as exceptions fall back to null.
        if (context == null) {
            return null;
        }
        String resultName = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            /** 获取应用的名称, 如：支付宝，微信，或百度地图 */
            CharSequence name = pm.getApplicationLabel(applicationInfo);
            resultName = String.valueOf(name);
        } catch (Throwable e) {
            LogUtil.i("getAppName >> e:" + e.toString());
        }
        return resultName;
    }

    private static String getCurrentDate() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
        // uses the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static String getStackTraceInfo(final Throwable throwable) {
        PrintWriter pw = null;
        // Captures the full printStackTrace output, including causes, as a string. A null
        // throwable raises NullPointerException, which is caught and yields "". Closing the
        // PrintWriter also closes the StringWriter, which keeps its buffer, so toString still
        // works afterwards.
        Writer writer = new StringWriter();

        try {
            pw = new PrintWriter(writer);
            throwable.printStackTrace(pw);
        } catch (Exception e) {
            return "";
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
        return writer.toString();
    }

    /**
     * 是不是我的好友
     *
     * @return
     */
    public static boolean isMyFriend(String friendAccid) {
        List<FriendBean> friendBeanList = UserInfoData.friendList;
        // Scans the shared UserInfoData friend list in order. TextUtils.equals treats two nulls as
        // equal, so a null id matches an entry whose account is null.
        for (FriendBean f : friendBeanList) {
            if (TextUtils.equals(f.getAccount(), friendAccid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param dataMap
     * @param key     当key或者value为null/""/时，返回失败，否则返回成功
     * @param value
     * @return
     */
    public static boolean putData(HashMap<String, String> dataMap, String key, String value) {
        // dataMap must be non-null only when both strings are non-empty. An existing key has its
        // value overwritten.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            dataMap.put(key, value);
            return true;
        } else {
            return false;
        }
    }

    public static LoginInfoBean getClientUserId() {
        LoginInfoBean loginInfoBean = new LoginInfoBean();

        try {
            // The provider authority is VersionDataTools.getClientPackageName plus
            // ".provider.data", with the table path "user". A missing provider or a null cursor
            // ends in the catch, and the empty bean is returned.
            ContentResolver resolver = BaseApplication.app.getContentResolver();
            String CONTENT_SCHEME = "content";
            String CONTENT_AUTHORITY = VersionDataTools.getClientPackageName();
            String CONTENT_AUTHORITY_SLASH = CONTENT_SCHEME + "://" + CONTENT_AUTHORITY + ".provider.data" + "/";
            String pathUser = "user";
            Uri user_uri = Uri.parse(CONTENT_AUTHORITY_SLASH + pathUser);
            // The sort argument also carries a LIMIT clause, so a provider that passes it into its
            // SQL returns only the row with the highest id.
            Cursor cursor = resolver.query(user_uri, null, null, null, "id desc limit 1");
            // If several rows do come back, each one overwrites the same bean, and the last row
            // read wins.
            while (cursor.moveToNext()) {
                String itemUserId = cursor.getString(cursor.getColumnIndex("user_id"));
                loginInfoBean.setUser_id(itemUserId);
                int loginStyle = cursor.getInt(cursor.getColumnIndex("login_style"));
                loginInfoBean.setLogin_style(loginStyle);
                // The fields read depend on login_style: 0 reads nick name and password, 1 reads
                // mobile, 2 reads wx_open_id. Any other value leaves only the user id and the
                // style set.
                if (loginStyle == 0) {
                    String itemNickName = cursor.getString(cursor.getColumnIndex("nick_name"));
                    String itemPassword = cursor.getString(cursor.getColumnIndex("password"));
                    loginInfoBean.setNick_name(itemNickName);
                    loginInfoBean.setPassword(itemPassword);
                } else if (loginStyle == 1) {
                    String itemMobile = cursor.getString(cursor.getColumnIndex("mobile"));
                    loginInfoBean.setMobile(itemMobile);
                } else if (loginStyle == 2) {
                    String itemOpenId = cursor.getString(cursor.getColumnIndex("wx_open_id"));
                    loginInfoBean.setWx_open_id(itemOpenId);
                }
                LogUtil.i("getClientUserId:" + itemUserId);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginInfoBean;
    }

    /**
     * @param fileName 获取下载的文件
     * @return
     */
    public File getDownloadFile(String fileName) {
        try {
            // The File object is only constructed here, not created on disk. If
            // getExternalFilesDir returns null, new File(null, fileName) becomes a bare relative
            // path. If Constants.context is null, the catch returns null.
            File diskFile = Constants.context.getExternalFilesDir("file");
            File file = new File(diskFile, fileName);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 启动大厅app
     *
     * @param context
     */
    public void goToGameBoxClient(Context context) {
        String packageName = "cn.panda.gamebox";
        // getLaunchIntentForPackage returns null when the package is not installed; then there
        // is nothing to start.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return;
        // Only the launcher activity's class name is kept from the lookup. A fresh MAIN/LAUNCHER
        // intent with RESET_TASK_IF_NEEDED is then built, so an existing task is brought forward
        // the way a home-screen tap would. NEW_TASK lets a non-Activity context start it.
        String c = intent.getComponent().getClassName();
        intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName comp = new ComponentName(packageName, c);
        intent.setComponent(comp);
        context.startActivity(intent);
    }

    public static CommonTools getInstance() {
        return CommonToolsInside.INSTANCE;
    }

    public void addDeviceIdToMap(HashMap<String, String> params) {
        // Each of device_id1 to device_id5 is filled only when the caller has not already put that
        // key, so preset values win. A key that is present with a null value is left alone as
        // well.
        if (!params.containsKey("device_id1")) {
            params.put("device_id1", IMEITool.getMD5IMEI1(BaseApplication.app));
        }
        if (!params.containsKey("device_id2")) {
            params.put("device_id2", IMEITool.getMD5AndroidId(BaseApplication.app));
        }
        if (!params.containsKey("device_id3")) {
            params.put("device_id3", IMEITool.getMD5IMEI2(BaseApplication.app));
        }
        if (!params.containsKey("device_id4")) {
            params.put("device_id4", IMEITool.getOAID(BaseApplication.app));
        }
        if (!params.containsKey("device_id5")) {
            params.put("device_id5", MacTools.getMacForAll(BaseApplication.app));
        }
    }

    //跳转到前台
    public static void setTopApp(Context ct) {
        //如果已经显示在前台
        boolean running = isRunningForeground(ct);
        if (running) {
            return;
        }
        // Any failure here, including a missing task permission, is printed, and the method
        // returns without moving a task.
        try {
            /** 获取ActivityManager */
            ActivityManager am = (ActivityManager) ct.getSystemService(Context.ACTIVITY_SERVICE);
            /** 获得当前运行的task(任务) */
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(100);
            // The first task in the list whose top activity belongs to this package is moved to
            // the front. Only the first 100 tasks returned are searched.
            for (ActivityManager.RunningTaskInfo rti : taskInfoList) {
                /** 找到本应用的 task，并将它切换到前台 */
                if (rti.topActivity.getPackageName().equals(ct.getPackageName())) {
                    am.moveTaskToFront(rti.id, 1);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 判断程序是否运行在前台
     *
     * @return
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = am.getRunningAppProcesses();


        // Matches on this app's main process name rather than on the package, so a secondary
        // process with a suffixed name does not count as foreground.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAvailable(Context mContext, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = mContext.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // Collects every installed package name and then checks membership. From API 30, package
        // visibility rules can hide packages the manifest does not declare, which makes the result
        // false.
        List<String> packageNames = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

    public void installApp(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The read grant is added to the NEW_TASK flag set above.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(Constants.context, context.getApplicationInfo().packageName + ".servicebase.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 判断当前是否是竖屏方向
     *
     * @return
     */
    public boolean isPortrait() {
        // Reads the live resource configuration of Constants.context, so the result reflects the
        // orientation actually in effect at the moment of the call.
        Configuration mConfiguration = Constants.context.getResources().getConfiguration(); //获取设置的配置信息
        if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前是否是竖屏方向context
     *
     * @return
     */
    public boolean isPortrait(Context maincontext) {
        try {
            // Checks the orientation the Activity requested, not the one in effect. Sensor,
            // reverse or unspecified portrait requests all give false. A non-Activity context
            // fails the cast, which is caught, and gives false.
            int requestedOrientation = ((Activity) maincontext).getRequestedOrientation();
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void contactQQ(Context context, String qq) {
        String url;
        try {
            // If no installed app handles this scheme, startActivity throws and Tus.s shows the
            // install message. A non-Activity context also throws here, because no NEW_TASK flag
            // is set, and gets the same message.
            url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Tus.s("您还没有安装QQ，请先安装软件");
        }

    }

    public void hideLoading(Context context, ProgressDialog progressDialog) {
        // Delegates to showLoading with isShow false. A null dialog is ignored, and the returned
        // dialog is discarded.
        showLoading(context, progressDialog, false, "");
    }

    public ProgressDialog showLoading(Context context, ProgressDialog progressDialog, boolean isShow, String msg) {
        // The spinner dialog is created lazily and only when showing. Callers must keep the
        // returned dialog and pass it back, otherwise each show builds a new dialog that a later
        // hide cannot reach.
        if (isShow && progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (progressDialog != null) {
            progressDialog.setMessage(msg);
            if (isShow) {
                progressDialog.show();
            } else {
                progressDialog.dismiss();
            }
        }
        return progressDialog;

    }

    public WeakReference<LoadingDialog> showLoading(Context context, WeakReference<LoadingDialog> loadingDialogSf, boolean isShow) {
        LoadingDialog loadingDialog = null;
        if (loadingDialogSf != null) {
            if (loadingDialogSf != null) {
                loadingDialog = loadingDialogSf.get();
            }
        }
        // If the weak reference was cleared or null, a show call builds a fresh dialog, and a hide
        // call with nothing left to hide returns a reference to null.
        if (isShow && loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        if (loadingDialog != null) {
            // show and dismiss can throw, for example when the owning Activity's window is gone.
            // The error is printed and the returned reference still wraps the dialog.
            try {
                if (isShow) {
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new WeakReference<>(loadingDialog);
    }

    /**
     * 获取当前进度百分比
     *
     * @param remain 剩余量
     * @param count  总量
     * @return 百分比
     */
    public static int getPercent(int remain, int count) {
        int p;
        try {
            // The result is the share already consumed. Example: remain 30 and count 120 give 90 /
            // 120 * 100 = 75. Float division does not throw when count is 0: remain 0 gives NaN,
            // which casts to 0. Negatives are clamped to 0, but there is no upper bound, so a
            // negative remain gives more than 100.
            p = (int) ((count - remain) * 1.0f / count * 100.0f);
            p = Math.max(p, 0);
        } catch (Exception e) {
            p = 0;
        }
        return p;
    }

    /**
     * 键盘输入框
     *
     * @param view
     * @param isShow true显示，false消失
     */
    public void showKeyboard(View view, boolean isShow) {
        // Showing needs the view to hold focus to take effect. Hiding uses the view's window
        // token, so the view should be attached to a window.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            if (imm != null) {
                imm.showSoftInput(view, 0);
            }
        } else {
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Process-wide and unsynchronized. Listeners stay referenced until removed, and adding the
     * same listener twice makes show and hide call it twice. Adding or removing while show or hide
     * is iterating throws ConcurrentModificationException.
     */
    private static List<IListener.OnShowMainDialogListener> onShowMainDialogListenerList = new ArrayList<>();

    public static void addShowMainDialogListener(IListener.OnShowMainDialogListener onShowMainDialogListener) {
        onShowMainDialogListenerList.add(onShowMainDialogListener);
    }

    public static void removeShowMainDialogListener(IListener.OnShowMainDialogListener onShowMainDialogListener) {
        onShowMainDialogListenerList.remove(onShowMainDialogListener);
    }

    public static void show() {
        // add accepts null entries, so show and hide skip them.
        for (IListener.OnShowMainDialogListener onShowMainDialogListener : onShowMainDialogListenerList) {
            if (onShowMainDialogListener != null) {
                onShowMainDialogListener.show();
            }
        }
    }

    public static void hide() {
        for (IListener.OnShowMainDialogListener onShowMainDialogListener : onShowMainDialogListenerList) {
            if (onShowMainDialogListener != null) {
                onShowMainDialogListener.hide();
            }
        }
    }

    /**
     * 获取前缀头
     *
     * @param apkFileUrl
     * @return
     */
    public String getPrefixUrl(String apkFileUrl) {
        String prefix;
        // Only the "https" prefix is tested, so every other input, including other schemes, yields
        // "http". A null URL throws.
        if (apkFileUrl.startsWith("https")) {
            prefix = "https";
        } else {
            prefix = "http";
        }
        return prefix;
    }

    /**
     * 获取当前地址主机地址，带前缀头，不带结束符
     *
     * @param apkFileUrl
     * @return
     */
    public String getBaseUrl(String apkFileUrl) {

        //通过 ：// 拆分字符串
        String prefix = ""; //前缀
        if (apkFileUrl.startsWith("http://")) {
            prefix = "http://";
        } else if (apkFileUrl.startsWith("https://")) {
            prefix = "https://";
        }

        if (TextUtils.isEmpty(prefix)) {
            return apkFileUrl;
        }

        String subUrl = apkFileUrl.substring(prefix.length());
        String suffix = subUrl.substring(0, subUrl.indexOf("/"));

        return prefix + suffix;
    }

    /**
     * 获取不带前缀后缀的路径
     *
     * @param url
     * @return
     */
    public String getSuffixBaseUrl(String url) {
        //通过 ：// 拆分字符串
        String prefix = ""; //前缀
        if (url.startsWith("http://")) {
            prefix = "http://";
        } else if (url.startsWith("https://")) {
            prefix = "https://";
        }

        if (TextUtils.isEmpty(prefix)) {
            return url;
        }

        return url.substring(prefix.length());
    }

    /**
     * 获取支付后的回调地址
     *
     * @return
     */
    public String getPayFinishUrl() {

        // Both the scheme and the rest of the base URL are taken from Constants.getBaseUrl through
        // the singleton.
        String prefixUrl = getInstance().getPrefixUrl(Constants.getBaseUrl());
        String baseUrl = getInstance().getSuffixBaseUrl(Constants.getBaseUrl());
        // The redirect value is percent-encoded by hand: %3a%2f%2f is "://", %2f is "/", %3f is
        // "?" and %3d is "=". The trade number is meant to be appended directly after the trailing
        // "=". The host part is inserted as is, without encoding.
        String url = "&redirect_url=" + prefixUrl + "%3a%2f%2f" + baseUrl + "%2fhtmlRoute%2fwechatPay%2fPayFinish.html%3fmyOutTradeNo%3d";

        return url;
    }

    /**
     * 获取下载文件后的后缀相对地址，不带基础域名
     *
     * @param prefixIp
     * @param apkFileUrl
     * @return
     */
    public String getSuffixUrl(String prefixIp, String apkFileUrl) {
        if (apkFileUrl.contains(prefixIp)) {
            return apkFileUrl.substring(prefixIp.length() + 1);
        }
        return apkFileUrl;
    }

    /**
     * 获取current 所在进程名字，可能为null
     *
     * @param context Context对象
     * @param pid 进程号
     * @return 进程名
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        // Newer Android releases list only this app's own processes, so a pid from another app
        // also ends up returning null.
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 日志打印
     *
     * @param params       请求地址
     * @param requestData  请求参数
     * @param responseData 响应结果
     */
    public static void printRequestLog(String params, String requestData, String responseData) {
        LogUtil.i("-------------- ↓↓↓ RequestParams ↓↓↓ ----------------------------\r\n");
        // Each piece goes out as a separate info call. The Tools.getBoxId value is printed between
        // the request target and the request data.
        LogUtil.i(params + "\r\n");
        LogUtil.i("box_id:" + Tools.getBoxId());
        LogUtil.i(requestData);
        LogUtil.i("\r\n-------------- ↓↓↓ ResponseData ↓↓↓ ----------------------------\r\n");
        LogUtil.i(responseData);
        LogUtil.i("\r\n-------------- ---------END--------- ----------------------------\r\n");
    }

}
