/*
 * Collects a name and ID card number and rejects either one if it is empty. It then submits them
 * through IRequestService's real-name request while a spinner ProgressDialog covers the screen. On
 * success it closes both dialogs, copies the values into UserInfoData and SpUtil, and reports true
 * to the listener. On failure it only hides the spinner and leaves the form open for another try.
 * showProgress creates the spinner the first time and reuses it on later submissions.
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
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicelayout.R;

public class RealNameAuthenticationDialog extends BaseDialog  implements View.OnClickListener {

    private EditText etName,etCardNum;
    private TextView tvConfirm;
    private IListener.OnOperatorListener onOperatorListener;
    private ProgressDialog progressDialog;

    public RealNameAuthenticationDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_real_nale_authentication;
    }

    @Override
    protected void initView() {
        etName=find(R.id.dialog_authentication_et_name);
        etCardNum=find(R.id.dialog_authentication_et_card_num);
        tvConfirm=find(R.id.dialog_authentication_tv_confirm);
    }

    @Override
    protected void initListener() {
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.dialog_authentication_tv_confirm) {
            // The values are read once here, and the success callback stores these captured
            // strings rather than whatever the fields hold when the reply arrives.
            String strName=etName.getText().toString();
            String strCardNum=etCardNum.getText().toString();

            // Only empty input is rejected here; any non-empty text is sent with the request.
            if(TextUtils.isEmpty(strName)) {
                Tus.s("请输入姓名");
                return;
            }

            if(TextUtils.isEmpty(strCardNum)) {
                Tus.s("请输入身份证号");
                return;
            }
            // The spinner is shown before the request and is not cancelable, so it sits over the
            // confirm button while the request runs.
            showProgress();
            IRequestService.getInstance().realNameAuthentication(strName, strCardNum, new OnResponseListener<String>() {
                @Override
                public void onSuccess(int code, String msg, String result) {
                    // The user data is stored before the listener runs, so a listener that reads
                    // UserInfoData or SpUtil sees the new values.
                    hideProgress();
                    dismiss();
                    Tus.s("实名认证成功");
                    UserInfoData.setRealName(strName);
                    UserInfoData.setIdCardNo(strCardNum);
                    SpUtil.put("real_name",strName);
                    SpUtil.put("id_number",strCardNum);
                    if(onOperatorListener !=null) onOperatorListener.onSuccess(true);
                }

                @Override
                public void onFailure(int code, String msg, String result) {
                    // After the base listener's handling, only the spinner is hidden; this dialog
                    // stays open so the user can edit and resubmit.
                    super.onFailure(code, msg, result);
                    hideProgress();
                }
            });
        }
    }

    /**
     * Builds the spinner on first use from the dialog's context, then shows that same instance on
     * every call.
     */
    public void showProgress() {
        if(progressDialog ==null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("实名认证中，请稍等...");
        }
        progressDialog.show();
    }

    public void hideProgress() {
        // The null check covers a call made before showProgress has ever run.
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Within this class the listener is called only from the success path, with true; a failed
     * request never reaches it.
     */
    public void setOnOperatorListener(IListener.OnOperatorListener onOperatorListener) {
        this.onOperatorListener = onOperatorListener;
    }
}
