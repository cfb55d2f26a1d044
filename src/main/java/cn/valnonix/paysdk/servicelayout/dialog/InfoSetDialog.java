/*
 * A dialog anchored to the bottom-left corner whose content area is filled by an ILayout screen
 * chosen by infoType. Callers set infoType, and for the phone screen the pay-binding handler,
 * before initData reads them. Each screen except the chat one gets backClickListener, so its back
 * action closes the dialog. When isShowOrHideMainLayout is set, the operator listener is told to
 * hide the main layout while this dialog is open and to show it again on dismiss.
 */
package cn.valnonix.paysdk.servicelayout.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.base.BaseDialog;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicelayout.ILayout;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.utils.tools.ImTools;
import cn.galsavo.core.handler.BindForPayHandler;

public class InfoSetDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Values accepted by setInfoType. Any other value, including the default -1, leaves the
     * content area empty.
     */
    public static final int INFO_TYPE_PHONE_SET = 1001;
    public static final int INFO_TYPE_PAY_PWD_SET = 1002;
    public static final int INFO_TYPE_PWD_SET = 1003;
    public static final int INFO_TYPE_PWD_RESET = 1004;
    public static final int INFO_TYPE_NEW_FRIEND = 1005;
    public static final int INFO_TYPE_CHAT_H5 = 1006;
    private ImageView ivArrow;
    private FrameLayout flContent;
    private int infoType = -1;
    private BindForPayHandler mBindForPayHandler;
    private boolean isShowOrHideMainLayout;

    public InfoSetDialog(@NonNull Context context) {
        super(context);
    }

    public InfoSetDialog(@NonNull Context context, boolean isShowOrHideMainLayout) {
        super(context);
        // The flag is assigned before showMainLayout, which reads it.
        this.isShowOrHideMainLayout = isShowOrHideMainLayout;
        showMainLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window=getWindow();
        window.setWindowAnimations(R.style.dialogWindowBottomAnim);
        // In landscape the bottom animation is replaced with a left-side one.
        if (!CommonTools.getInstance().isPortrait(context)) {
            window.setWindowAnimations(R.style.dialogWindowLeftAnim);
        }
        setDialogSize();
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_info_set;
    }

    @Override
    protected void initView() {
        flContent = find(R.id.fl_content);
        ivArrow = find(R.id.dialog_login_iv_child_arrow);
    }

    @Override
    protected void initListener() {
        ivArrow.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (infoType == INFO_TYPE_PHONE_SET){
            setCanceledOnTouchOutside(false);
            // Only the phone screen turns off closing by an outside touch, and only it receives
            // mBindForPayHandler, which stays null unless setBindForPayHandler was called.
            ILayout.getInstance().goToPhoneSetLayout(context, flContent, mBindForPayHandler, backClickListener);
        }else if (infoType == INFO_TYPE_PAY_PWD_SET){
            ILayout.getInstance().goToPayPwdSetLayout(context,flContent, backClickListener);
        }else if (infoType == INFO_TYPE_PWD_SET || infoType == INFO_TYPE_PWD_RESET){
            // Both password types use one layout; infoType is passed so the layout can tell
            // setting from resetting.
            ILayout.getInstance().goToPwdSetLayout(context,infoType,flContent, backClickListener);
        }else if (infoType == INFO_TYPE_NEW_FRIEND){
            ILayout.getInstance().goToNewFriendListLayout(context, flContent, backClickListener);
        }else if (infoType == INFO_TYPE_CHAT_H5){
            // The chat screen gets no back listener, so it can close only through the arrow or
            // other normal dismissal.
            ILayout.getInstance().goToChatH5Layout(context,flContent,true);
        }
    }

    private void setDialogSize() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Portrait: full width and 420dp tall. Landscape: 420dp wide and full height. Either way
        // it sits in the bottom-left corner.
        if (CommonTools.getInstance().isPortrait(context)){
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = Tools.dp2px(420);
        }else {
            params.width = Tools.dp2px(420);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_login_iv_child_arrow){
            dismiss();
        }
    }

    /**
     * A field initializer, so it is already non-null when initData passes it to the layouts.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public void setBindForPayHandler(BindForPayHandler bindForPayHandler) {
        mBindForPayHandler = bindForPayHandler;
    }

    public void showMainLayout() {
        // Hides the main layout right away by calling onSuccess(false) and restores it with
        // onSuccess(true) on dismiss. Setting the dismiss listener replaces any dismiss listener
        // set earlier on this dialog.
        if (isShowOrHideMainLayout){
            ImTools.getInstance().getOnOperatorListener().onSuccess(false);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ImTools.getInstance().getOnOperatorListener().onSuccess(true);
                }
            });
        }
    }
}
