/*
 * A confirm/cancel prompt whose layout depends on type: TYPE_DEL_ACCOUNT selects a layout with a
 * verification-code input and a button that requests a code from the service. Text given through
 * setText is kept in fields and applied by setDesc, so it works whether the views already exist or
 * not; initData applies it again once they do. Confirm and cancel report to an
 * OnOperatorTipListener; the delete-account prompt stays open after confirm, so the caller can
 * read the code through getEtVerificationCode.
 */
package cn.valnonix.paysdk.servicelayout.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.base.BaseDialog;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.listener.TimerListener;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicelayout.R;
import cn.galsavo.core.handler.HandlerUtils;

/**
 * Description： 操作提示弹窗
 */
public class OperatorTipDialog extends BaseDialog implements View.OnClickListener {
    /**提示类型**/
    public int type;

    /**
     * When type equals this value, initLayout picks the delete-account layout, so setType must be
     * called before initLayout runs.
     */
    public static final int TYPE_DEL_ACCOUNT = 2001;

    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvVerificationCode;
    private EditText etVerificationCode;

    /**
     * 弹窗文案
     **/
    private String title;
    private String text;
    private String confirmText;
    private String cancelText;

    private IListener.OnOperatorTipListener onOperatorTipListener;

    public OperatorTipDialog(@NonNull Context context) {
        super(context);
    }

    public void setText(String text, String confirmText, String cancelText) {
        this.text = text;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        setDesc();
    }
    public void setText(String title,String text, String confirmText, String cancelText) {
        this.title = title;
        this.text = text;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        setDesc();
    }

    public void setOnOperatorTipListener(IListener.OnOperatorTipListener listener) {
        this.onOperatorTipListener = listener;
    }

    @Override
    protected int initLayout() {
        if (type == TYPE_DEL_ACCOUNT) {
            return R.layout.dialog_operator_tip_del_account;
        }
        return R.layout.dialog_operator_tip;
    }

    /**
     * In the plain layout the two verification-code views are absent, so those fields stay null;
     * initListener and getEtVerificationCode reflect that.
     */
    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.dialog_operator_tv_title);
        tvDesc = findViewById(R.id.dialog_operator_tv_desc);
        tvConfirm = findViewById(R.id.dialog_operator_tv_confirm);
        tvCancel = findViewById(R.id.dialog_operator_tv_cancel);
        etVerificationCode = findViewById(R.id.dialog_operator_et_verification_code);
        tvVerificationCode = findViewById(R.id.dialog_operator_tv_verification_code);
    }

    @Override
    protected void initListener() {
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        if (tvVerificationCode != null) {
            tvVerificationCode.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // Lets any link spans in the description respond to taps.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        setDesc();
    }

    @Override
    public void onClick(View v) {
        // The listener always receives an empty string. Any other type closes after confirm;
        // TYPE_DEL_ACCOUNT keeps the dialog open for the caller to handle.
        if (v.getId() == R.id.dialog_operator_tv_confirm) {
            if (onOperatorTipListener != null) {
                onOperatorTipListener.confirm("");
            }
            if (type != TYPE_DEL_ACCOUNT) {
                dismiss();
            }
        } else if (v.getId() == R.id.dialog_operator_tv_cancel) {
            if (onOperatorTipListener != null) {
                onOperatorTipListener.cancel("");
            }
            dismiss();
        } else if (v.getId() == R.id.dialog_operator_tv_verification_code) {
            // A successful request starts a 60-second timer; each remaining time is written into
            // the button label, for example 30 gives "30s后重新获取", and 0 restores "获取验证码".
            IRequestService.getInstance().deleteGameAccountVerCode(new OnResponseListener<String>() {
                @Override
                public void onSuccess(int code, String msg, String response) {
                    Tus.s(R.string.ver_code_get_success);
                    HandlerUtils.startVerificationCodeTimer(60, new TimerListener() {
                        @Override
                        public void refreshTime(int time) {
                            tvVerificationCode.setText(time == 0 ? "获取验证码" : time + "s后重新获取");
                        }
                    });
                }
            });
        }
    }

    /**
     * Null or empty values leave the layout's own text in place, and the title is made visible
     * only when one is given. The three-argument setText keeps any title set earlier.
     */
    private void setDesc() {
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        if (tvDesc != null && !TextUtils.isEmpty(text)) {
            tvDesc.setText(text);
        }
        if (tvConfirm != null && !TextUtils.isEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }
        if (tvCancel != null && !TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }
    }

    /**
     * Returns null unless the delete-account layout was used and its views have been found.
     */
    public EditText getEtVerificationCode() {
        return etVerificationCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
