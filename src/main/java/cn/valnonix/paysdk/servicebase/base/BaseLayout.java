/*
 * Serves as the base for pages built as FrameLayouts: the constructor inflates the layout from
 * initLayout, and the owner then calls init, which runs initView, initListener and initData in
 * order. Closing a page goes through removeCurrentViewListener, which back fires, and so does the
 * title bar's back area once initTitleLayout has run. The empty and network-error pages are each
 * inflated once and cached. They are swapped into the container that the subclass's
 * findFlEmptyView assigns, and each show clears that container, so only one of them is there at a
 * time.
 */
package cn.valnonix.paysdk.servicebase.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.HashMap;

@SuppressLint("NewApi")
public abstract class BaseLayout extends FrameLayout {

    /**
     * 参数
     */
    protected HashMap<String, String> params = new HashMap<>();
    protected FrameLayout flChildView;
    protected Activity mActivity;
    protected ViewGroup llTitle;
    protected TextView tvTitle;
    protected TextView tvTitleCenter;
    protected TextView tvSubTitle;
    protected ImageView ivBack;
    protected ImageView ivRight;
    protected LinearLayout llRight;
    protected FrameLayout flEmptyView;
    protected View vLine;
    protected int requestCode;
    protected View.OnClickListener removeCurrentViewListener;

    public BaseLayout(@NonNull Context context) {
        super(context);
        // Only an Activity context fills mActivity, and getString, getColor, getDrawable and
        // getDimension read resources through it, so they need one.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        // initLayout runs inside this constructor, before subclass field initializers, so it
        // should not depend on subclass state; a return of 0 skips inflation.
        int resId = initLayout();
        if (resId != 0) {
            addView(getView(resId));
        }
    }

    /**
     * The constructor does not call this; the owner calls it after construction, so the inflated
     * views are already attached when initView runs.
     */
    public void init() {
        initView();
        initListener();
        initData();
    }

    protected abstract int initLayout();

    public abstract void initView();

    public void initListener() {
    }

    public abstract void initData();

    public void destroy() {
        hideKeyboard();
    }

    protected void hideKeyboard() {
        CommonTools.getInstance().showKeyboard(this, false);
    }

    public View getView(@LayoutRes int ids) {
        return LayoutInflater.from(getContext()).inflate(ids, null, false);
    }

    public void setRemoveCurrentViewListener(OnClickListener removeCurrentViewListener) {
        this.removeCurrentViewListener = removeCurrentViewListener;
    }

    public void initTitleLayout() {
        // The back area is optional; when the layout has it, clicks go to
        // removeCurrentViewListener, which is read at click time, so a listener set later still
        // applies.
        if (findViewById(R.id.title_fl_back) != null) {
            findViewById(R.id.title_fl_back).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (removeCurrentViewListener != null) {
                        removeCurrentViewListener.onClick(v);
                    }
                }
            });
        }
        // Any of these may stay null if the subclass layout lacks the matching id.
        llTitle = findViewById(R.id.title_ll_title);
        tvTitle = findViewById(R.id.title_tv_title);
        tvTitleCenter = findViewById(R.id.title_tv_title_center);
        tvSubTitle = findViewById(R.id.title_tv_sub_title);
        ivBack = findViewById(R.id.title_iv_back);
        ivRight = findViewById(R.id.title_iv_right);
        llRight = findViewById(R.id.ll_right);
        vLine = findViewById(R.id.title_v_line);
    }

    private View emptyViewGroup;

    protected void showEmptyView(boolean isShow) {
        if (isShow) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    /**
     * Must assign flEmptyView; both show methods call it first and then use flEmptyView directly.
     */
    abstract protected void findFlEmptyView();

    protected void showEmptyView() {
        findFlEmptyView();
        // The empty page is inflated once and reused on every later call.
        if (emptyViewGroup == null) {
            emptyViewGroup = getView(R.layout.special_page_empty_view);
        }
        // 先清空，避免重复添加同一布局
        flEmptyView.removeAllViews();
        // Clearing the container first also removes a shown network-error page, so the two never
        // appear together there.
        flEmptyView.addView(emptyViewGroup);
    }

    protected void hideEmptyView() {
        // A page that was never shown, or is already detached, has no parent, so the call does
        // nothing.
        if (emptyViewGroup != null && emptyViewGroup.getParent() != null) {
            ((ViewGroup) emptyViewGroup.getParent()).removeView(emptyViewGroup);
        }
    }

    /**
     * 是否显示缺省页
     *
     * @param isShow true显示，false隐藏
     */
    protected void showNetworkErrorView(boolean isShow) {
        if (isShow) {
            showNetworkErrorView();
        } else {
            hideNetworkErrorView();
        }
    }

    private View networkErrorView;
    private TextView tvRetryButton;

    /**
     * 显示加载失败页
     */
    protected void showNetworkErrorView() {
        findFlEmptyView();
        if (networkErrorView == null) {
            networkErrorView = getView(R.layout.special_page_network_error);
            // The retry button is looked up and wired only on first inflation, together with the
            // page it belongs to.
            if (tvRetryButton == null) {
                tvRetryButton = networkErrorView.findViewById(R.id.special_page_tv_retry_btn);
            }
            tvRetryButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 还原页面
                    hideNetworkErrorView();
                    // onRetryClickListener is read at click time, so it may be set before or after
                    // the page is first shown.
                    if (onRetryClickListener != null) {
                        onRetryClickListener.onClick(v);
                    }
                }
            });
        }
        // 先清空，避免重复添加同一布局
        flEmptyView.removeAllViews();
        flEmptyView.addView(networkErrorView);
    }

    /**
     * 隐藏错误缺省页
     */
    protected void hideNetworkErrorView() {
        if (networkErrorView != null && networkErrorView.getParent() != null) {
            ((ViewGroup) networkErrorView.getParent()).removeView(networkErrorView);
        }
    }

    private OnClickListener onRetryClickListener;

    protected void setRetryClickListener(View.OnClickListener onClickListener) {
        onRetryClickListener = onClickListener;
    }

    public void setFlChildView(FrameLayout flChildView) {
        this.flChildView = flChildView;
    }

    public void setParams(HashMap<String, String> params) {
        // Replaces the map reference rather than copying entries into the existing map.
        this.params = params;
    }

    public <T extends View> T find(@IdRes int ids) {
        return findViewById(ids);
    }

    public void back() {
        if (removeCurrentViewListener != null) {
            // The root view is passed as the click source, since no real view was clicked.
            removeCurrentViewListener.onClick(getRootView());
        }
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getString(@StringRes int ids) {
        return mActivity.getResources().getString(ids);
    }

    public @ColorInt
    int getColor(@ColorRes int ids) {
        return mActivity.getResources().getColor(ids);
    }

    public Drawable getDrawable(@DrawableRes int ids) {
        return mActivity.getResources().getDrawable(ids);
    }

    public float getDimension(@DimenRes int ids) {
        return mActivity.getResources().getDimension(ids);
    }
}
