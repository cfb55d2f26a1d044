/*
 * Loading dialog that inflates its layout through BaseDialog and starts the DancingView animation
 * in initView.
 */
package cn.valnonix.paysdk.servicebase.view.custom;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.R;
import cn.valnonix.paysdk.servicebase.base.BaseDialog;

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.service_base_dialog_loading;
    }

    @Override
    protected void initView() {
        // Both the back press and taps outside the dialog dismiss it; the animation starts as soon
        // as the view is found.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        DancingView dv = find(R.id.dialog_loading_dv);
        dv.startAnimations();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {


    }
}
