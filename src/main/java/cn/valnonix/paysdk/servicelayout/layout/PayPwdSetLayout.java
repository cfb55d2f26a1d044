/*
 * Guides the user through changing the pay password as a step machine driven by setStep and
 * isClickForwardPwd, with setStepLayout redrawing the panels and labels and clearing the input for
 * each step. The normal path is step 1 old password, step 2 new password, step 3 confirm; after
 * "忘记密码" it is step 2 SMS code, step 3 new password, step 4 confirm. The back button moves one
 * step back and clears the values of the step being left, and at step 1 it closes the layout. A
 * Handler counts down the "获取验证码" button once a code is requested.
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
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicebase.view.custom.PasswordInputView;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;

/**
 * 描述：支付密码设置界面
 */
public class PayPwdSetLayout extends BaseILayout implements View.OnClickListener {

    // 当前设置步骤，从1开始
    private int setStep = 1;

    private TextView tvDesc; // 描述
    private PasswordInputView piv; // 支付密码输入框
    private TextView tvNextStep; // 下一步
    private TextView tvNextStepVerCode; // 下一步(验证码)
    private TextView tvPwdForward; // 忘记密码
    private View.OnClickListener backClickListener;
    private RelativeLayout rlInput; // 输入密码的布局
    private RelativeLayout rlVerCode; // 验证码验证的布局
    private TextView tvMobile; // 手机号
    private TextView tvVerificationCode; // 获取验证码
    private EditText etVerificationCode; // 验证码

    /**
     * Values kept across steps so the confirm step can compare the two entries and reject reuse of
     * the old password.
     */
    private String oldPayPwd; // 老支付密码
    private String firstInputPwd; // 第一次输入的密码
    private String againInputPwd; // 再次输入的密码
    /**
     * Set by the forgot-password link and reset only when setStepLayout draws step 1; it chooses
     * which meaning steps 2 to 4 have.
     */
    private boolean isClickForwardPwd; // 是否点击了忘记密码

    public PayPwdSetLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.layout_pay_pwd_set;
    }

    @Override
    public void initView() {
        initTitleLayout();
        tvDesc = find(R.id.layout_pay_pwd_set_tv_desc);
        piv = find(R.id.layout_pay_pwd_set_piv);
        tvNextStep = find(R.id.layout_pay_pwd_set_tv_next_step);
        tvNextStepVerCode = find(R.id.layout_pay_pwd_set_tv_ver_code_next_step);
        tvPwdForward = find(R.id.layout_pay_pwd_set_tv_forward);
        rlInput = find(R.id.layout_pay_pwd_set_rl_input);
        rlVerCode = find(R.id.layout_pay_pwd_set_rl_ver_code);
        tvMobile = find(R.id.layout_pay_pwd_set_tv_mobile);
        tvVerificationCode = find(R.id.layout_pay_pwd_set_tv_ver_code);
        etVerificationCode = find(R.id.layout_pay_pwd_set_et_ver_code);
    }

    /**
     * 设置支付密码监听
     */
    @Override
    public void initListener() {
        super.initListener();
        tvNextStep.setOnClickListener(this);
        tvNextStepVerCode.setOnClickListener(this);
        tvPwdForward.setOnClickListener(this);
        tvVerificationCode.setOnClickListener(this);
        if (findViewById(R.id.title_fl_back) != null && backClickListener != null) {
            findViewById(R.id.title_fl_back).setOnClickListener(backClickListener);
        }
        // This listener is attached after backClickListener to the same view, so the step-back
        // handling below is what runs on tap.
        findViewById(cn.valnonix.paysdk.servicebase.R.id.title_fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setStep == 1) { // 第一步
                    if (removeCurrentViewListener != null) {
                        removeCurrentViewListener.onClick(v);
                    }
                } else if ((setStep == 2 && !isClickForwardPwd) || (setStep == 3 && isClickForwardPwd)) { // 第二步
                    // Going back from new-password entry (step 2 normal, step 3 forgot) clears the
                    // old password; back from step 2 of the forgot path clears nothing.
                    oldPayPwd = "";
                } else if ((setStep == 3) || (setStep == 4 && isClickForwardPwd)) { // 第三步
                    // Going back from the confirm step (step 3 normal, step 4 forgot) clears both
                    // new-password entries.
                    firstInputPwd = "";
                    againInputPwd = "";
                }
                if (setStep > 1) {
                    // Going back to step 1 also resets isClickForwardPwd through setStepLayout.
                    setStep--;
                    setStepLayout();
                }
            }
        });
    }

    private void setVerificationCodeClickable(boolean isClickable) {
        tvVerificationCode.setClickable(isClickable);
        tvVerificationCode.setEnabled(isClickable);
        // Text is only restored when enabling, because the countdown writes its own text while the
        // button is disabled.
        if (isClickable) {
            tvVerificationCode.setText("获取验证码");
        }
    }

    @Override
    public void initData() {
        tvTitleCenter.setText("设置支付密码");
        tvMobile.setText("请验证手机" + Tools.hideMobileNumber(UserInfoData.getMobile()));
        setStepLayout();
    }

    private void setStepLayout() {
        tvPwdForward.setVisibility(setStep == 1 ? View.VISIBLE : View.GONE);
        // The SMS panel replaces the password panel only at step 2 of the forgot path.
        rlInput.setVisibility(setStep == 2 && isClickForwardPwd ? View.GONE : View.VISIBLE);
        rlVerCode.setVisibility(setStep == 2 && isClickForwardPwd ? View.VISIBLE : View.GONE);

        // The input is cleared on every redraw, so each step starts empty, including after moving
        // back.
        piv.setText("");
        if (setStep == 1) { // 第一步
            isClickForwardPwd = false;
            tvDesc.setText("请输入原始支付密码验证身份");
            tvNextStep.setText("下一步");
        } else if (setStep == 2) { // 第二步
            // Step 2 of the forgot path leaves the labels as they are, since the password panel is
            // hidden there.
            if (!isClickForwardPwd) {
                tvDesc.setText("请输入6位新密码");
                tvNextStep.setText("下一步");
            }
        } else if (setStep == 3) { // 第三步
            if (isClickForwardPwd) {
                tvDesc.setText("请输入6位新密码");
                tvNextStep.setText("下一步");
            } else {
                tvDesc.setText("请再次输入并确认");
                tvNextStep.setText("完成");
            }
        } else if (setStep == 4) { // 第四步
            tvDesc.setText("请再次输入并确认");
            tvNextStep.setText("完成");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_pay_pwd_set_tv_next_step) { // 下一步
            String password = piv.getPassword();
            if (TextUtils.isEmpty(password)) {
                Tus.s("请输入支付密码");
                return;
            }

            if (setStep == 1) {
                oldPayPwd = password; // TODO: 校验老支付密码，不正确提示，正确进行下一步
                Tus.s("支付密码校验成功！");
            } else if ((setStep == 2 && !isClickForwardPwd) || (setStep == 3 && isClickForwardPwd)) {
                firstInputPwd = password;
            } else if (setStep == 3 || setStep == 4) {
                againInputPwd = password;
                if (!TextUtils.equals(firstInputPwd, againInputPwd)) {
                    Tus.s("两次输入密码不一致");
                    return;
                }
                if (TextUtils.equals(oldPayPwd, againInputPwd)) {
                    Tus.s("新密码和原密码不能相同");
                    return;
                }
                Tus.s("新密码设置成功！");
                if (removeCurrentViewListener != null) {
                    removeCurrentViewListener.onClick(v);
                }
                return;
            }
            setStep++;
            setStepLayout();
        } else if (v.getId() == R.id.layout_pay_pwd_set_tv_ver_code_next_step) {
            // TODO: 判断验证码是否正确
            String verCode = etVerificationCode.getText().toString();
            // This button sits in rlVerCode, which is only visible at step 2 of the forgot path.
            if (setStep == 2 && isClickForwardPwd && TextUtils.isEmpty(verCode)) {
                Tus.s("验证码不能为空");
                return;
            }
            setStep++;
            setStepLayout();
        } else if (v.getId() == R.id.layout_pay_pwd_set_tv_forward) { // 忘记密码
            // The link only shows at step 1, so this always moves to step 2 with the SMS panel.
            isClickForwardPwd = true;
            setStep++;
            setStepLayout();
        } else if (v.getId() == R.id.layout_pay_pwd_set_tv_ver_code) { // 获取验证码
            getVerificationCode(UserInfoData.getMobile());
        }
    }

    /**
     * Seconds left on the countdown, shared by getVerificationCode and the handler, and set back
     * to 60 when it finishes.
     */
    private int time = 60;
    private final int MSG_REFRESH_TIME = 1001;
    // 时间更新处理
    private final Handler handler = new Handler() {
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

    private void getVerificationCode(String mobile) {
        // The button is disabled before the first message, so further taps can't start a second
        // countdown chain.
        tvVerificationCode.setText(time + "s后重新获取");
        tvVerificationCode.setClickable(false);
        tvVerificationCode.setEnabled(false);
        // TODO: 发送验证码逻辑
        Tus.s("验证码发送成功，请注意查收短信");
        handler.sendEmptyMessage(MSG_REFRESH_TIME);
    }

    /**
     * Only read in initListener, so it has effect only when set before that runs.
     */
    public void setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }
}
