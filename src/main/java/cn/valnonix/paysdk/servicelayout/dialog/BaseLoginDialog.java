/*
 * Abstract login dialog for subclasses to implement. They take a login configuration string and
 * report quick registration through an OnQuickRegisterListener.
 */
package cn.valnonix.paysdk.servicelayout.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.base.BaseDialog;
import cn.valnonix.paysdk.servicebase.listener.IListener;

public abstract class BaseLoginDialog extends BaseDialog {
    public BaseLoginDialog(@NonNull Context context) {
        super(context);
    }

    public abstract void setLoginConfig(String data);

    public abstract void setOnQuickRegisterListener(IListener.OnQuickRegisterListener onQuickRegisterListener);
}
