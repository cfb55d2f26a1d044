/*
 * A dialog that asks for a user name and asks the request service to create a game account with
 * it. Confirm checks that the input is not empty, starts the request with a loading indicator, and
 * closes the dialog. The callback shows a toast on failure, or passes the returned account to the
 * registered listener.
 */
package cn.valnonix.paysdk.servicelayout.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.base.BaseDialog;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicelayout.R;

public class AddAccountDialog extends BaseDialog implements View.OnClickListener {

    private EditText etInput;
    private TextView tvConfirm;
    private TextView tvCancel;
    private ProgressDialog progressDialog;
    private IListener.OnCreateAccountListener onCreateAccountListener;

    public AddAccountDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_add_account;
    }

    @Override
    protected void initView() {
        etInput = findViewById(R.id.dialog_add_account_et_input);
        tvConfirm = findViewById(R.id.dialog_add_account_tv_confirm);
        tvCancel = findViewById(R.id.dialog_add_account_tv_cancel);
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
    public void onClick(View v) {
        // Confirm with empty input only shows a toast and keeps the dialog open; text made only of
        // spaces still passes this check.
        if (v.getId() == R.id.dialog_add_account_tv_confirm){
            String name = etInput.getText().toString();
            if (TextUtils.isEmpty(name)){
                Tus.s("请正确输入用户名");
                return;
            }
            createAccount(name);
            // Dismisses right after the request starts; the result comes back later through the
            // callback.
            dismiss();
        }else if (v.getId() == R.id.dialog_add_account_tv_cancel){
            dismiss();
        }
    }

    private void createAccount(String name) {
        showLoading("创建账号中......");
        IRequestService.getInstance().createGameAccount(name, new OnResponseListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                hideLoading();
                // Reads the "game_account" value from the response body; the request counts as a
                // success only if this value is non-empty.
                String gameAccount = CommonTools.optString(result,"game_account");
                if (!TextUtils.isEmpty(gameAccount)) {
                    // With no listener set, a successful result is simply dropped.
                    if (onCreateAccountListener != null){
                        onCreateAccountListener.onSuccess(gameAccount);
                    }
                }else {
                    Tus.s("创建账号失败");
                }
            }

            @Override
            public void onFailure(int code, String msg, String result) {
                hideLoading();
                Tus.s("创建账号失败");
            }
        });

    }

    /**
     * Sets the callback that receives the created account name.
     */
    public void setICreateAccountListener(IListener.OnCreateAccountListener onCreateAccountListener) {
        this.onCreateAccountListener = onCreateAccountListener;
    }
}
