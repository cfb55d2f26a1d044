/*
 * Screen for binding a mobile number by SMS code: the user enters a number, requests a code, then
 * confirms, and a successful bind replaces the form with a success panel. onClick validates the
 * number and routes to getVerificationCode or bindMobile, each of which calls IRequestService and
 * reacts in its onSuccess callback. The time field and handler form a shared countdown that keeps
 * the code button disabled between requests, and bindSuccess stops it. Callers may supply a back
 * listener and a BindForPayHandler, which is finished after a bind.
 */
package cn.valnonix.paysdk.servicelayout.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;
import cn.galsavo.core.handler.BindForPayHandler;

import org.json.JSONObject;

/**
 * Describe:设置手机号
 */
public class PhoneSetLayout extends BaseILayout implements View.OnClickListener {
    /**
     * Seconds left in the resend countdown; handler lowers it and restores it to 60 at zero, so it
     * is also the starting value shown when a code is requested.
     */
    private int time = 60;
    /**
     * The only message type the countdown handler reacts to; bindSuccess removes pending messages
     * of this type to stop the countdown.
     */
    private final int MSG_REFRESH_TIME = 1001;

    /**
     * Read only in initListener, so it reaches the title back button only if it is set before that
     * runs.
     */
    private View.OnClickListener backClickListener;
    private TextView tvConfirm;
    private EditText etPhone;
    private TextView tvFinish;
    private TextView tvDesc;
    private TextView tvTip;
    private EditText etVerificationCode;
    private TextView tvVerificationCode;
    /**
     * Two panels; bindSuccess hides the first and shows the second.
     */
    private RelativeLayout rlBindMobile, rlBindSuccess;
    private TextView tvMobile;

    /**
     * Optional; when set, it is finished after a successful bind.
     */
    private BindForPayHandler mBindForPayHandler;

    public PhoneSetLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.layout_phone_set;
    }

    @Override
    public void initView() {
        initTitleLayout();
        tvConfirm = find(R.id.layout_phone_set_tv_confirm);
        etPhone = find(R.id.layout_phone_set_et_phone);
        tvFinish = find(R.id.layout_phone_set_tv_finish);
        tvDesc = find(R.id.layout_phone_set_tv_desc);
        tvTip = find(R.id.layout_phone_set_tv_tip);
        etVerificationCode = find(R.id.layout_phone_set_et_verification_code);
        tvVerificationCode = find(R.id.layout_phone_set_tv_verification_code);
        rlBindMobile = find(R.id.layout_phone_set_rl_bind_mobile);
        rlBindSuccess = find(R.id.layout_phone_set_rl_bind_success);
        tvMobile = find(R.id.layout_pay_pwd_set_tv_mobile_success);
    }

    @Override
    public void initListener() {
        // The back view lookup is null-checked because the title layout may not contain it, and
        // without a listener the button is left unwired.
        if (findViewById(R.id.title_fl_back) != null && backClickListener != null) {
            findViewById(R.id.title_fl_back).setOnClickListener(backClickListener);
        }
        tvConfirm.setOnClickListener(this);
        tvVerificationCode.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvTitleCenter.setText("账号安全设置");
        tvVerificationCode.setText("获取验证码");
    }

    /**
     * Handler() binds to the Looper of the thread that constructs this layout, so the countdown
     * and its view updates run there. Each message lowers time by one and reposts itself a second
     * later, until a message finds time at zero, resets it and re-enables the button. Example:
     * starting at 60, the first message shows 59s, the one 59 seconds later shows 0s, and the
     * next, at 60 seconds, re-enables the button.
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
        // The number is validated before the clicked view is checked, so an invalid number blocks
        // both requesting a code and confirming.
        String mobile = etPhone.getText().toString();
        if (!Tools.isMobileNumber(mobile)) {
            Tus.s(getString(R.string.please_input_correct_phone));
            return;
        }
        // Confirm also needs a non-empty code; its format is not checked here.
        if (v.getId() == R.id.layout_phone_set_tv_confirm) {
            String verCode = etVerificationCode.getText().toString();
            if (TextUtils.isEmpty(verCode)) {
                Tus.s("请输入验证码");
                return;
            }
            bindMobile(mobile, verCode);
        } else if (v.getId() == R.id.layout_phone_set_tv_verification_code) {
            getVerificationCode(mobile);
        }
    }

    /**
     * 绑定手机号
     */
    private void bindMobile(String mobile, String verCode) {
        // Only onSuccess is handled here; the response is logged but not parsed, so reaching this
        // callback is what marks the bind as done.
        IRequestService.getInstance().rebindMobile(mobile, verCode, new OnResponseListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                LogUtil.i("TestResponse:" + mobile + "------" + response);
                //绑定成功
                Tus.s("绑定成功");
                // The new number is stored both in the in-memory user data and under the
                // "bind_number" preference key before the screen switches to the success panel.
                UserInfoData.setMobile(mobile);
                SpUtil.put("bind_number", mobile);
                bindSuccess(mobile);
                if (mBindForPayHandler != null) {
                    mBindForPayHandler.finish();
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode(String mobile) {
        // The button is disabled and shows the starting countdown before the request is sent, so
        // repeated taps cannot fire a second request while one is pending.
        tvVerificationCode.setText(time + "s后重新获取");
        tvVerificationCode.setClickable(false);
        tvVerificationCode.setEnabled(false);
        IRequestService.getInstance().rebindVerCode(mobile, new OnResponseListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                LogUtil.i("TestResponse:" + mobile + "------" + response);
                try {
                    JSONObject jo = new JSONObject(response);
                    // optInt gives 0 when resultCode is missing, which falls into the failure
                    // branch because only 100 counts as sent.
                    int resultCode = jo.optInt("resultCode");
                    String resultDesc = jo.optString("resultDesc");
                    if (resultCode == 100) {
                        Tus.s("验证码发送成功，请注意查收短信");
                        // Focus moves to the code field so the user can type the SMS code right
                        // away.
                        etVerificationCode.setFocusable(true);
                        etVerificationCode.setFocusableInTouchMode(true);
                        etVerificationCode.requestFocus();
                        // Starts the countdown; the button stays disabled until handler counts
                        // time down to zero.
                        handler.sendEmptyMessage(MSG_REFRESH_TIME);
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
        // Disabling keeps the current text, which the countdown overwrites each second; enabling
        // restores the original label.
        tvVerificationCode.setClickable(isClickable);
        tvVerificationCode.setEnabled(isClickable);
        if (isClickable) {
            tvVerificationCode.setText("获取验证码");
        }
    }

    /**
     * Puts the screen in its finished state: shows the bound number, locks the phone field, hides
     * the tip and confirm button, and stops any running countdown by dropping pending messages.
     */
    private void bindSuccess(String mobile) {
        tvMobile.setText(mobile);
        tvFinish.setSelected(true);
        tvDesc.setText(getString(R.string.already_bind_phone));
        etPhone.setEnabled(false);
        etPhone.setFocusable(false);
        etPhone.setClickable(false);
        tvTip.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.GONE);
        handler.removeMessages(MSG_REFRESH_TIME);
        rlBindMobile.setVisibility(View.GONE);
        rlBindSuccess.setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    public void setBindForPayHandler(BindForPayHandler bindForPayHandler) {
        mBindForPayHandler = bindForPayHandler;
    }
}
