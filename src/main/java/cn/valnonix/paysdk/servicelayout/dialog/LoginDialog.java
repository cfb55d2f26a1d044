/*
 * Shows a login dialog whose tabs offer four ways in: quick login through the client app, quick
 * register with a typed password, account-and-password login, and phone verification-code login.
 * setLoginConfig decides which tabs exist. initTabView and isSelectedLoginTab turn the chosen tab
 * into selectType, and onClick uses that to decide what the shared tvLoginClient button does.
 * Account, phone and quick-register logins that return a user id set UserInfoData.userId and save
 * a LoginInfoBean as JSON under "LOGIN_INFO_BEAN". When the client app is missing, the dialog
 * swaps rlLogin for rlDownload and downloads and installs the APK. A lifecycle listener,
 * registered in initData and removed in dismiss, then brings back the login panel or closes the
 * dialog once the app is found.
 */
package cn.valnonix.paysdk.servicelayout.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.bean.LoginInfoBean;
import cn.valnonix.paysdk.servicebase.bean.UserInfoBean;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.ImListener;
import cn.valnonix.paysdk.servicebase.listener.OnFileDownloadListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.listener.TimerListener;
import cn.valnonix.paysdk.servicebase.tools.ChannelTools;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.ImageTools;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.OAuthTools;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.JsonUtils;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;
import cn.valnonix.paysdk.servicedata.IApiService;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicedata.bean.GameBoxInfoBean;
import cn.valnonix.paysdk.servicedata.bean.LoginBean;
import cn.valnonix.paysdk.servicedata.bean.PandaTabBean;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.utils.RvUtils;
import cn.valnonix.paysdk.servicelayout.utils.tools.ImTools;
import cn.galsavo.core.handler.HandlerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录弹窗页
 */
public class LoginDialog extends BaseLoginDialog implements View.OnClickListener {

    private RelativeLayout rlLogin;
    private RelativeLayout rlAccountLogin;
    private RelativeLayout rlPhoneLogin;
    private ImageView ivLoginLogo;
    private ImageView ivIcLogo;
    private ImageView ivLoginPhoneLogo;
    private TextView tvLoginClient;
    private ImageView ivRegisterLogo;
    private View vRegisterLine;
    private EditText etRegister;
    private ImageView ivWechat;
    private ImageView ivQQ;
    private RelativeLayout rlDownload;
    private TextView tvReturn;
    private TextView tvGameBoxDownload;
    private TextView tvGameBoxDownloadDesc;

    private EditText etAccount;
    private EditText etPwd;
    private ImageView cbSavePwd;
    private TextView tvAccountLoginConfirm;
    private TextView tvResetPwd;

    private TextView tvVerCode;
    private EditText etPhone;
    private EditText etVerCode;
    private TextView tvPhoneLoginConfirm;

    /**
     * Gets the success callback after account or phone login, and is handed to
     * RegisterSuccessDialog after quick register; when null, those logins still finish but nobody
     * is told.
     */
    private IListener.OnQuickRegisterListener onQuickRegisterListener;
    /**
     * Stays null until getGameBoxVersionInfo succeeds with a result; while null, tapping the
     * download button does nothing.
     */
    private GameBoxInfoBean downloadInfoBean;
    /**
     * Blocks a second download from starting; it is cleared only when the reported progress
     * reaches 100.
     */
    private boolean isDownloading;
    /**
     * Set once a download completes, so the lifecycle listener knows to check whether the client
     * app is now installed.
     */
    private boolean isInstall;

    private RecyclerView rvTab;

    /**
     * 0 quick login, 1 quick register, 2 account login, 3 phone login, 999 for any other tab name;
     * onClick reads it to choose what tvLoginClient does.
     */
    private int selectType = 0;
    /**
     * Name of the selected tab: the first tab added, by initTabView or setLoginConfig, until a tab
     * click replaces it.
     */
    private String selectMenuName;
    /**
     * When true, the dialog opens straight on the download panel, and both the return button and a
     * detected install dismiss it instead of going back to the login panel.
     */
    private boolean isDownloadGameBoxClient = false;
    /**
     * Default tab flags; setLoginConfig overwrites all four from "param_list".
     */
    private boolean quickLogin = true;
    private boolean quickRegister = true;
    private boolean accountLogin = true;
    private boolean phoneLogin = false;
    private List<PandaTabBean> tabList = new ArrayList<>();

    /**
     * initTabView never adds PHONE_REGISTER_LOGIN, but isSelectedLoginTab maps it to type 3, so a
     * tab_data entry with this name opens the phone panel.
     */
    private final String PHONE_LOGIN = "手机登录", PHONE_REGISTER_LOGIN = "手机注册登录";
    private final String QUICK_LOGIN = "快速登录";
    private final String QUICK_REGISTER = "快速注册";
    private final String ACCOUNT_LOGIN = "账号登录";

    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    public int initLayout() {
        return R.layout.dialog_login;
    }

    @Override
    protected void initView() {
        // Touches outside the dialog do not close it; the return button and dismiss calls close
        // it.
        setCanceledOnTouchOutside(false);

        rlLogin = findViewById(R.id.dialog_login_rl_login);
        rlDownload = findViewById(R.id.dialog_login_rl_download);
        rlAccountLogin = findViewById(R.id.dialog_login_rl_account_login);

        ivLoginLogo = findViewById(R.id.dialog_login_iv_login_logo);
        ivLoginPhoneLogo = findViewById(R.id.dialog_login_iv_phone_logo);
        tvLoginClient = findViewById(R.id.dialog_login_tv_login_client);
        ivRegisterLogo = findViewById(R.id.dialog_login_iv_register_logo);
        vRegisterLine = findViewById(R.id.dialog_login_v_register);
        etRegister = findViewById(R.id.dialog_login_et_register);
        ivWechat = findViewById(R.id.dialog_login_iv_wechat);
        ivQQ = findViewById(R.id.dialog_login_iv_qq);

        tvReturn = findViewById(R.id.dialog_login_tv_return);
        tvGameBoxDownload = findViewById(R.id.dialog_login_tv_game_box_download);
        tvGameBoxDownloadDesc = findViewById(R.id.dialog_login_tv_game_box_download_desc);

        etAccount = findViewById(R.id.dialog_login_et_account);
        etPwd = findViewById(R.id.dialog_login_et_pwd);
        cbSavePwd = findViewById(R.id.dialog_login_cb_save_pwd);
        tvAccountLoginConfirm = findViewById(R.id.dialog_login_tv_account_login_confirm);
        tvResetPwd = findViewById(R.id.dialog_login_tv_reset_pwd);

        tvVerCode = findViewById(R.id.dialog_login_tv_verification_code);
        etPhone = findViewById(R.id.dialog_login_et_phone);
        etVerCode = findViewById(R.id.dialog_login_et_verification_code);
        tvPhoneLoginConfirm = findViewById(R.id.dialog_login_tv_phone_login_confirm);

        ivIcLogo = findViewById(R.id.dialog_login_iv_account_logo);
        rvTab = findViewById(R.id.rv_tab_layout);
        rlPhoneLogin = findViewById(R.id.dialog_login_rl_phone_login);

        // Must run after the lookups above, because isSelectedLoginTab changes the visibility of
        // those views.
        initTabView();
    }

    private void initTabView() {
        // Default tabs are built only when setLoginConfig added none from tab_data, in the order
        // phone, quick login, quick register, account. With the default flags (phone false) the
        // tabs are quick login (selected), quick register and account login.
        if (tabList.size() == 0) {
            if (phoneLogin) {
                if (tabList.size() == 0) {
                    selectMenuName = PHONE_LOGIN;
                }
                // The size is read before the add, so only the first tab added is marked selected.
                tabList.add(new PandaTabBean(PHONE_LOGIN, tabList.size() == 0));
            }
            if (quickLogin) {
                if (tabList.size() == 0) {
                    selectMenuName = QUICK_LOGIN;
                }
                tabList.add(new PandaTabBean(QUICK_LOGIN, tabList.size() == 0));
            }
            if (quickRegister) {
                if (tabList.size() == 0) {
                    selectMenuName = QUICK_REGISTER;
                }
                tabList.add(new PandaTabBean(QUICK_REGISTER, tabList.size() == 0));
            }
            if (accountLogin) {
                if (tabList.size() == 0) {
                    selectMenuName = ACCOUNT_LOGIN;
                }
                tabList.add(new PandaTabBean(ACCOUNT_LOGIN, tabList.size() == 0));
            }
        }

        // Applies the selection before the adapter is built so the visible panel matches the
        // highlighted tab. With no tabs, selectMenuName stays null, selectType becomes 999 and
        // every panel is hidden.
        isSelectedLoginTab(selectMenuName);

        // Passes 1 when there is exactly one tab and 4 otherwise; a tab click stores the new name
        // and re-applies the panel visibility.
        RvUtils.getInstance().setTabAdapter(context, rvTab, tabList, tabList.size() == 1 ? 1 : 4, new IListener.OnMainListener() {
            @Override
            public void onMenuClick(int tabTypeTmp, String menuName) {
                selectMenuName = menuName;
                isSelectedLoginTab(menuName);
            }
        });
    }

    private void initLogoView() {
        // The same app icon from VersionDataTools is loaded into all four panel logos.
        ImageTools.loadImage(ivIcLogo, VersionDataTools.getIcApp());
        ImageTools.loadImage(ivLoginLogo, VersionDataTools.getIcApp());
        ImageTools.loadImage(ivRegisterLogo, VersionDataTools.getIcApp());
        ImageTools.loadImage(ivLoginPhoneLogo, VersionDataTools.getIcApp());
    }

    @Override
    protected void initListener() {
        tvLoginClient.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
        ivQQ.setOnClickListener(this);
        tvReturn.setOnClickListener(this);
        tvGameBoxDownload.setOnClickListener(this);

        ivIcLogo.setOnClickListener(this);
        ivLoginLogo.setOnClickListener(this);
        ivRegisterLogo.setOnClickListener(this);
        ivLoginPhoneLogo.setOnClickListener(this);

        tvAccountLoginConfirm.setOnClickListener(this);
        tvResetPwd.setOnClickListener(this);
        cbSavePwd.setOnClickListener(this);
        tvVerCode.setOnClickListener(this);
        tvPhoneLoginConfirm.setOnClickListener(this);

        // Restyles tvLoginClient as the register password is typed; the button turns highlighted
        // as soon as the field is non-empty.
        etRegister.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String registerInputTxt = s.toString();
                boolean isNotEmpty = registerInputTxt.length() != 0;
                changeRegisterStyle(false, !isNotEmpty);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Highlighted when on the quick-login tab or when the register field has text, grey on
     * transparent otherwise. For example, the register tab with an empty field passes false and
     * true, so the button turns grey.
     */
    private void changeRegisterStyle(boolean isQuickLogin,boolean isEmpty){
        if(isQuickLogin || !isEmpty){
            tvLoginClient.setBackgroundResource(R.drawable.shape_bg_enter_game);
            tvLoginClient.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
        }else{
            tvLoginClient.setBackgroundResource(R.color.transparent_base);
            tvLoginClient.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Hidden panels use INVISIBLE, not GONE, so they keep their layout space while only the panel
     * for the chosen type shows.
     */
    private void isSelectedLoginTab(String menuName) {
        if (TextUtils.equals(QUICK_LOGIN, menuName)) {
            selectType = 0;
        } else if (TextUtils.equals(QUICK_REGISTER, menuName)) {
            selectType = 1;
        } else if (TextUtils.equals(ACCOUNT_LOGIN, menuName)) {
            selectType = 2;
        } else if (TextUtils.equals(PHONE_LOGIN, menuName)||TextUtils.equals(PHONE_REGISTER_LOGIN, menuName)) {
            selectType = 3;
        } else {
            selectType = 999;
        }
        setSelectTabStyle(selectType == 0, ivLoginLogo);
        setSelectTabStyle(selectType == 1, ivRegisterLogo, vRegisterLine, etRegister);
        setSelectTabStyle(selectType == 2, rlAccountLogin);
        setSelectTabStyle(selectType == 3, rlPhoneLogin);
        // The shared button appears only for quick login (0) and quick register (1); the account
        // and phone panels have their own confirm buttons.
        tvLoginClient.setVisibility(selectType < 2 ? View.VISIBLE : View.GONE);
        boolean isQuickLogin = selectType == 0;
        tvLoginClient.setText(selectType == 0 ? VersionDataTools.getSdkName() + "APP快速登录" : (selectType == 1 ? "注册" : ""));
        // Uses the current register text, so a password typed earlier keeps the button highlighted
        // after switching tabs and back.
        changeRegisterStyle(isQuickLogin,etRegister.getText().length() == 0);
    }

    /**
     * Skips a null array and null entries, so missing views in a layout do not cause a crash.
     */
    private void setSelectTabStyle(boolean isSelected, View... views) {
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Placeholder text without a size; the callback below appends the APK size once version
        // info arrives.
        tvGameBoxDownload.setText("下载" + VersionDataTools.getSdkName() + "APP");

        IRequestService.getInstance().getGameBoxVersionInfo(new OnResponseListener<GameBoxInfoBean>() {
            @Override
            public void onSuccess(int code, String msg, GameBoxInfoBean result) {
                // Stored even when null, so the download button stays inactive unless a result
                // came back.
                downloadInfoBean = result;
                if (result != null) {
                    tvGameBoxDownload.setText("下载" + VersionDataTools.getSdkName() + "APP(" + CommonTools.convertSizeToStringSpecial(result.getTarget_size()) + ")");
                }
            }
        });

        // Opening in download-only mode shows the download panel at once with a fixed description.
        if (isDownloadGameBoxClient) {
            showDownloadView("微信快捷支付");
        }

        // Registered here and removed in dismiss; its onStart re-checks for the client app after
        // an install has started.
        ImTools.getInstance().addLifecycleListener(onLifecycleListener);

        initAccountLoginData();
        initLogoView();
    }

    private void initAccountLoginData() {
        // The remember flag is saved as the string "true" or "false"; an empty value means no
        // choice was ever saved.
        String isSavePwd = SpUtil.get("app_is_remember");
        if (!TextUtils.isEmpty(isSavePwd)) {
            boolean isChecked = isSavePwd.equals("true");
            setCbSavePwd(isChecked);
            if (isChecked) {
                // Account and password are filled back in only when the saved flag is "true".
                etAccount.setText(SpUtil.get("app_account"));
                etPwd.setText(SpUtil.get("app_password"));
            }
        } else {
            // With no saved choice, remembering defaults to on. Only the selected state is set
            // here, not the image.
            cbSavePwd.setSelected(true);
        }
    }

    /**
     * Keeps the selected state, which the login click reads, in step with the checkbox image.
     */
    private void setCbSavePwd(boolean isChecked) {
        cbSavePwd.setSelected(isChecked);
        cbSavePwd.setImageResource(isChecked ? R.drawable.nim_contact_checkbox_checked_green : R.drawable.nim_contact_checkbox_unchecked);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregisters the listener so it stops acting on this dialog once it is closed. hide(),
        // used for password reset, keeps it registered.
        if (onLifecycleListener != null) {
            ImTools.getInstance().removeLifecycleListener(onLifecycleListener);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_login_tv_login_client) {
            // Quick login starts OAuth with type "1" and this app's package name if the client is
            // installed; otherwise it shows the download panel.
            if (selectType == 0) {
                if (CommonTools.isAvailable(context, VersionDataTools.getClientPackageName())) {
                    OAuthTools.startOauth(context, "1", Tools.getPackageName(context));
                } else {
                    showDownloadView(VersionDataTools.getSdkName() + "APP快速登录");
                }
            } else if (selectType == 1) {
                // The register field holds the new account's password; an empty field returns
                // without any message.
                String pwd = etRegister.getText().toString();
                if(TextUtils.isEmpty(pwd)){
                    return;
                }
                if (ChannelTools.getInstance().channelNoIsEmpty()) {
                    Tus.s("渠道号不能为空");
                    return;
                }
                // quickRegister needs an Activity, so a non-Activity context only shows a toast.
                if (context instanceof Activity) {
                    IRequestService.getInstance().quickRegister((Activity) context,pwd,new OnResponseListener<UserInfoBean>() {
                        @Override
                        public void onSuccess(int code, String msg, UserInfoBean response) {
                            String userId = response.getUser_id();
                            // An empty user id in the response ends the flow silently. Otherwise
                            // the saved login info uses style 0 and the typed password, and
                            // RegisterSuccessDialog receives the callback.
                            if(!TextUtils.isEmpty(userId)){
                                Tus.s("注册成功");
                                UserInfoData.userId = userId;

                                LoginInfoBean loginInfoBean = new LoginInfoBean();
                                loginInfoBean.setUser_id(userId);
                                loginInfoBean.setLogin_style(0);
                                loginInfoBean.setNick_name(response.getNick_name());
                                loginInfoBean.setPassword(pwd);
                                LogUtil.i("TestPrint-quickRegister:" + userId);
                                SpUtil.put("LOGIN_INFO_BEAN", JsonUtils.toJson(loginInfoBean));

                                RegisterSuccessDialog registerSuccessDialog = new RegisterSuccessDialog(LoginDialog.this.context);
                                registerSuccessDialog.setData(userId,response.getNick_name(),onQuickRegisterListener);
                                registerSuccessDialog.show();
                            }
                        }
                    });
                } else {
                    Tus.s("Context 无法转换成 Activity");
                }
            }
        } else if (v.getId() == R.id.dialog_login_iv_wechat) {
            goToGameBox("2");
        } else if (v.getId() == R.id.dialog_login_iv_qq) {
            goToGameBox("3");
        } else if (v.getId() == R.id.dialog_login_tv_return) {
            // In download-only mode there is no login panel to go back to, so the return button
            // closes the dialog.
            if (isDownloadGameBoxClient) {
                dismiss();
            } else {
                rlDownload.setVisibility(View.GONE);
                rlLogin.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.dialog_login_tv_game_box_download) {
            // Ignores taps while a download runs; before version info loads, the null check below
            // also makes the tap do nothing.
            if (isDownloading) {
                return;
            }

            if (downloadInfoBean != null) {
                isDownloading = true;
                tvGameBoxDownload.setText(VersionDataTools.getSdkName() + "即将开始下载...");
                String apkFileUrl = downloadInfoBean.getApk_file_url();
                IRequestService.getInstance().downloadGameBoxFile(apkFileUrl, new OnFileDownloadListener() {
                    @Override
                    public void download(long currentSize, long totalSize, double progress) {
                        // Shows progress to one decimal place, e.g. 42.37 shows as "42.4%".
                        tvGameBoxDownload.setText(VersionDataTools.getSdkName() + "下载进度:" + String.format("%.1f", (float) progress) + "%");
                        // At 100 the flag is cleared, isInstall is set for the lifecycle listener,
                        // and the installer is launched on game_box.apk from CommonTools' download
                        // location.
                        if (progress >= 100) {
                            isDownloading = false;
                            isInstall = true;
                            File apkFile = CommonTools.getInstance().getDownloadFile("game_box.apk");
                            CommonTools.getInstance().installApp(LoginDialog.this.context, apkFile);
                        }
                    }
                });
            }
        } else if (v.getId() == R.id.dialog_login_iv_login_logo ||
                v.getId() == R.id.dialog_login_iv_account_logo ||
                v.getId() == R.id.dialog_login_iv_phone_logo ||
                v.getId() == R.id.dialog_login_iv_register_logo) {
            // Taps on any of the four logos only call CommonTools.fastClick.
            CommonTools.fastClick();
        } else if (v.getId() == R.id.dialog_login_tv_account_login_confirm) {
            // This local shadows the etAccount field; the field is reached through this.etAccount.
            String etAccount = this.etAccount.getText().toString();
            if (TextUtils.isEmpty(etAccount)) {
                Tus.s("请输入账号");
                return;
            }

            String etPwd = this.etPwd.getText().toString();
            if (TextUtils.isEmpty(etPwd)) {
                Tus.s("请输入密码");
                return;
            }

            // The loading indicator is hidden again in both onSuccess and onFailure.
            IApiService.getInstance().showLoading(true);
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("mobile", etAccount);
            paramMap.put("password", etPwd);
            paramMap.put("login_type", "0");
            paramMap.put("app_no", ChannelTools.getInstance().getAppNo());
            // The "mobile" key carries whatever was typed as the account, with login_type "0", the
            // channel's app number and the device id added.
            CommonTools.getInstance().addDeviceIdToMap(paramMap);

            // The remember choice and account are saved before the request, whatever its outcome;
            // the password is saved only when remembering is selected, and an empty string
            // otherwise.
            SpUtil.put("app_is_remember", cbSavePwd.isSelected() ? "true" : "false");
            SpUtil.put("app_account", etAccount);
            SpUtil.put("app_password", cbSavePwd.isSelected() ? etPwd : "");

            IApiService.getInstance().post("/gameuser/login", paramMap, LoginBean.class, new OnResponseListener<LoginBean>() {
                @Override
                public void onSuccess(int code, String msg, LoginBean result) {
                    IApiService.getInstance().showLoading(false);
                    LogUtil.i("TestResponse:" + code + "--" + msg + "--" + result.getNick_name());
                    String userId = result.getUser_id();
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }
                    UserInfoData.userId = userId;

                    LoginInfoBean loginInfoBean = new LoginInfoBean();
                    loginInfoBean.setUser_id(result.getUser_id());
                    loginInfoBean.setLogin_style(0);
                    // For account login the typed account text is saved as the nick name, together
                    // with the password and style 0.
                    loginInfoBean.setNick_name(etAccount);
                    loginInfoBean.setPassword(etPwd);
                    LogUtil.i("TestPrint-LOGIN:" + userId);
                    SpUtil.put("LOGIN_INFO_BEAN", JsonUtils.toJson(loginInfoBean));

                    if (onQuickRegisterListener != null) {
                        onQuickRegisterListener.onQuickRegister(true, userId);
                    }
                }

                @Override
                public void onFailure(int code, String msg, LoginBean response) {
                    super.onFailure(code, msg, response);
                    IApiService.getInstance().showLoading(false);
                }
            });
        } else if (v.getId() == R.id.dialog_login_tv_reset_pwd) {
            // hide() rather than dismiss keeps this dialog's state and lifecycle listener; when
            // InfoSetDialog (type 1004) is dismissed, this dialog is shown again.
            hide();
            InfoSetDialog infoSetDialog = new InfoSetDialog(context);
            infoSetDialog.setInfoType(1004);
            infoSetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showLoginDialog();
                }
            });
            infoSetDialog.show();
        } else if (v.getId() == R.id.dialog_login_cb_save_pwd) {
            setCbSavePwd(!cbSavePwd.isSelected());
        } else if (v.getId() == R.id.dialog_login_tv_verification_code) {
            // Requests a code only for a non-empty phone number. On success, focus moves to the
            // code field and a 60-second countdown starts on tvVerCode.
            String phone = etPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Tus.s("请输入手机号");
                return;
            }
            IRequestService.getInstance().getLoginCode(phone, new OnResponseListener<String>() {
                @Override
                public void onSuccess(int code, String msg, String response) {
                    Tus.s(R.string.ver_code_get_success);
                    etVerCode.setFocusable(true);
                    etVerCode.setFocusableInTouchMode(true);// 设置可触摸
                    etVerCode.requestFocus();

                    HandlerUtils.startLoginTimer(60, new TimerListener() {
                        @Override
                        public void refreshTime(int time) {
                            // Each tick shows the remaining seconds; at 0 the label goes back to
                            // the original prompt.
                            tvVerCode.setText(time == 0 ? "获取验证码" : time + "s后重新获取");
                        }
                    });
                }
            });
        } else if (v.getId() == R.id.dialog_login_tv_phone_login_confirm) {
            String phone = etPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Tus.s("请输入手机号");
                return;
            }
            String verCode = etVerCode.getText().toString();
            if (TextUtils.isEmpty(verCode)) {
                Tus.s("请输入验证码");
                return;
            }
            // A successful phone login saves style 1 with the phone number and no password, then
            // notifies the callback like account login does.
            IRequestService.getInstance().verCodeLogin(phone, verCode, new OnResponseListener<LoginBean>() {
                @Override
                public void onSuccess(int code, String msg, LoginBean result) {
                    IApiService.getInstance().showLoading(false);
                    LogUtil.i("TestResponse:" + code + "--" + msg + "--" + result.getNick_name());
                    String userId = result.getUser_id();
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }
                    UserInfoData.userId = userId;

                    LoginInfoBean loginInfoBean = new LoginInfoBean();
                    loginInfoBean.setUser_id(userId);
                    loginInfoBean.setLogin_style(1);
                    loginInfoBean.setMobile(phone);
                    LogUtil.i("TestPrint-verCodeLogin:" + JsonUtils.toJson(loginInfoBean));
                    SpUtil.put("LOGIN_INFO_BEAN", JsonUtils.toJson(loginInfoBean));

                    if (onQuickRegisterListener != null) {
                        onQuickRegisterListener.onQuickRegister(true, userId);
                    }
                }

                @Override
                public void onFailure(int code, String msg, LoginBean response) {
                    super.onFailure(code, msg, response);
                    IApiService.getInstance().showLoading(false);
                }
            });
        }
    }

    /**
     * A missing channel number stops here with a toast, leaving the login panel visible. Otherwise
     * the reason text is shown above the download prompt and the panels swap.
     */
    private void showDownloadView(String s) {
        if (ChannelTools.getInstance().channelNoIsEmpty()) {
            Tus.s("渠道号不能为空");
            return;
        }
        tvGameBoxDownloadDesc.setText(s + ",需要\n下载" + VersionDataTools.getSdkName() + "APP");
        rlDownload.setVisibility(View.VISIBLE);
        rlLogin.setVisibility(View.GONE);
    }

    /**
     * Public entry used by the reset-password dismiss callback to bring this dialog back.
     */
    public void showLoginDialog() {
        show();
    }

    /**
     * Acts only after a download has finished and the client package is now detected. In
     * download-only mode it toasts and dismisses; otherwise it returns to the login panel.
     */
    private ImListener.OnLifecycleListener onLifecycleListener = new ImListener.OnLifecycleListener() {
        @Override
        public void onStart(Activity activity) {
            if (isInstall) {
                if (CommonTools.isAvailable(LoginDialog.this.context, VersionDataTools.getClientPackageName())) {
                    if (isDownloadGameBoxClient) {
                        Tus.s(VersionDataTools.getSdkName() + "App安装成功");
                        dismiss();
                    } else {
                        rlDownload.setVisibility(View.GONE);
                        rlLogin.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * With the client installed, type "2" starts OAuth and any other type only shows a toast;
     * without it, the download panel opens with a fixed reason.
     */
    private void goToGameBox(String loginType) {
        if (CommonTools.isAvailable(context, VersionDataTools.getClientPackageName())) {
            if (TextUtils.equals(loginType, "2")) {
                OAuthTools.startOauth(context, "2", Tools.getPackageName(context));
            }else{
                Tus.s(getString(R.string.efforts_to_develop));
            }
        } else {
            showDownloadView("微信登录");
        }
    }

    @Override
    public void setOnQuickRegisterListener(IListener.OnQuickRegisterListener onQuickRegisterListener) {
        this.onQuickRegisterListener = onQuickRegisterListener;
    }

    /**
     * initData reads this flag, so it only changes the opening panel when set before initData
     * runs.
     */
    public void setDownloadGameBoxClient(boolean downloadGameBoxClient) {
        isDownloadGameBoxClient = downloadGameBoxClient;
    }

    /**
     * Reads the four tab flags from the "param_list" object, with phone login off and the rest on
     * by default. A "tab_data" JSON array of tab names is appended to tabList with the first one
     * selected, which makes initTabView skip the flags. For example, ["账号登录","快速登录"] gives two
     * tabs with account login selected.
     */
    @Override
    public void setLoginConfig(String loginConfig) {
        LogUtil.i("TestPrint-setLoginConfig:" + loginConfig);
        if (!TextUtils.isEmpty(loginConfig)) {
            JSONObject paramJsonObj = JsonUtils.optJSONObject(loginConfig, "param_list");
            if (paramJsonObj != null) {
                quickLogin = paramJsonObj.optBoolean("quick_login", true);
                quickRegister = paramJsonObj.optBoolean("quick_register", true);
                accountLogin = paramJsonObj.optBoolean("account_login", true);
                phoneLogin = paramJsonObj.optBoolean("phone_login", false);

                if (paramJsonObj.has("tab_data")) {
                    String tabDataStr = paramJsonObj.optString("tab_data");
                    if (!TextUtils.isEmpty(tabDataStr)) {
                        // This local array shadows the tabList field; entries are added through
                        // this.tabList.
                        JSONArray tabList = JsonUtils.getJsonArray(tabDataStr);
                        int count = tabList == null ? 0 : tabList.length();
                        for (int i = 0; i < count; i++) {
                            String menuName = tabList.optString(i);
                            if (i == 0) {
                                selectMenuName = menuName;
                            }
                            PandaTabBean pandaTabBean = new PandaTabBean(menuName, i == 0);
                            this.tabList.add(pandaTabBean);
                        }
                    }
                }
            }
        }
    }

}
