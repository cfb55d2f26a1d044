/*
 * Shows one of two placeholder pages, an empty-state page or a network-error page, inside this
 * FrameLayout. Each page is inflated on its first show and kept in a field for reuse. Showing
 * either page first removes all children, so only that page remains. The error page's retry button
 * hides the page and then forwards the click to whatever listener setRetryClickListener last
 * stored, so the listener may be set before or after the page is first shown.
 */
package cn.valnonix.paysdk.servicebase.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.valnonix.paysdk.servicebase.R;

public class SpecialPageView extends FrameLayout {

    private TextView tvRetryButton;
    private View.OnClickListener onRetryClickListener;

    private View networkErrorView;
    private View emptyViewGroup;

    public SpecialPageView(@NonNull Context context) {
        this(context, null);
    }

    public SpecialPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SpecialPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showEmptyView(boolean isShow){
        if (isShow) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    public void showEmptyView() {
        if (emptyViewGroup == null) {
            // Inflated with attachToRoot false, so the layout params come from this view while
            // adding is left to addView below.
            emptyViewGroup = LayoutInflater.from(getContext()).inflate(R.layout.special_page_empty_view, this, false);
        }
        // Clearing all children keeps one placeholder visible at a time; this also drops the
        // network-error page if it is showing.
        removeAllViews();
        addView(emptyViewGroup);
    }

    public void hideEmptyView() {
        // Removes the page from whatever parent holds it; does nothing if the page was never
        // inflated or is already detached, so repeated calls are harmless.
        if (emptyViewGroup != null &&
                emptyViewGroup.getParent() != null) {
            ((ViewGroup)emptyViewGroup.getParent()).removeView(emptyViewGroup);
        }
    }

    public void showNetworkErrorView(boolean isShow){
        if (isShow) {
            showNetworkErrorView();
        } else {
            hideNetworkErrorView();
        }
    }

    public void showNetworkErrorView() {
        if (networkErrorView == null) {
            networkErrorView = LayoutInflater.from(getContext()).inflate(R.layout.special_page_network_error, this, false);
            if (tvRetryButton == null) {
                tvRetryButton = networkErrorView.findViewById(R.id.special_page_tv_retry_btn);
            }
            // Attached once, on first inflation; onRetryClickListener is read at click time, so
            // later setRetryClickListener calls still take effect.
            tvRetryButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideNetworkErrorView();
                    if (onRetryClickListener != null) {
                        onRetryClickListener.onClick(v);
                    }
                }
            });
        }
        removeAllViews();
        addView(networkErrorView);
    }

    public void hideNetworkErrorView() {
        if (networkErrorView != null &&
                networkErrorView.getParent() != null) {
            ((ViewGroup)networkErrorView.getParent()).removeView(networkErrorView);
        }
    }

    public void setRetryClickListener(OnClickListener onClickListener) {
        // May be null, in which case a retry click only hides the error page.
        this.onRetryClickListener = onClickListener;
    }


}
