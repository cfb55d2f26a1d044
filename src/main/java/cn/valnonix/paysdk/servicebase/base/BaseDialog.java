/*
 * Provides a base dialog whose onCreate builds it in a fixed order: transparent background, the
 * subclass layout from initLayout, then initView, initListener and initData. The constructor
 * matches the dialog to its host Activity's fullscreen state. setDialogStyle sizes and animates
 * the window as a bottom sheet in portrait or a side panel in landscape. One ProgressDialog
 * reference is kept so that showLoading and hideLoading work on the same instance.
 */
package cn.valnonix.paysdk.servicebase.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import cn.valnonix.paysdk.servicebase.R;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.galsavo.core.handler.HandlerUtils;

public abstract class BaseDialog extends Dialog {

    protected Context context;
    private ProgressDialog progressDialog;

    public BaseDialog(@NonNull Context context) {
        super(context);
        // The no-title feature has to be requested before any content is set, which is why it runs
        // here and not in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // When the Activity hides its status bar, the dialog window is made fullscreen too, so
            // the two match.
            if (!isStatusBarShown(activity)) {
                fullscreen();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transparent_base);
        // Subclass views exist only after setContentView, so initView, initListener and initData
        // must follow it in this order.
        setContentView(initLayout());
        initView();
        initListener();
        initData();
    }

    public static boolean isStatusBarShown(Activity context) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        // Masking out FLAG_FULLSCREEN leaves flags unchanged only when that bit was clear; if
        // flags held just FLAG_FULLSCREEN, masking yields 0, which differs, so the method returns
        // false.
        int paramsFlag = params.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return paramsFlag == params.flags;

    }

    public void fullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void exitFullscreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        // Besides dropping the fullscreen bit, this also clears FLAG_LAYOUT_NO_LIMITS, so the
        // window no longer extends outside the screen bounds.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    protected View getView(@LayoutRes int ids) {
        return LayoutInflater.from(getContext()).inflate(ids, null, false);
    }

    protected <T extends View> T find(@IdRes int ids) {
        return findViewById(ids);
    }

    public void showLoading(String s) {
        showLoading(context, true, s);
    }

    public void hideLoading() {
        showLoading(null, false, "");
    }

    /**
     * The returned ProgressDialog is stored back, so a later hideLoading passes the same instance
     * that showLoading created or reused.
     */
    private void showLoading(Context context, boolean isShow, String msg) {
        progressDialog = CommonTools.getInstance().showLoading(context, progressDialog, isShow, msg);
    }

    public String getString(@StringRes int ids) {
        return context.getResources().getString(ids);
    }

    public @ColorInt
    int getColor(@ColorRes int ids) {
        return context.getResources().getColor(ids);
    }

    public Drawable getDrawable(@DrawableRes int ids) {
        return context.getResources().getDrawable(ids);
    }

    public float getDimension(@DimenRes int ids) {
        return context.getResources().getDimension(ids);
    }

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    public void showDelayed() {
        // Passes this dialog and a delay of 200 to HandlerUtils instead of calling show directly.
        HandlerUtils.postDelayedShowDialog(this, 200);
    }

    public void setDialogStyle(int widthOrHeight) {
        setDialogStyle(true, widthOrHeight, Gravity.BOTTOM | Gravity.LEFT);
    }

    public void setDialogStyle(boolean isCancelOut, int widthOrHeight, int gravity) {
        setCanceledOnTouchOutside(isCancelOut);
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowBottomAnim);
        // The bottom slide animation is set first and is replaced by the left one when the screen
        // is not portrait.
        if (!CommonTools.getInstance().isPortrait(context)) {
            window.setWindowAnimations(R.style.dialogWindowLeftAnim);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // widthOrHeight is the size across the slide direction: in portrait, 800 gives a
        // full-width window 800 high; in landscape, it gives one 800 wide at full height.
        if (!CommonTools.getInstance().isPortrait(context)) {
            params.width = widthOrHeight;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = widthOrHeight;
        }
        getWindow().setAttributes(params);
        getWindow().setGravity(gravity);
    }
}
