/*
 * Shows the login panel as a full-screen dialog anchored bottom-left. It slides in from the bottom
 * in portrait and from the left in landscape. initData fills the left and right containers with
 * the main layout and the account chooser, and hands both loginCallBack. loginCallBack relays
 * results to the handler given through setLoginHandler. A successful login closes the dialog only
 * when such a handler has been set, and tapping the background or the arrow also closes it.
 */
package cn.valnonix.paysdk.servicelayout.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.valnonix.paysdk.servicebase.base.BaseDialog;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicelayout.ILayout;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.layout.MainLayout;
import cn.galsavo.core.handler.LoginHandler;

/**
 * @description PandaSdk对话框
 */
public class PandaSdkDialog extends BaseDialog implements View.OnClickListener {

    private View view;
    private ImageView ivArrow;
    private FrameLayout flWebView;
    /**
     * Outside receiver of login results; while it is null, loginCallBack drops every result and
     * the dialog stays open.
     */
    private LoginHandler loginHandler; //用于接口回调

    private ViewGroup rootView;
    private FrameLayout flContentLeft;
    private FrameLayout flContentRight;
    private MainLayout mainLayout;
    /**
     * Passed to the account chooser; cleared once the first success has been relayed.
     */
    private boolean isFirstLogin = true;
    private boolean isSwitchAccount = false;  //是否切换账号

    public PandaSdkDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // The bottom animation is the default; the check below replaces it in landscape.
        window.setWindowAnimations(R.style.dialogWindowBottomAnim);  //设置窗口弹出动画
        if (!CommonTools.getInstance().isPortrait(context)) {
            window.setWindowAnimations(R.style.dialogWindowLeftAnim);  //设置窗口弹出动画
        }
        setDialogSize();
        setCanceledOnTouchOutside(true);
    }

    private void setDialogSize() {
        WindowManager.LayoutParams params = getWindow().getAttributes();

        // Both orientations get full-screen width and height, so the branch changes nothing until
        // one side is edited.
        if (!CommonTools.getInstance().isPortrait(context)) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.LEFT | Gravity.BOTTOM);
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_panda_sdk;
    }

    @Override
    protected void initView() {
        rootView = findViewById(R.id.root_view);
        ivArrow = findViewById(R.id.dialog_login_iv_arrow);

        flContentLeft = findViewById(R.id.dialog_main_fl_view_left);
        flContentRight = findViewById(R.id.fl_content_right);

    }

    @Override
    protected void initListener() {
        rootView.setOnClickListener(this);
        ivArrow.setOnClickListener(this);
    }

    private void isSelectedLogin(boolean isSelect) {

    }

    @Override
    protected void initData() {
        // mainLayout is kept so setSwitchAccount can reach it; the account chooser is then placed
        // into the same right container.
        mainLayout = ILayout.getInstance().goToMainLayout(context, flContentLeft, flContentRight, loginCallBack);
        ILayout.getInstance().goToChooseAccount(context,isFirstLogin,flContentRight,loginCallBack);
    }

    public LoginHandler loginCallBack = new LoginHandler() {
        @Override
        public void onResultSuccess(String resultDesc, String userid) {
            if (loginHandler != null) {
                // A success clears the first-login flag, forwards the result and dismisses, while
                // a failure below is forwarded but keeps the dialog open for another try.
                isFirstLogin = false;
                loginHandler.onResultSuccess(resultDesc, userid);
                dismiss();
            }
        }

        @Override
        public void onResultFail(String resultDesc, String code) {
            if (loginHandler != null) {
                loginHandler.onResultFail(resultDesc, code);
            }
        }

    };

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Reapplies the size so the full-screen layout from onCreate still holds after the content
        // view is replaced.
        setDialogSize();
    }

    @Override
    public void onClick(View v) {
        // Both the root view and the arrow close the dialog; any other view routed here is
        // ignored.
        if (v.getId() == R.id.root_view || v.getId() == R.id.dialog_login_iv_arrow) {
            dismiss();
        }
    }

    /***
     * 设置登录结果回调
     */
    public void setLoginHandler(LoginHandler loginHandler) {
        this.loginHandler = loginHandler;
    }

    /**
     * mainLayout is assigned in initData, so passing true needs the dialog to be built first;
     * passing false only records the flag.
     */
    public void setSwitchAccount(boolean switchAccount) {
        isSwitchAccount = switchAccount;
        if (isSwitchAccount) {
            mainLayout.setSwitchAccount(true);
        }
    }

}
