/*
 * A dialog that shows a description whose links can be clicked, with one confirm button. Text may
 * be set before the views exist: it is stored in text and applied by setDesc once initData runs.
 * Confirm dismisses the dialog and passes the stored gameAccount to the account listener.
 */
package cn.valnonix.paysdk.servicelayout.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.base.BaseDialog;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicelayout.R;

public class ExplainDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvDesc;
    private TextView tvConfirm;
    private String text;
    private IListener.OnCreateAccountListener onCreateAccountListener;
    private String gameAccount;

    public ExplainDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_explain;
    }

    @Override
    protected void initView() {
        tvDesc = findViewById(R.id.dialog_explain_tv_desc);
        tvConfirm = findViewById(R.id.dialog_explain_tv_confirm);
    }

    @Override
    protected void initListener() {
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only stops touches outside the dialog from closing it; confirm is the button that
        // dismisses it.
        setCanceledOnTouchOutside(false);
        // LinkMovementMethod makes link spans in the description respond to taps.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        setDesc();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_explain_tv_confirm){
            dismiss();
            if (onCreateAccountListener != null){
                // gameAccount stays null unless the two-argument setDescText was called.
                onCreateAccountListener.onSuccess(gameAccount);
            }
        }
    }

    public void setDescText(String text){
        this.text = text;
        setDesc();
    }

    public void setDescText(String text,String gameAccount){
        this.text = text;
        this.gameAccount = gameAccount;
        setDesc();
    }

    private void setDesc() {
        // Skips the update while the view is not yet found or the text is empty, so an empty
        // string leaves the current description in place.
        if (tvDesc != null && !TextUtils.isEmpty(text)){
            tvDesc.setText(text);
        }
    }

    public void setICreateAccountListener(IListener.OnCreateAccountListener onCreateAccountListener){
        this.onCreateAccountListener = onCreateAccountListener;
    }
}
