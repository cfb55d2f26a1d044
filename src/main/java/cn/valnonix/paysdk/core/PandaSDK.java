/*
 * Runs a game-side SDK session: the constructor records the app number, builds the floating button
 * and starts loading version data and then the channel login config, while the lifecycle callbacks
 * mostly forward to ImTools. A login request goes from CallLogin to login and showLoginDialog,
 * which chooses a phone dialog, a saved-credential check, a stored user id or the normal dialog. A
 * user id then passes through loginDeal, isAdult, getUserInfo, isNeedCertification and
 * loginTypeSelect. That chain ends either by reporting a game account through mCustomLoginHandler
 * or by opening the account-center dialog. State is shared through static UserInfoData fields,
 * SpUtil keys and CommonTools.LoginConfigInfo.
 */
package cn.valnonix.paysdk.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.valnonix.paysdk.core.view.PandaPopView;
import cn.valnonix.paysdk.servicebase.bean.CouponBean;
import cn.valnonix.paysdk.servicebase.bean.LoginInfoBean;
import cn.valnonix.paysdk.servicebase.bean.SubscribeBean;
import cn.valnonix.paysdk.servicebase.bean.UserCenterBean;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.OnDataListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.ChannelTools;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.OAuthTools;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.common.JsonUtils;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;
import cn.valnonix.paysdk.servicedata.IApiService;
import cn.valnonix.paysdk.servicedata.IPayService;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicedata.bean.AccountBean;
import cn.valnonix.paysdk.servicedata.bean.LoginBean;
import cn.valnonix.paysdk.servicelayout.ILayout;
import cn.valnonix.paysdk.servicelayout.dialog.BaseLoginDialog;
import cn.valnonix.paysdk.servicelayout.dialog.InfoSetDialog;
import cn.valnonix.paysdk.servicelayout.dialog.LoginDialog;
import cn.valnonix.paysdk.servicelayout.dialog.LoginPhoneDialog;
import cn.valnonix.paysdk.servicelayout.dialog.PandaSdkDialog;
import cn.valnonix.paysdk.servicelayout.dialog.PayDialog;
import cn.valnonix.paysdk.servicelayout.dialog.RealNameAuthenticationDialog;
import cn.valnonix.paysdk.servicelayout.utils.RouterUtils;
import cn.valnonix.paysdk.servicelayout.utils.tools.ImTools;
import cn.galsavo.core.common.OrderStatusCode;
import cn.galsavo.core.handler.ConfirmDialogCallback;
import cn.galsavo.core.handler.ExitHandler;
import cn.galsavo.core.handler.HandlerUtils;
import cn.galsavo.core.handler.LoginHandler;
import cn.galsavo.core.handler.PayDialogCallback;
import cn.galsavo.core.handler.SubmitGameRoleDataHandler;
import cn.galsavo.core.handler.SubscribeHandler;
import cn.galsavo.core.handler.SwitchAccountHandler;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class PandaSDK implements PandaSDKInterface {
    private static final String TAG = "PandaSDK";
    /**
     * Read from ChannelTools in the constructor, stored under the app_id preference, and sent as
     * app_no with every role-data upload.
     */
    private static String mMyAppNo;
    public static boolean IS_AUTH_LOGIN = true;
    /**
     * Recomputed in getInitData from the is_invited preference: true only when the stored text
     * equals "true", ignoring case.
     */
    public static boolean IS_INVITED = false;
    /**
     * The caller's handler. Only CallLogin's fresh-login branch replaces it, so a switch-account
     * call keeps the earlier handler.
     */
    private LoginHandler loginHandler;
    /**
     * Wraps the caller's handler so every reported account is also saved under game_account, which
     * mySubmitGameRoleData reads later, and is uploaded with event code 0.
     */
    private LoginHandler mCustomLoginHandler = new LoginHandler() {
        @Override
        public void onResultSuccess(String resultDesc, String gameAccount) {
            if (loginHandler != null) {
                // UserInfoData.mUploadAccountUserId is copied only when a caller handler exists,
                // and uploadEvent below sends whatever that field holds.
                UserInfoData.mUploadAccountUserId = gameAccount;
                loginHandler.onResultSuccess(resultDesc, gameAccount);
            }
            SpUtil.put("game_account", gameAccount);
            // Event code 0 is sent after an account is reported here; destroyDeal sends code 1 for
            // the same field.
            IRequestService.getInstance().uploadEvent(UserInfoData.mUploadAccountUserId, 0, null);
        }

        @Override
        public void onResultFail(String resultDesc, String gameAccount) {
            if (loginHandler != null) {
                loginHandler.onResultFail(resultDesc, gameAccount);
            }
        }
    };
    private Context appContext;
    private Activity mActivity;
    private SwitchAccountHandler mSwitchAccountHandler;

    /**
     * Taken from the login config's login_type: 1 selects the phone dialog and the game-account
     * lookup after login. It also makes CallLogin always run a fresh login; any other value, the
     * default being 0, opens the account center.
     */
    private int loginType;
    /**
     * Built lazily by showPandaSdkDialog. getUserInfo and logout null it after dismissing, so the
     * next show builds a new dialog bound to the current mActivity.
     */
    private PandaSdkDialog pandaSdkDialog;

    /**
     * The floating button is built before anything else so that it exists for showInfo and
     * onStart. getInitData runs before initData, which starts the asynchronous version-data and
     * config loading that CallLogin and login depend on.
     */
    public PandaSDK(Activity activity, SwitchAccountHandler mSwitchAccountListener) {
        LogUtil.i(TAG, "PandaSDK 初始化");
        this.mActivity = activity;
        Constants.setActivity(activity);
        initFloatView(activity);
        mMyAppNo = ChannelTools.getInstance().getAppNo();
        SpUtil.put("app_id", mMyAppNo);

        appContext = activity.getApplicationContext();
        mSwitchAccountHandler = mSwitchAccountListener;
        ChannelTools.getInstance().init(appContext);
        // Restores IS_INVITED from preferences before any login flow reads it.
        getInitData(activity);

        // Until the version data loaded here arrives, CallLogin refuses to start and only shows a
        // toast.
        initData();
    }

    private void autoLogin(Activity activity) {
        login(activity);
    }

    /**
     * Sets IS_INVITED from the saved flag; an empty or missing value counts as not invited.
     */
    private void getInitData(Activity activity) {
        String saveInvited = SpUtil.get("is_invited");
        if (!TextUtils.isEmpty(saveInvited) && saveInvited.equalsIgnoreCase("true")) {
            IS_INVITED = true;
        } else {
            IS_INVITED = false;
        }
        SpUtil.get("app_id");
        if (!ChannelTools.getInstance().channelNoIsEmpty()) {
            return;
        }
    }

    /**
     * Refreshes the activity and context held since construction. Payment setup with IPayService
     * happens only here, so a purchase must come after this call.
     */
    @Override
    public void onCreate(Activity activity) {
        LogUtil.i(TAG, "PandaSDK onCreate");
        this.mActivity = activity;
        this.appContext = activity.getApplicationContext();
        IPayService.getInstance().init(activity);
        ImTools.getInstance().onCreate(activity);
    }

    /**
     * Common end of every login dialog, the saved-user shortcut and the credential check. An empty
     * id shows a failure toast and hides loading, and any other id continues the login chain. In
     * both cases the held dialog is dismissed and nulled, so the next showLoginDialog builds a new
     * one with the current config.
     */
    private void loginDeal(String userId) {
        CommonTools.setTopApp(mActivity);
        if (TextUtils.isEmpty(userId)) {
            Tus.s("登录失败");
            hideLoading();
        } else {
            loginSuccessDeal(userId);
        }
        if (null != loginDialog) {
            loginDialog.dismiss();
            loginDialog = null;
        }
    }

    private void showLoading() {
        IApiService.getInstance().showLoading(true);
    }

    private void hideLoading() {
        IApiService.getInstance().showLoading(false);
    }

    /**
     * Saving user_id lets a later showLoginDialog log in silently when no LOGIN_INFO_BEAN exists,
     * and it is also what logout checks. The same id becomes the current user before the age check
     * starts.
     */
    private void loginSuccessDeal(String userId) {
        SpUtil.put("user_id", userId);
        UserInfoData.userId = userId;
        UserInfoData.mUploadUserId = userId;
        isAdult();
    }

    @Override
    public void onDestroy(Activity activity) {
        LogUtil.i("PandaSDK onDestroy");
        destroyDeal(activity);
    }

    @Override
    public void onPause(Activity activity) {
        LogUtil.i("PandaSDK onPause");
        ImTools.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        LogUtil.i("PandaSDK onResume");
        ImTools.getInstance().onResume(activity);
    }

    /**
     * The button is shown again only if it was visible when onStop hid it. finishThirdChannelPay
     * runs on every start.
     */
    @Override
    public void onStart(Activity activity) {
        LogUtil.i("PandaSDK onStart");
        if (mPandaPopView != null && isShowPanda) {
            mPandaPopView.showButton();
        }
        IPayService.getInstance().finishThirdChannelPay();
        ImTools.getInstance().onStart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.i("PandaSDK onNewIntent");
        ImTools.getInstance().onNewIntent(activity, intent);
    }

    /**
     * The button's visibility is recorded before it is hidden, so onStart can restore exactly that
     * state.
     */
    @Override
    public void onStop(Activity activity) {
        LogUtil.i("PandaSDK onStop");
        if (mPandaPopView != null) {
            isShowPanda = mPandaPopView.isShowPanda();
            mPandaPopView.hideButton();
        }
        ImTools.getInstance().onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i("PandaSDK onActivityResult");
        ImTools.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRestart(Activity activity) {
        LogUtil.i("PandaSDK onRestart");
        ImTools.getInstance().onRestart(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        LogUtil.i("PandaSDK onBackPressed");
        ImTools.getInstance().onBackPressed(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        LogUtil.i("PandaSDK onConfigurationChanged");
        ImTools.getInstance().onConfigurationChanged(configuration);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i("PandaSDK onRequestPermissionsResult");
        ImTools.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The receiver object is created once but registered on every call. If version data has not
     * loaded yet, the method returns after a toast and the caller gets no callback.
     */
    @Override
    public void CallLogin(final Activity activity, LoginHandler loginHandler) {
        LogUtil.i("PandaSDK CallLogin");
        if (null == this.loginBroadcastReceiver) {
            this.loginBroadcastReceiver = new LoginBroadcastReceiver();
        }
        if (null == VersionDataTools.getVersionDataBean()) {
            Tus.s("资源正在加载中,请稍后重试");
            return;
        }
        OAuthTools.registerOauthReceiver(activity.getApplicationContext(), this.loginBroadcastReceiver);
        // When an account was already reported and the login type is not phone login, only the
        // account center opens in switch-account mode. For example, with mUploadAccountUserId "a1"
        // and loginType 0, no dialog or network call is made.
        if (!TextUtils.isEmpty(UserInfoData.mUploadAccountUserId) && loginType != 1) {
            LogUtil.i("PandaSDK CallLogin:2");
            if (null != pandaSdkDialog){
                pandaSdkDialog.setSwitchAccount(true);
            }
            goToMainView(false);
        } else {
            LogUtil.i("PandaSDK CallLogin:1");
            this.loginHandler = loginHandler;
            if (null != pandaSdkDialog){
                pandaSdkDialog.setSwitchAccount(false);
            }
            // Loading stays visible until login reaches a dialog or a result; each branch of login
            // hides it.
            showLoading();
            login(activity);
        }
    }

    /**
     * Uses the config cached by initConfigInfo when present, otherwise fetches it. On failure an
     * empty config is passed, so showLoginDialog falls back to loginType 0.
     */
    private void login(final Activity activity) {
        mActivity = activity;
        if (TextUtils.isEmpty(CommonTools.LoginConfigInfo)) {
            LogUtil.i("PandaSDK CallLogin:3");
            IRequestService.getInstance().channelConfig(new OnResponseListener<String>() {
                @Override
                public void onSuccess(int resultCode, String resultDesc, String result) {
                    LogUtil.i("PandaSDK CallLogin:5");
                    hideLoading();
                    showLoginDialog(activity, result);
                }

                @Override
                public void onFailure(int resultCode, String resultDesc, String result) {
                    LogUtil.i("PandaSDK CallLogin:6");
                    hideLoading();
                    showLoginDialog(activity, "");
                }
            });
        } else {
            LogUtil.i("PandaSDK CallLogin:4");
            hideLoading();
            showLoginDialog(activity, CommonTools.LoginConfigInfo);
        }
    }

    /**
     * Reads param_list from the config. login_type defaults to 0 and pop_hide_time to 10, so
     * {"param_list":{"login_type":1}} gives the phone dialog with HidePopTime 10.
     */
    public void showLoginDialog(Activity activity, String result) {
        JSONObject paramJson = JsonUtils.optJSONObject(result, "param_list");
        // Reset before parsing so that a missing or unparseable config falls back to the normal
        // login path rather than keeping an earlier type.
        loginType = 0;
        if (null != paramJson) {
            loginType = paramJson.optInt("login_type", 0);
            PandaPopView.HidePopTime = paramJson.optInt("pop_hide_time", 10);
            LogUtil.i("TestPrint-showLoginDialog:" + loginType + "---" + PandaPopView.HidePopTime);
        }
        if (loginType == 1) {
            // An existing dialog is reused and shown again; the config is applied only when a new
            // dialog is created.
            if (loginDialog == null) {
                loginDialog = new LoginPhoneDialog(activity);
                loginDialog.setLoginConfig(result);
                loginDialog.setOnQuickRegisterListener(new IListener.OnQuickRegisterListener() {
                    @Override
                    public void onQuickRegister(boolean isFinish, String userId) {
                        loginDeal(userId);
                    }
                });
            }
            loginDialog.show();
        } else {
            // Auto login is on unless normalLogin with isFinish true or a failed getUserInfo has
            // stored false.
            boolean isAutoLogin = SpUtil.getBoolean("IS_AUTO_LOGIN", true);
            if (isAutoLogin) {
                if (SpUtil.contains("LOGIN_INFO_BEAN")) {
                    String beanStr = SpUtil.get("LOGIN_INFO_BEAN");
                    LogUtil.i("TestPrint-showLoginDialog: saved login info found");
                    LoginInfoBean tmpInfoBean = JsonUtils.fromJsonTryException(beanStr, LoginInfoBean.class);
                    if (null != tmpInfoBean) {
                        // For an OAuth login, the saved user id must match the id
                        // CommonTools.getClientUserId returns now. A match goes to the server
                        // check. A mismatch shows a toast and forces manual login with auto login
                        // turned off, and an empty current id asks the user to upgrade the app.
                        if (tmpInfoBean.isOauthLogin()) {
                            LoginInfoBean tmpInfoBeanNow = CommonTools.getClientUserId();
                            String nowUserId = tmpInfoBeanNow.getUser_id();
                            LogUtil.i("TestPrint-clientUserId:" + nowUserId);
                            if (TextUtils.equals(nowUserId, tmpInfoBean.getUser_id())) {
                                // 检查登录信息
                                checkLoginInfo(tmpInfoBean, activity, result);
                            } else {
                                if (TextUtils.isEmpty(nowUserId)) {
                                    Tus.sLong("自动登录:请将" + VersionDataTools.getSdkName() + "APP升级至最新版本");
                                } else {
                                    Tus.sLong("自动登录授权已失效,请重新登录");
                                }
                                normalLogin(activity, result, true);
                            }
                        } else {
                            // 检查登录信息
                            checkLoginInfo(tmpInfoBean, activity, result);
                        }
                    } else {
                        // A saved bean that cannot be parsed leads to manual login without turning
                        // auto login off.
                        normalLogin(activity, result, false);
                    }
                } else {
                    // Without a saved bean, a stored user_id is accepted directly with no server
                    // check.
                    String userId = SpUtil.get("user_id");
                    if (!TextUtils.isEmpty(userId)) {
                        loginDeal(userId);
                    } else {
                        normalLogin(activity, result, false);
                    }
                }
            } else {
                normalLogin(activity, result, false);
            }
        }
    }

    /**
     * Shows loading while the saved credentials are checked. Success continues with the saved user
     * id; failure shows the server message and falls back to manual login with auto login
     * disabled.
     */
    private void checkLoginInfo(final LoginInfoBean tmpInfoBean, final Activity activity, final String result) {
        showLoading();
        IRequestService.getInstance().checkLoginInfo(tmpInfoBean, new OnResponseListener<LoginBean>() {
            @Override
            public void onSuccess(int resultCode, String resultDesc, LoginBean response) {
                loginDeal(tmpInfoBean.getUser_id());
            }

            @Override
            public void onFailure(int resultCode, String resultDesc, LoginBean response) {
                Tus.s(resultDesc);
                normalLogin(activity, result, true);
            }
        });
    }

    /**
     * With isFinish true, false is stored for IS_AUTO_LOGIN so later showLoginDialog calls skip
     * saved credentials. A dialog already held, of either kind, is reused, and a LoginDialog is
     * built only when none is held.
     */
    private void normalLogin(Activity activity, String result, boolean isFinish) {
        if (isFinish) {
            SpUtil.put("IS_AUTO_LOGIN", false);
        }
        if (loginDialog == null) {
            loginDialog = new LoginDialog(activity);
            loginDialog.setLoginConfig(result);
            loginDialog.setOnQuickRegisterListener(new IListener.OnQuickRegisterListener() {
                @Override
                public void onQuickRegister(boolean isFinish, String userId) {
                    loginDeal(userId);
                }
            });
        }
        loginDialog.show();
    }

    /**
     * Only the two buttons report to exitHandler: Exit calls success and Cancel calls fail.
     */
    @Override
    public void CallExitGame(Activity activity, ExitHandler exitHandler) {
        LogUtil.i("PandaSDK CallExitGame");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("是否退出游戏？");
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                exitHandler.success();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                exitHandler.fail();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void CallPayItem(Activity activity, String app_trade_no, String goods_name,
                            String goods_info, int count, float sale_price, SubscribeHandler handler) {
        LogUtil.i("PandaSDK CallPayItem");
        subscribe(activity, app_trade_no, goods_name, goods_info, count, sale_price, handler);
    }

    /**
     * IPayService drives the purchase and calls back into the listener below for any UI it needs.
     * The final SubscribeHandler relays the order outcome to the caller.
     */
    private void subscribe(final Activity activity, String app_trade_no, String goods_name, String goods_info, int count, float sale_price, final SubscribeHandler handler) {
        IPayService.getInstance().buyGoods(activity, app_trade_no, goods_name, goods_info, count, sale_price,
                new IListener.OnPayDialogListener() {
                    // One PayDialog is created lazily per purchase and shared by the box-pay and
                    // confirm steps. It is bound to mActivity rather than the activity argument.
                    private PayDialog payDialog;

                    @Override
                    public void showBoxPayDialog(SubscribeBean subscribeBean, List<CouponBean> couponList, float discount, PayDialogCallback callback) {
                        if (payDialog == null) {
                            payDialog = new PayDialog(mActivity);
                        }
                        payDialog.showBoxPayDialog(subscribeBean, couponList, discount, callback);
                    }

                    @Override
                    public void confirmDialog(float money, int way, ConfirmDialogCallback callback) {
                        if (payDialog == null) {
                            payDialog = new PayDialog(mActivity);
                        }
                        payDialog.confirmDialog(money, way, callback);
                    }

                    @Override
                    public void startWXH5Pay(Context context, String url, String outTradeNo) {
                        // Opens the pay browser activity with the order number and URL; the
                        // context argument is not used.
                        RouterUtils.JumpToPandaPayBrowserActivity(mActivity, outTradeNo, url);
                    }

                    @Override
                    public void downloadGameBoxClient(Context context, String outTradeNo) {
                        // A separate LoginDialog in download mode, not stored in loginDialog, so
                        // it does not affect the login flow's dialog.
                        LoginDialog loginDialog = new LoginDialog(mActivity);
                        loginDialog.setDownloadGameBoxClient(true);
                        loginDialog.show();
                    }
                }, new SubscribeHandler() {
                    @Override
                    public void onResult(final OrderStatusCode resultCode, final String resultDesc, final String out_trade_no) {
                        // The caller's handler runs inside a Runnable passed to HandlerUtils.post,
                        // and a null handler is ignored.
                        HandlerUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (handler != null) {
                                    handler.onResult(resultCode, resultDesc, out_trade_no);
                                }
                            }
                        });
                        // resultCode must be non-null, since name() is called on it.
                        LogUtil.e("tommy", "resultCode=" + resultCode.name() + " resultDesc=" + resultDesc + " out_trade_no=" + out_trade_no);
                    }
                });
    }

    @Override
    public void CallLogout(Activity activity) {
        LogUtil.i("PandaSDK CallLogout");
        UserInfoData.mUploadAccountUserId = "";
        logout(activity);
    }

    @Override
    public void CallLogout(Activity activity, LoginHandler loginHandler) {
        LogUtil.i("PandaSDK CallLogout");
    }

    /**
     * Opens nothing directly: showInfo reveals the floating button for a logged-in user, and
     * tapping it opens the account center.
     */
    @Override
    public void CallShowCenter(Activity activity) {
        LogUtil.i("PandaSDK CallShowCenter");
        showInfo(activity);
    }

    @Override
    public void SubmitGameRoleData(String server_id, String server_name, String role_id, String role_name, String role_level, long role_c_time, long role_level_m_time, int event_type, SubmitGameRoleDataHandler handler) {
        LogUtil.i("PandaSDK SubmitGameRoleData");
        mySubmitGameRoleData(server_id, server_name, role_id, role_name, role_level, role_c_time, role_level_m_time, event_type, handler);
    }

    /**
     * Builds the upload from the arguments plus stored state: the app number, the current user id
     * and the game_account preference. Numeric values are sent as decimal strings, for example
     * role_c_time 1700 as "1700". The handler may be null.
     */
    public void mySubmitGameRoleData(String server_id, String server_name, String role_id, String role_name, String role_level, long role_c_time, long role_level_m_time, int event_type, final SubmitGameRoleDataHandler handler) {
        String game_account = SpUtil.get("game_account");
        HashMap<String, String> param = new HashMap<>();
        param.put("app_no", mMyAppNo);
        param.put("user_id", UserInfoData.userId);
        param.put("zone_id", server_id);
        param.put("zone_name", server_name);
        param.put("role_id", role_id);
        param.put("role_name", role_name);
        param.put("role_level", role_level);
        param.put("role_c_time", String.valueOf(role_c_time));
        param.put("role_level_m_time", String.valueOf(role_level_m_time));
        param.put("event_type", String.valueOf(event_type));
        param.put("game_account", game_account);

        IRequestService.getInstance().updateRoleInfo(param, new OnResponseListener<String>() {
            @Override
            public void onSuccess(int resultCode, String resultDesc, String result) {
                if (null != handler) {
                    handler.onResultSuccess();
                }

            }

            @Override
            public void onFailure(int resultCode, String resultDesc, String result) {
                super.onFailure(resultCode, resultDesc, result);
                if (null != handler) {
                    handler.onResultFail();
                }
            }
        });
    }

    /**
     * Only a response with resultCode 100 whose data object has is_adult false stops the login,
     * with a toast. Other codes, a missing data object, a parse error or a request failure all
     * continue to getUserInfo. {"resultCode":100,"data":{}} also stops the login, because
     * optBoolean returns false for the missing key.
     */
    private void isAdult() {
        IRequestService.getInstance().isAdult(new OnResponseListener<String>() {
            @Override
            public void onSuccess(int resultCode, String resultDesc, String result) {
                LogUtil.i("TestResponse:" + resultCode + "--" + resultDesc + "--" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("resultCode");
                    if (code == 100) {
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        if (null != dataObj && !dataObj.optBoolean("is_adult")) {
                            Tus.s("根据国家规定，未成年玩家仅可在周五、周六、周日和法定节假日每20时至21时进行游戏");
                            hideLoading();
                        } else {
                            getUserInfo();
                        }
                    } else {
                        getUserInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getUserInfo();
                }
            }

            @Override
            public void onFailure(int resultCode, String resultDesc, String result) {
                getUserInfo();
            }
        });
    }

    /**
     * On success, any open account center is dismissed and dropped so that a new one is built for
     * the new user. On failure, auto login is turned off and the login dialog is shown again.
     */
    private void getUserInfo() {
        IRequestService.getInstance().getUserInfo(new OnResponseListener<UserCenterBean>() {
            @Override
            public void onSuccess(int resultCode, String resultDesc, UserCenterBean result) {
                if (pandaSdkDialog != null) {//移除之前打开的账号中心
                    hideMainDialog();
                    pandaSdkDialog = null;
                }
                isNeedCertification();
            }

            @Override
            public void onFailure(int resultCode, String resultDesc, UserCenterBean result) {
                SpUtil.put("IS_AUTO_LOGIN", false);
                hideLoading();
                login(mActivity);
            }
        });
    }

    /**
     * When certification is needed, loginTypeSelect runs only after the dialog's listener fires,
     * whatever boolean it passes.
     */
    private void isNeedCertification() {
        if (UserInfoData.isNeedCertification()) {
            hideLoading();
            RealNameAuthenticationDialog dialog = new RealNameAuthenticationDialog(mActivity);
            dialog.setOnOperatorListener(new IListener.OnOperatorListener() {
                @Override
                public void onSuccess(boolean success) {
                    loginTypeSelect();
                }
            });
            dialog.show();
        } else {
            loginTypeSelect();
        }
    }

    /**
     * Phone-login users get their game account looked up. Everyone else sees the account center
     * after the 200 ms delay.
     */
    private void loginTypeSelect() {
        if (loginType == 1) {
            getChildCount(UserInfoData.userId);
        } else {
            goToMainView(true);
        }
    }

    /**
     * The first game account in the list is reported as the login result. An empty list, an
     * unparseable body or a request failure reports failure with an empty account.
     */
    private void getChildCount(final String userId) {
        IRequestService.getInstance().getAllGameAccounts(userId, new OnResponseListener<String>() {
            @Override
            public void onSuccess(int resultCode, String resultDesc, String result) {
                List<AccountBean> list = JsonUtils.fromJson(result, new TypeToken<List<AccountBean>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    if (mCustomLoginHandler != null) {
                        UserInfoData.userId = userId;
                        mCustomLoginHandler.onResultSuccess("登录成功", list.get(0).getGame_account());
                    }
                } else {
                    mCustomLoginHandler.onResultFail("登录失败", "");
                }
            }

            @Override
            public void onFailure(int resultCode, String resultDesc, String result) {
                mCustomLoginHandler.onResultFail("登录失败", "");
            }
        });
    }

    private void isNeedSetPhone() {
        if (TextUtils.isEmpty(UserInfoData.getMobile())) {
            InfoSetDialog infoSetDialog = new InfoSetDialog(mActivity);
            infoSetDialog.setInfoType(1001);
            infoSetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    goToMainView(false);
                }
            });
            HandlerUtils.postDelayedShowDialog(infoSetDialog, 200);
        } else {
            goToMainView(false);
        }
    }

    /**
     * Waits 200 ms when delayed is true and 0 ms otherwise, then hides loading and shows the
     * account center.
     */
    private void goToMainView(boolean delayed) {
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showPandaSdkDialog();
            }
        }, delayed ? 200L : 0);
    }

    /**
     * Depends on mPandaPopView, which the constructor always creates.
     */
    private void showInfo(final Activity activity) {
        if (UserInfoData.isLoginUser()) {
            mPandaPopView.showButton();
        } else {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    PandaPopView mPandaPopView;

    /**
     * Creates the button once. A tap hides it, reloads the coin counts saved in preferences for a
     * logged-in user and opens the account center. A non-numeric user_coin such as "abc" throws,
     * is caught, and skips the app-coin update too, though the center still opens.
     */
    private void initFloatView(Context mContext) {
        if (mPandaPopView == null) {
            mPandaPopView = new PandaPopView(mContext, Constants.getBaseUrl() + "image/touch_icon_small.png", false);
            mPandaPopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mPandaPopView.hideButton();
                    try {
                        String saveCoins = SpUtil.get("user_coin");
                        LogUtil.e("tommy_aa", "222 saveCoins=" + saveCoins);
                        if (!TextUtils.isEmpty(saveCoins)) {
                            int count = Integer.parseInt(saveCoins);
                            if (UserInfoData.isLoginUser()) {
                                UserInfoData.setCoinCount(count);
                            }
                        }
                        String saveAppCoins = SpUtil.get("user_app_coin");
                        if (!TextUtils.isEmpty(saveAppCoins)) {
                            int count = Integer.parseInt(saveAppCoins);
                            if (UserInfoData.isLoginUser()) {
                                UserInfoData.setAppCoinCount(count);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showPandaSdkDialog();
                }
            });
        }
    }

    /**
     * Written in onStop and read in onStart to restore the button's visibility.
     */
    boolean isShowPanda = false;

    /**
     * The dialog is built with the mActivity current at first use, and dismissing it brings the
     * floating button back through showInfo. Showing is skipped while it is already visible, and
     * exceptions from show are caught.
     */
    private void showPandaSdkDialog() {
        if (null == pandaSdkDialog) {
            pandaSdkDialog = new PandaSdkDialog(mActivity);
            pandaSdkDialog.setLoginHandler(mCustomLoginHandler);
            pandaSdkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showInfo(mActivity);
                }
            });
        }
        try {
            if (!pandaSdkDialog.isShowing()) {
                pandaSdkDialog.show();
                CommonTools.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ImTools reports through the listener: success opens the account center and failure hides it.
     * The config fetch runs after version data loading finishes, whether or not that load
     * succeeded.
     */
    private void initData() {
        ImTools.getInstance().setOnOperatorListener(new IListener.OnOperatorListener() {
            @Override
            public void onSuccess(boolean success) {
                if (success) {
                    goToMainView(false);
                } else {
                    hideMainDialog();
                }
            }
        });
        VersionDataTools.initData(new OnDataListener() {
            @Override
            public void onResult(boolean isSuccess, String msg) {
                initConfigInfo();
            }
        });
    }

    /**
     * Only a successful response is cached. If it fails, LoginConfigInfo stays empty and login
     * fetches the config again.
     */
    private void initConfigInfo() {
        IRequestService.getInstance().channelConfig(new OnResponseListener<String>() {
            @Override
            public void onSuccess(int resultCode, String resultDesc, String result) {
                CommonTools.LoginConfigInfo = result;
            }
        });
    }

    /**
     * Dismisses the dialog but keeps the reference. Callers that need a new dialog set the field
     * to null themselves.
     */
    private void hideMainDialog() {
        if (null != pandaSdkDialog) {
            pandaSdkDialog.dismiss();
            CommonTools.hide();
        }
    }

    /**
     * Does nothing unless a user_id is stored. The game's switch-account handler is notified and
     * the account center closed only when removing the key reports success and a handler was
     * supplied; the button is hidden whenever the removal succeeds.
     */
    private void logout(final Activity activity) {
        String userid = SpUtil.get("user_id");
        if (null == userid || userid.length() <= 0) {
            return;
        }
        boolean isFinish = SpUtil.remove("user_id");
        if (isFinish) {
            if (mSwitchAccountHandler != null) {
                mSwitchAccountHandler.logout();
                if (null != pandaSdkDialog) {
                    hideMainDialog();
                    pandaSdkDialog = null;
                }
            }
            if (null != mPandaPopView) {
                mPandaPopView.hideButton();
            }
        }
    }

    /**
     * Forwards destruction to ImTools and ILayout, unregisters the login receiver and uploads
     * event code 1 for the reported account.
     */
    private void destroyDeal(Activity activity) {
        ImTools.getInstance().onDestroy(activity);
        ILayout.getInstance().destroy();
        OAuthTools.unregistOauthReceiver(activity.getApplicationContext(), loginBroadcastReceiver);
        IRequestService.getInstance().uploadEvent(UserInfoData.mUploadAccountUserId, 1, null);
    }

    private LoginBroadcastReceiver loginBroadcastReceiver;
    /**
     * Holds whichever login dialog, phone or normal, showLoginDialog or normalLogin created;
     * loginDeal clears it.
     */
    private BaseLoginDialog loginDialog;

    public String getSDKVersion() {
        return "2.1.1";
    }

    /**
     * Acts only when Constants.isToGameBoxLogin is set and clears that flag, so one broadcast is
     * handled per login request. It builds an OAuth credential from the intent extras and saves it
     * under LOGIN_INFO_BEAN for later auto login. The same credential is then checked against the
     * server with the cached login config.
     */
    private class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constants.isToGameBoxLogin) {//判断是否是在游戏方点击登录进来的盒子登录
                Constants.isToGameBoxLogin = false;
                String userId = intent.getStringExtra("userId");
                String nickName = intent.getStringExtra("nickName");
                String pwd = intent.getStringExtra("password");
                String mobile = intent.getStringExtra("mobile");
                String wx_open_id = intent.getStringExtra("wx_open_id");
                int login_style = intent.getIntExtra("login_style", 0);
                LoginInfoBean tmpInfoBean = new LoginInfoBean();
                tmpInfoBean.setUser_id(userId);
                tmpInfoBean.setNick_name(nickName);
                tmpInfoBean.setPassword(pwd);
                tmpInfoBean.setMobile(mobile);
                tmpInfoBean.setWx_open_id(wx_open_id);
                tmpInfoBean.setLogin_style(login_style);
                tmpInfoBean.setOauthLogin(true);
                LogUtil.i("TestPrint-LoginBroadcastReceiver:" + userId);
                SpUtil.put("LOGIN_INFO_BEAN", JsonUtils.toJson(tmpInfoBean));
                checkLoginInfo(tmpInfoBean, mActivity, CommonTools.LoginConfigInfo);
            }
        }
    }
}
