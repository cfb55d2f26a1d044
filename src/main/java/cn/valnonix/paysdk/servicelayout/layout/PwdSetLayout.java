/*
 * Screen for setting a new login password with an SMS code, in two modes chosen by infoType. With
 * 1004 the user types the phone number into an extra account field and the title reads "忘记密码";
 * otherwise the stored user mobile is used and shown masked in a hint. onClick validates input and
 * calls getVerificationCode or modifyPwd, both through IRequestService. A successful code request
 * stores the returned user_id, which modifyPwd later sends with the new password, and the
 * countdown built from time and handler disables the code button between requests.
 */
package cn.valnonix.paysdk.servicelayout.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.bean.LoginInfoBean;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.JsonUtils;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;

import org.json.JSONObject;

/**
 * Describe:设置登录密码
 */
public class PwdSetLayout extends BaseILayout implements View.OnClickListener {
    /**
     * Seconds left before the code button is re-enabled; handler counts it down and resets it to
     * 60 at zero.
     */
    private int time = 60;
    private final int MSG_REFRESH_TIME = 1001;

    private View.OnClickListener backClickListener;
    private TextView tvConfirm;
    private EditText etAccount;
    private EditText etPwd;
    private EditText etPwdAgain;
    private TextView tvDesc;
    private EditText etVerificationCode;
    private TextView tvVerificationCode;
    /**
     * Mode switch read by initData and by each onClick; only 1004 changes behaviour, and any other
     * value, including the default 0, gives the change-password mode.
     */
    private int infoType;
    /**
     * Filled from data.user_id of a successful code response and passed to resetPassword; it stays
     * null until a code is obtained, and each later successful code response that contains a data
     * object overwrites it.
     */
    private String user_id;

    public PwdSetLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.layout_pwd_set;
    }

    @Override
    public void initView() {
        initTitleLayout();
        tvConfirm = find(R.id.layout_pwd_set_tv_confirm);
        etAccount = find(R.id.layout_pwd_set_et_account);
        etPwd = find(R.id.layout_pwd_set_et_pwd);
        etPwdAgain = find(R.id.layout_pwd_set_et_pwd_again);
        tvDesc = find(R.id.layout_pwd_set_tv_desc);
        etVerificationCode = find(R.id.layout_pwd_set_et_verification_code);
        tvVerificationCode = find(R.id.layout_pwd_set_tv_verification_code);
    }

    @Override
    public void initListener() {
        if (findViewById(R.id.title_fl_back) != null && backClickListener != null) {
            findViewById(R.id.title_fl_back).setOnClickListener(backClickListener);
        }
        tvConfirm.setOnClickListener(this);
        tvVerificationCode.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // In 1004 mode the account field is shown and the masked-mobile hint hidden; the three
        // inputs get 10dp padding on every side, converted to pixels for the device density.
        if (infoType == 1004) {
            int dp10 = Tools.dp2px(10.0F);
            etAccount.setPadding(dp10, dp10, dp10, dp10);
            etPwd.setPadding(dp10, dp10, dp10, dp10);
            etPwdAgain.setPadding(dp10, dp10, dp10, dp10);
            etAccount.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.GONE);
        }
        tvTitleCenter.setText(infoType == 1004 ? "忘记密码" : "修改密码");
        tvVerificationCode.setText("获取验证码");
        // The hint text is set in both modes, though it is visible only outside 1004 mode.
        tvDesc.setText("验证码将发送到手机号" + Tools.hideMobileNumber(UserInfoData.getMobile()) + "上");
    }

    /**
     * Each message lowers time and reposts itself after a second, and a message that finds time at
     * zero resets it and re-enables the button, so the button comes back about 60 seconds after a
     * code is sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_REFRESH_TIME) {
                if (time <= 0) {
                    time = 60;
                    setVerificationCodeClickable(true);
                } else {
                    time--;
                    tvVerificationCode.setText(time + "s后重新获取");
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_TIME, 1000);
                }
            }
        }
    };

    public void setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    @Override
    public void onClick(View v) {
        String pwd = etPwd.getText().toString();
        String pwdAgain = etPwdAgain.getText().toString();
        // Outside 1004 mode the number comes from the stored user data and is not validated; in
        // 1004 mode the typed account must pass the mobile check before either button does
        // anything.
        String mobile = UserInfoData.getMobile();
        if (infoType == 1004) {
            String account = etAccount.getText().toString();
            if (!Tools.isMobileNumber(account)) {
                Tus.s("请输入正确的手机号");
                return;
            }
            mobile = account;
        }
        // Checks run in a fixed order (password, repeat, match, code), and the first failure shows
        // its message and stops.
        if (v.getId() == R.id.layout_pwd_set_tv_confirm) {
            String verCode = etVerificationCode.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                Tus.s("请输入密码");
                return;
            }
            if (TextUtils.isEmpty(pwdAgain)) {
                Tus.s("请再次输入密码");
                return;
            }
            if (!TextUtils.equals(pwd, pwdAgain)) {
                Tus.s("两次密码输入不一致");
                return;
            }
            if (TextUtils.isEmpty(verCode)) {
                Tus.s("请输入验证码");
                return;
            }
            modifyPwd(mobile, verCode, pwd);
        } else if (v.getId() == R.id.layout_pwd_set_tv_verification_code) {
            getVerificationCode(mobile);
        }
    }

    /**
     * 修改密码
     */
    private void modifyPwd(String mobile, String verCode, String newPwd) {
        // user_id comes from the last successful code response, so confirming without first
        // requesting a code sends null.
        IRequestService.getInstance().resetPassword(mobile, verCode, newPwd,user_id, new OnResponseListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                Tus.s("密码修改成功");
                // If a saved login record exists and parses, its password is replaced with the new
                // one so the stored login stays current; if parsing yields null the record is left
                // unchanged.
                if (SpUtil.contains("LOGIN_INFO_BEAN")) {
                    LoginInfoBean loginInfoBean = JsonUtils.fromJsonTryException(SpUtil.get("LOGIN_INFO_BEAN"), LoginInfoBean.class);
                    if (loginInfoBean != null) {
                        loginInfoBean.setPassword(newPwd);
                        SpUtil.put("LOGIN_INFO_BEAN", JsonUtils.toJson(loginInfoBean));
                    }
                }
                // The back listener is called with a null view to leave the screen, so any
                // listener supplied must not rely on its argument.
                if (backClickListener != null) {
                    backClickListener.onClick(null);
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode(String mobile) {
        // Disabled before the request so a pending request cannot be triggered twice; the text
        // shows the current time value, 60 unless a countdown was cut short.
        tvVerificationCode.setText(time + "s后重新获取");
        tvVerificationCode.setClickable(false);
        tvVerificationCode.setEnabled(false);
        IRequestService.getInstance().forgetPassword(mobile, new OnResponseListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                LogUtil.i("TestResponse:" + mobile + "------" + response);
                try {
                    JSONObject jo = new JSONObject(response);
                    // A missing resultCode reads as 0 and is treated as failure; only 100 means
                    // the code was sent.
                    int resultCode = jo.optInt("resultCode");
                    String resultDesc = jo.optString("resultDesc");
                    if (resultCode == 100) {
                        Tus.s("验证码发送成功，请注意查收短信");
                        etVerificationCode.setFocusable(true);
                        etVerificationCode.setFocusableInTouchMode(true);
                        etVerificationCode.requestFocus();
                        // The countdown starts before user_id is read, and a missing data object
                        // leaves the previous user_id in place.
                        handler.sendEmptyMessage(MSG_REFRESH_TIME);
                        JSONObject data = jo.optJSONObject("data");
                        if(data!=null){
                            user_id = data.optString("user_id");
                        }
                        setVerificationCodeClickable(false);
                    } else {
                        Tus.s(resultDesc);
                        setVerificationCodeClickable(true);
                    }
                } catch (Exception e) {
                    Tus.s("系统错误，请重试");
                    setVerificationCodeClickable(true);
                }
            }
        });
    }

    /**
     * 设置验证码是否可以点击
     */
    private void setVerificationCodeClickable(boolean isClickable) {
        // Enabling restores the original label; disabling keeps the text, which the countdown
        // keeps replacing.
        tvVerificationCode.setClickable(isClickable);
        tvVerificationCode.setEnabled(isClickable);
        if (isClickable) {
            tvVerificationCode.setText("获取验证码");
        }
    }

    /**
     * Has to be set before initData runs for the title, hint and fields to match the mode; onClick
     * reads the current value on each tap.
     */
    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }
}
