/*
 * A dialog with one text field that sends the entered text to an OnInputListener. Confirm passes
 * non-empty text to onConfirm and leaves the dialog open. Cancel dismisses the dialog and calls
 * onCancel with an empty string.
 */
package cn.valnonix.paysdk.servicelayout.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.base.BaseDialog;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicelayout.R;

public class EditInfoDialog extends BaseDialog implements View.OnClickListener {

    private EditText etInput;
    private TextView tvConfirm;
    private TextView tvCancel;
    private IListener.OnInputListener onInputListener;

    public EditInfoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_edit_info;
    }

    @Override
    protected void initView() {
        etInput = find(R.id.dialog_edit_info_et_input);
        tvConfirm = find(R.id.dialog_edit_info_tv_confirm);
        tvCancel = find(R.id.dialog_edit_info_tv_cancel);
    }

    @Override
    protected void initListener() {
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_edit_info_tv_confirm){
            String s = etInput.getText().toString();
            // Empty input shows a toast and calls no listener method.
            if (TextUtils.isEmpty(s)){
                Tus.s("请输入内容");
                return;
            }
            // Confirm does not dismiss here, so the dialog stays visible after onConfirm.
            if (onInputListener != null){
                onInputListener.onConfirm(s);
            }
        }else if (view.getId() == R.id.dialog_edit_info_tv_cancel){
            // Dismisses before notifying, so the listener runs after the dialog has closed.
            dismiss();
            if (onInputListener != null){
                onInputListener.onCancel("");
            }
        }
    }

    public void setOnInputListener(IListener.OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }
}
