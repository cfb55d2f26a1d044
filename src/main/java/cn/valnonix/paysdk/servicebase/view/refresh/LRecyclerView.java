/*
 * List view that drives paging and refresh through an LRecyclerViewAdapter wrapper. Scrolling down
 * to the bottom calls the load-more listener and sets the footer to loading. A pull down released
 * at the top calls the refresh listener and shows the header. The caller ends either state with
 * refreshComplete or setNoMore. Loading, no-more and enabled flags live here and are pushed into
 * the wrapper's header and footer views by setRefreshing and showFooter.
 */
package cn.valnonix.paysdk.servicebase.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.view.refresh.interfaces.OnLoadMoreListener;
import cn.valnonix.paysdk.servicebase.view.refresh.interfaces.OnNetWorkErrorListener;
import cn.valnonix.paysdk.servicebase.view.refresh.interfaces.OnRefreshListener;

/**
 * 列表：滑到底时加载更多（底栏显示加载中/没有更多/上拉加载，设了网络错误监听时点底栏重试），
 * 在顶部下拉时刷新（头部显示正在刷新，直到refreshComplete）
 */
public class LRecyclerView extends RecyclerView {
    /**
     * Minimum downward drag, in pixels between press and release, that counts as a pull to
     * refresh.
     */
    private static final int PULL_DISTANCE = 150;
    /**
     * Wrapping adapter that owns the header and footer views; it stays null until setAdapter is
     * called.
     */
    private LRecyclerViewAdapter wrapper;
    private OnLoadMoreListener onLoadMoreListener;
    private OnRefreshListener onRefreshListener;
    private OnNetWorkErrorListener onNetWorkErrorListener;
    private boolean loadMoreEnabled = true;
    private boolean pullRefreshEnabled = true;
    private boolean isLoading;
    /**
     * Set by setNoMore and cleared by a pull refresh; while true, loadMore does nothing.
     */
    private boolean noMore;
    private float downY;

    public LRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires when a downward scroll reaches the bottom. isLoading blocks repeated calls
                // while a page is pending, until refreshComplete or setNoMore clears it.
                if (dy > 0 && !canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A plain adapter is wrapped so that position 0 is the header and the last position is the
        // footer.
        wrapper = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : new LRecyclerViewAdapter(adapter);
        super.setAdapter(wrapper);
        // showFooter changes the text only once the footer view exists, so the first text normally
        // appears on a later state change.
        showFooter();
    }

    private void loadMore() {
        if (loadMoreEnabled && !isLoading && !noMore && onLoadMoreListener != null) {
            loading();
            onLoadMoreListener.onLoadMore();
        }
    }

    /** Shows the footer as loading, until refreshComplete. */
    public void loading() {
        isLoading = true;
        showFooter();
    }

    public void refreshComplete(int pageSize) {
        isLoading = false;
        setRefreshing(false);
        showFooter();
    }

    /**
     * The header at position 0 is rebound only when the flag actually changes; the adapter uses
     * that flag to decide the header's visibility.
     */
    private void setRefreshing(boolean refreshing) {
        if (wrapper != null && wrapper.refreshing != refreshing) {
            wrapper.refreshing = refreshing;
            wrapper.notifyItemChanged(0);
            if (wrapper.header != null) wrapper.header.setText("正在刷新...");
        }
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        isLoading = false;
        showFooter();
    }

    private void showFooter() {
        if (wrapper == null || wrapper.footer == null) {
            return;
        }
        // Priority order: loading, then no more, then the pull hint when load-more is enabled,
        // otherwise empty text.
        wrapper.footer.setText(isLoading ? "加载中..." : noMore ? "没有更多了" : loadMoreEnabled ? "上拉加载更多" : "");
        // Tapping the footer calls reload only while a network error listener is set; otherwise
        // the click handler is removed.
        wrapper.footer.setOnClickListener(onNetWorkErrorListener == null ? null : v -> onNetWorkErrorListener.reload());
    }

    public void setFootViewVisible() {
        setFootViewVisible(true);
    }

    public void setFootViewVisible(boolean visible) {
        if (wrapper != null) {
            wrapper.footerVisible = visible;
            // The footer is always the wrapper's last position.
            wrapper.notifyItemChanged(wrapper.getItemCount() - 1);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        showFooter();
    }

    public void setIsLoadMoreEnabled(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }

    public void setLoadMoreEnabledAndVisible(boolean enabled) {
        setLoadMoreEnabled(enabled);
        setFootViewVisible(enabled);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
        onNetWorkErrorListener = listener;
        showFooter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP && pullRefreshEnabled && onRefreshListener != null
                && e.getY() - downY > PULL_DISTANCE && !canScrollVertically(-1)) {
            noMore = false;
            setRefreshing(true);
            onRefreshListener.onRefresh();
        }
        return super.onTouchEvent(e);
    }
}
