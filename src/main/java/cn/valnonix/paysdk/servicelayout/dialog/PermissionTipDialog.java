/*
 * Shows a permission notice with a single acknowledge button that outside taps cannot close.
 * Tapping the button dismisses the dialog and then reports onSuccess(true) to the listener set
 * through setIGreenOperatorTipListener, if one was set.
 */
package cn.valnonix.paysdk.servicelayout.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.base.BaseDialog;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicelayout.R;

/**
 * @description 权限提示对话框
 */
public class PermissionTipDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvKnow;

    private IListener.OnOperatorListener onOperatorListener;

    public PermissionTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_permission_tip;
    }

    @Override
    protected void initView() {
        tvKnow = find(R.id.dialog_privacy_tip_tv_know);
    }

    @Override
    protected void initListener() {
        tvKnow.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Outside taps are ignored, so the user has to acknowledge the notice through the button.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_privacy_tip_tv_know) {
            // Dismisses before notifying, so the listener runs after the notice has been told to
            // close.
            dismiss();
            if (onOperatorListener != null) {
                onOperatorListener.onSuccess(true);
            }
        }
    }

    /**
     * Optional; when unset, the button only closes the dialog.
     */
    public void setIGreenOperatorTipListener(IListener.OnOperatorListener onOperatorListener) {
        this.onOperatorListener = onOperatorListener;
    }
}
