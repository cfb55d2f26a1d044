/*
 * Asks the user to confirm opening the app named by VersionDataTools.getSdkName() followed by
 * "APP". Either button closes the dialog; only confirm then forwards the click to the listener the
 * caller set.
 */
package cn.valnonix.paysdk.servicelayout.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.base.BaseDialog;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;
import cn.valnonix.paysdk.servicelayout.R;

/**
 * Description： 打开app弹窗
 */
public class OpenAppTipDialog extends BaseDialog implements View.OnClickListener {
    /** 确认按钮点击回调 **/
    private View.OnClickListener confirmClickListener;

    private TextView tvAppName;
    private TextView tvCancel;
    private TextView tvConfirm;

    public OpenAppTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_tip_open_app;
    }

    @Override
    protected void initView() {
        tvConfirm = find(R.id.dialog_tip_open_tv_confirm);
        tvCancel = find(R.id.dialog_tip_open_tv_cancel);
        tvAppName = find(R.id.dialog_tip_open_tv_desc_app);
    }

    @Override
    protected void initListener() {
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvAppName.setText(VersionDataTools.getSdkName() + "APP");
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so the dialog closes on either button even when no confirm
        // listener is set.
        dismiss();
        if (v.getId() == R.id.dialog_tip_open_tv_confirm) {
            if (confirmClickListener != null) {
                confirmClickListener.onClick(v);
            }
        } else if (v.getId() == R.id.dialog_tip_open_tv_cancel) {

        }
    }

    /**
     * Passing null removes the callback, and confirm then only closes the dialog.
     */
    public void setConfirmClickListener(View.OnClickListener listener) {
        this.confirmClickListener = listener;
    }
}
