/*
 * Loads the SDK's remote configuration and answers getters with its values or with built-in
 * fallbacks. initData first parses a cached copy from app-private storage, then schedules a POST
 * to the init_data endpoint. A 200 response is written back to the cache when it differs and is
 * parsed if nothing was parsed yet; any other status or an exception schedules another attempt
 * after 5 s. getConfigData keeps only the first successful parse in the static mVersionDataBean,
 * passes the base URL and channel number to other helpers, and starts the two icon bitmap loads.
 * Each getter prefers a non-empty field of that bean and otherwise falls back to
 * VersionDataConstants.getDefaultData.
 */
package cn.valnonix.paysdk.servicebase.tools.common;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.base.BaseApplication;
import cn.valnonix.paysdk.servicebase.bean.LoginInfoBean;
import cn.valnonix.paysdk.servicebase.bean.VersionDataBean;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.listener.OnDataListener;
import cn.valnonix.paysdk.servicebase.tools.ChannelTools;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.galsavo.core.handler.HandlerUtils;

import com.bumptech.glide.Glide;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class VersionDataTools {
    /**
     * Set after the first 200 response; once it is true, every later initData call returns before
     * scheduling a request.
     */
    public static boolean isCacheRequestSuccess;
    /**
     * Filled at most once per process by getConfigData, from the cache or from the network,
     * whichever parses first; it is null until then, so the getters fall back to defaults.
     */
    private static VersionDataBean mVersionDataBean;
    /**
     * Cached login icon, filled by the load that getIcAppBitmap posts; it stays null until that
     * load succeeds.
     */
    public static Bitmap icApp;

    /**
     * Behaves as a first attempt: no delay, and an immediate answer to the listener if a config is
     * already held.
     */
    public static void initData(OnDataListener onDataListener) {
        initData(false, onDataListener);
    }

    public static void initData(boolean reconnect, OnDataListener onDataListener) {
        String content = "";
        // The cache file is read only while no config is parsed. On a retry after parsing, content
        // stays empty, so the later comparison treats any non-empty response as changed.
        if (mVersionDataBean == null) {
            File file = getConfigFile();
            if (file.exists()) {
                try {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        // Lines are joined without separators, and the text goes straight to the
                        // JSON parser.
                        content += line;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        getConfigData(content);

        boolean isReturnData = false;
        // A cached config answers the caller at once, without waiting for the network; a retry
        // does not answer again.
        if (mVersionDataBean != null && onDataListener != null) {
            if (!reconnect) onDataListener.onResult(true, "success");
            isReturnData = true;
        }

        // Stops here once a request has succeeded, or when no box id is known, since the request
        // carries that id.
        if (isCacheRequestSuccess) return;
        if (TextUtils.isEmpty(Tools.getBoxId())) return;

        LogUtil.i("initData-配置信息缓存:" + content);
        final String finalContent = content;
        // Captured before the request. The success branch notifies the listener only when a config
        // was already held as this pass began; a pass that started with no config does not notify
        // on success.
        boolean finalIsReturnData = isReturnData;
        // On failure the request is retried with a 5 s delay
        HandlerUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("initData:开始请求配置信息接口");
                String urlStr = Constants.getBaseUrl() + "gameuser/init_data";
                // paramsStr is used only for the request log in the finally block; the body that
                // is sent is built below.
                String paramsStr = "box_id:" + Tools.getBoxId();
                String responseStr = "";
                try {
                    URL url = new URL(urlStr);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod("POST");
                    con.setConnectTimeout(10000);
                    // The box id travels as a header, and the form body carries only app_no.
                    con.setRequestProperty("box_id", Tools.getBoxId());
                    con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    con.setDoOutput(true);

                    String params = "app_no=" + Tools.getAppNo();
                    OutputStream outputStream = con.getOutputStream();
                    outputStream.write(params.getBytes());

                    // getResponseCode sends the written body and waits for the status; an I/O
                    // failure goes to the catch and triggers a retry.
                    LogUtil.i("initData:getResponseCode" + con.getResponseCode());
                    if (con.getResponseCode() == 200) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                        String str;
                        String result = "";
                        while ((str = bufferedReader.readLine()) != null) {
                            result += str;
                        }
                        LogUtil.i("initData-result:" + result);
                        responseStr = result;
                        // Compares with the cached text read at the start, so the file is
                        // rewritten only when the server's answer differs from it.
                        if (!TextUtils.equals(finalContent, responseStr)) {
                            saveConfigInfoToLocal(responseStr);
                        }
                        // A config already parsed from the cache stays in effect for this process;
                        // the fresh response takes effect through the cache file when a later
                        // process parses it.
                        if (mVersionDataBean == null) {
                            getConfigData(result);
                        }
                        isCacheRequestSuccess = true;
                        if (onDataListener != null && finalIsReturnData) {
                            onDataListener.onResult(true,"success");
                        }
                    } else {
                        // On a non-200 status, initData(true, ...) does not answer again from
                        // cache and reschedules this request after 5000 ms, with no limit on
                        // attempts.
                        initData(true, onDataListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i("initData-Exception:" + e.getMessage());
                    initData(true, onDataListener);
                } finally {
                    // Logs the request whatever the outcome; responseStr stays empty when no 200
                    // body was read.
                    CommonTools.printRequestLog(urlStr, paramsStr, responseStr);
                }
            }
        }, reconnect ? 5000 : 0);
    }

    private static final String DIR_CLIENT_NAME_DDMH = "DianDianMagicBox";
    private static final String DIR_CLIENT_NAME_YXY = "PandaGameBox";
    /**
     * Built during class initialization from BaseApplication.app, so that field must be set before
     * this class is first used.
     */
    private static final String configDir = BaseApplication.app.getFilesDir() + "/sdk";
    private static final String configFile = "sdk_config.data";

    /**
     * Points to the cached config inside an sdk folder under the app's files directory.
     */
    public static File getConfigFile() {
        return new File(configDir, configFile);
    }

    /**
     * Replaces the whole file with the raw response text; failures are only logged and do not
     * reach the caller.
     */
    private static void saveConfigInfoToLocal(String responseStr) {
        try {
            LogUtil.i("TestPrint-配置信息有变更:" + responseStr);
            File dir = new File(configDir);
            if (!dir.exists()) dir.mkdirs();
            File file = new File(dir, configFile);
            if (!file.exists()) file.createNewFile();
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.write(responseStr);
            fileWriter.close();
        } catch (Exception e) {
            LogUtil.i("TestPrint-配置信息变更保存失败");
        }
    }

    /**
     * Returns at once for empty text or when a config is already held, so the first successful
     * parse is final. It expects a data object whose param_list text is parsed into
     * VersionDataBean, alongside need_invite_code and channel_no.
     */
    private static void getConfigData(String result) {
        if (TextUtils.isEmpty(result) || mVersionDataBean != null) return;
        JSONObject jsonObject = JsonUtils.getJSONObject(result);
        if (jsonObject != null) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                String paramList = data.optString("param_list");
                if (!TextUtils.isEmpty(paramList)) {
                    mVersionDataBean = JsonUtils.fromJson(paramList, VersionDataBean.class);
                    if (mVersionDataBean != null) {
                        Constants.setBaseUrl(mVersionDataBean.getBaseUrl());
                    }
                }
                // Stored as the text "true" or "false"; a missing flag stores "false".
                SpUtil.put("is_invited", data.optBoolean("need_invite_code") ? "true" : "false");
                data.optBoolean("box_auth_login");
                String channelNo = data.optString("channel_no");
                // A missing or empty channel_no makes ChannelTools fall back to its own
                // initChannelNo.
                if (TextUtils.isEmpty(channelNo)) {
                    ChannelTools.getInstance().initChannelNo();
                } else {
                    ChannelTools.getInstance().setChannelNo(channelNo);
                }
            }
        }
        // Reached for any non-empty input while no config was held, even when the JSON did not
        // parse; the icon loads then use the default URLs.
        getIcAppBitmap();
        getIconDefaultAvatarBitmap();
    }

    public static void printLog(String type, boolean isEmpty) {
    }

    /**
     * Every getter below follows this pattern: a non-empty bean field wins, otherwise the built-in
     * default applies, which is an empty string unless the box id is "0".
     */
    public static String getBaseUrl() {
        String defaultData = VersionDataConstants.getDefaultData(VersionDataConstants.TYPE.BASE_URL);
        boolean isEmpty = mVersionDataBean == null || TextUtils.isEmpty(mVersionDataBean.getBaseUrl());
        printLog(VersionDataConstants.TYPE.BASE_URL, isEmpty);
        return isEmpty ? defaultData : mVersionDataBean.getBaseUrl();
    }

    /**
     * Example: a channel dir of "abc" gives "abc/appinfo.txt"; with no bean field and an empty
     * default, the result is "/appinfo.txt".
     */
    public static String getChannelNoFileName() {
        String defaultData = VersionDataConstants.getDefaultData(VersionDataConstants.TYPE.CHANNEL_DIR);
        boolean isEmpty = mVersionDataBean == null || TextUtils.isEmpty(mVersionDataBean.getChannelDir());
        printLog(VersionDataConstants.TYPE.CHANNEL_DIR, isEmpty);
        return (isEmpty ? defaultData : mVersionDataBean.getChannelDir()) + "/appinfo.txt";
    }

    public static String getIcApp() {
        String defaultData = VersionDataConstants.getDefaultData(VersionDataConstants.TYPE.LOGIN_ICON_URL);
        boolean isEmpty = mVersionDataBean == null || TextUtils.isEmpty(mVersionDataBean.getLoginIconUrl());
        printLog(VersionDataConstants.TYPE.LOGIN_ICON_URL, isEmpty);
        return isEmpty ? defaultData : mVersionDataBean.getLoginIconUrl();
    }

    /**
     * Starts a load through HandlerUtils.run only while icApp is null, then returns icApp as it
     * stands. It stays null until a load has stored a bitmap, and later calls return the stored
     * one.
     */
    public static Bitmap getIcAppBitmap() {
        if (icApp == null) {
            HandlerUtils.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Integer.MIN_VALUE is Glide's original-size marker. get() blocks until
                        // the image is decoded or throws, and a throw leaves icApp null so the
                        // next call tries again.
                        icApp = Glide.with(BaseApplication.app).asBitmap().load(getIcApp()).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return icApp;
    }

    public static String getIcLogo() {
        String defaultData = VersionDataConstants.getDefaultData(VersionDataConstants.TYPE.SDK_LOGO_URL);
        boolean isEmpty = mVersionDataBean == null || TextUtils.isEmpty(mVersionDataBean.getSdkLogoUrl());
        printLog(VersionDataConstants.TYPE.SDK_LOGO_URL, isEmpty);
        return isEmpty ? defaultData : mVersionDataBean.getSdkLogoUrl();
    }

    public static String getIconDefaultAvatar() {
        String defaultData = VersionDataConstants.getDefaultData(VersionDataConstants.TYPE.DEFAULT_AVATAR_URL);
        boolean isEmpty = mVersionDataBean == null || TextUtils.isEmpty(mVersionDataBean.getDefaultAvatarUrl());
        printLog(VersionDataConstants.TYPE.DEFAULT_AVATAR_URL, isEmpty);
        return isEmpty ? defaultData : mVersionDataBean.getDefaultAvatarUrl();
    }

    public static Bitmap icDefaultAvatarBitmap;

    /**
     * Uses the same scheme as getIcAppBitmap for the default avatar URL, including a new attempt
     * on the next call after a failed load.
     */
    public static Bitmap getIconDefaultAvatarBitmap() {
        if (icDefaultAvatarBitmap == null) {
            HandlerUtils.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        icDefaultAvatarBitmap = Glide.with(BaseApplication.app).asBitmap().load(getIconDefaultAvatar()).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return icDefaultAvatarBitmap;
    }

    public static String getActionPrefix() {
        String defaultData = VersionDataConstants.getDefaultData(VersionDataConstants.TYPE.ACTION_PREFIX);
        boolean isEmpty = mVersionDataBean == null || TextUtils.isEmpty(mVersionDataBean.getActionPrefix());
        printLog(VersionDataConstants.TYPE.ACTION_PREFIX, isEmpty);
        return isEmpty ? defaultData : mVersionDataBean.getActionPrefix();
    }

    public static String getClientPackageName() {
        String defaultData = VersionDataConstants.getDefaultData(VersionDataConstants.TYPE.CLIENT_PACKAGE_NAME);
        boolean isEmpty = mVersionDataBean == null || TextUtils.isEmpty(mVersionDataBean.getClientPackageName());
        printLog(VersionDataConstants.TYPE.CLIENT_PACKAGE_NAME, isEmpty);
        return isEmpty ? defaultData : mVersionDataBean.getClientPackageName();
    }

    /**
     * Reads the CLIENT_APP_NAME slot and the bean's client app name.
     */
    public static String getSdkName() {
        String defaultData = VersionDataConstants.getDefaultData(VersionDataConstants.TYPE.CLIENT_APP_NAME);
        boolean isEmpty = mVersionDataBean == null || TextUtils.isEmpty(mVersionDataBean.getClientAppName());
        printLog(VersionDataConstants.TYPE.CLIENT_APP_NAME, isEmpty);
        return isEmpty ? defaultData : mVersionDataBean.getClientAppName();
    }

    public static String getSdkCrashLogName() {
        String defaultData = VersionDataConstants.getDefaultData(VersionDataConstants.TYPE.SDK_CRASH_LOG_NAME);
        boolean isEmpty = mVersionDataBean == null || TextUtils.isEmpty(mVersionDataBean.getSdkCrashLogName());
        printLog(VersionDataConstants.TYPE.SDK_CRASH_LOG_NAME, isEmpty);
        return isEmpty ? defaultData : mVersionDataBean.getSdkCrashLogName();
    }

    public static String getPrivacyPolicyLink() {
        String defaultData = VersionDataConstants.getDefaultData(VersionDataConstants.TYPE.PRIVACY_POLICY_URL);
        boolean isEmpty = mVersionDataBean == null || TextUtils.isEmpty(mVersionDataBean.getPrivacyPolicyUrl());
        printLog(VersionDataConstants.TYPE.PRIVACY_POLICY_URL, isEmpty);
        return isEmpty ? defaultData : mVersionDataBean.getPrivacyPolicyUrl();
    }

    public static String getServiceAgreementLink() {
        String defaultData = VersionDataConstants.getDefaultData(VersionDataConstants.TYPE.SERVICE_AGREEMENT_URL);
        boolean isEmpty = mVersionDataBean == null || TextUtils.isEmpty(mVersionDataBean.getServiceAgreementUrl());
        printLog(VersionDataConstants.TYPE.SERVICE_AGREEMENT_URL, isEmpty);
        return isEmpty ? defaultData : mVersionDataBean.getServiceAgreementUrl();
    }

    public static String getActionOauthLogin() {
        String defaultData = VersionDataConstants.getDefaultData(VersionDataConstants.TYPE.ACTION_OAUTH_LOGIN);
        boolean isEmpty = mVersionDataBean == null || TextUtils.isEmpty(mVersionDataBean.getActionOauthLogin());
        printLog(VersionDataConstants.TYPE.ACTION_OAUTH_LOGIN, isEmpty);
        return isEmpty ? defaultData : mVersionDataBean.getActionOauthLogin();
    }

    public static String getSchemePayType() {
        String defaultData = VersionDataConstants.getDefaultData(VersionDataConstants.TYPE.SCHEME_PAY_TYPE);
        LoginInfoBean clientUserId = CommonTools.getClientUserId();
        // With no logged-in user id, the fixed route game_box/splash is returned before any config
        // is consulted.
        if (TextUtils.isEmpty(clientUserId.getUser_id())) return "game_box/splash";
        boolean isEmpty = mVersionDataBean == null || TextUtils.isEmpty(mVersionDataBean.getSchemePayType());
        printLog(VersionDataConstants.TYPE.SCHEME_PAY_TYPE, isEmpty);
        String data = (isEmpty ? defaultData : mVersionDataBean.getSchemePayType());
        // A value without a slash gets "/splash" appended: "abc" becomes "abc/splash", while
        // "abc/pay" is returned unchanged.
        if (!data.contains("/")) data = data + "/splash";
        return data;
    }

    public static String getBoxIdType() {
        return String.valueOf(Tools.getBoxId());
    }

    /**
     * Blocks until Glide decodes the image at original size; any exception is printed and yields
     * null.
     */
    public static Bitmap getBitmap(String url) {
        try {
            return Glide.with(BaseApplication.app).asBitmap().load(url).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null until a config has been parsed from the cache or the network.
     */
    public static VersionDataBean getVersionDataBean() {
        return mVersionDataBean;
    }
}
