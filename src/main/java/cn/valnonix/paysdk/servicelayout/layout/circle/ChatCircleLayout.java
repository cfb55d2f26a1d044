/*
 * Shows the friend-circle post feed in a pull-to-refresh list with paging, plus a floating add
 * button that slides out of view while the list is dragged and slides back after scrolling stops.
 * getData fetches a page by pageIndex and hands the parsed posts to the adapter on the UI thread.
 * onRefresh restarts at page 0, and onLoadMore moves on one page unless a request is running. The
 * scroll listener, a Handler message and showAddAnimation share isShowAddBtn and isExecuteAnim to
 * keep the button's slide in step with the user. The EventBus registration made in initData is
 * dropped in destroy, and a successful publish triggers a refresh that scrolls back to the top.
 */
package cn.valnonix.paysdk.servicelayout.layout.circle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.bean.PostBean;
import cn.valnonix.paysdk.servicebase.bean.event.UpdateCircleBackgroundEvent;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.JsonUtils;
import cn.valnonix.paysdk.servicebase.view.refresh.LRecyclerView;
import cn.valnonix.paysdk.servicebase.view.refresh.interfaces.OnLoadMoreListener;
import cn.valnonix.paysdk.servicebase.view.refresh.interfaces.OnRefreshListener;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicelayout.ILayout;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.adapter.ChatCircleAdapter;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;
import cn.valnonix.paysdk.servicelayout.utils.RvUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 好友圈界面
 */
public class ChatCircleLayout extends BaseILayout implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private LRecyclerView rvFriendCircle;
    private ChatCircleAdapter adapter;
    /**
     * Lets initView load the first page only once, even if views are built again.
     */
    private boolean isCreateFirstTime = true;
    /**
     * Set by a successful publish, so the next loaded page scrolls the list back to position 0.
     */
    private boolean isScrollToFirst;
    /**
     * Starts true, so load-more is ignored until the first page answers; every getData call sets
     * it again.
     */
    private boolean isLoading = true;
    private int pageIndex = 0;
    private ImageView ivAdd;
    /**
     * Whether the add button is meant to be on screen; it changes before the slide starts, so it
     * can differ from where the button is during an animation.
     */
    private boolean isShowAddBtn = true;
    /**
     * The what code of the delayed message that brings the add button back.
     */
    private final int RefreshAddAnimationHide = 1001;

    public ChatCircleLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.im_page_chat_circle_layout;
    }

    @Override
    public void initView() {
        rvFriendCircle = find(R.id.rv_friend_circle);
        ivAdd = find(R.id.layout_circle_iv_add);
        RvUtils.getInstance().setLinearLayoutManager(mActivity, rvFriendCircle);
        RvUtils.getInstance().changeItemAnimation(rvFriendCircle, false);
        adapter = new ChatCircleAdapter(mActivity);
        adapter.setFlChildView(flChildView);
        rvFriendCircle.setAdapter(adapter);
        rvFriendCircle.setOnRefreshListener(this);
        rvFriendCircle.setOnLoadMoreListener(this);
        if (isCreateFirstTime) {
            isCreateFirstTime = false;
            getData(true);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        ivAdd.setOnClickListener(this);
        rvFriendCircle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Idle schedules the button to return after 1500 ms, and dragging cancels that and
                // hides the button once.
                switch (newState) {
                    //停止状态
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // Any pending message is dropped first, so only the last stop counts: two
                        // stops 1 s apart bring the button back 1500 ms after the second.
                        handler.removeMessages(RefreshAddAnimationHide);
                        handler.sendEmptyMessageDelayed(RefreshAddAnimationHide, 1500);
                        break;
                    }
                    //滑动状态
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        handler.removeMessages(RefreshAddAnimationHide);
                        if (isShowAddBtn) {
                            isShowAddBtn = false;
                            showAddAnimation(true);
                        }
                        break;
                    }
                }
            }
        });

    }

    private void showAddAnimation(boolean isShow) {
        // distanceY is measured once, from the button's first position, as screen height minus its
        // top, so a translation by that amount puts its top at the bottom edge.
        if (distanceY == 0) {
            int[] location = new int[2];
            ivAdd.getLocationOnScreen(location);
            distanceY = Tools.getScreenHeight() - location[1];
        }
        float startY;
        float endY;
        // isShow true slides the button down out of view, and false slides it back to where it
        // started.
        if (isShow) {
            startY = 0;
            endY = distanceY;
        } else {
            startY = distanceY;
            endY = 0;
        }
        // A request that arrives mid-slide is dropped here, and the end listener replays it.
        if (isExecuteAnim) {
            return;
        }
        isExecuteAnim = true;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivAdd, "translationY", startY, endY);
        objectAnimator.setDuration(300);
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isExecuteAnim = false;
                //防止当动画执行的时候手指刚好刷出来的前后来回摆动
                if (isShowAddBtn == isShow) {
                    showAddAnimation(!isShowAddBtn);
                }
            }
        });
    }

    /**
     * Created with no looper argument, so it runs on the looper of the thread that builds the
     * layout; the delayed message only slides the button back if it is hidden.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (RefreshAddAnimationHide == msg.what) {
                if (!isShowAddBtn) {
                    isShowAddBtn = true;
                    showAddAnimation(false);
                }
            }
        }
    };
    float distanceY = 0f;
    boolean isExecuteAnim = false;

    @Override
    public void initData() {
        // Must be paired with destroy, because EventBus refuses a second registration of the same
        // subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取朋友圈数据
     *
     * @param isRefresh 是否刷新
     */
    private void getData(boolean isRefresh) {
        isLoading = true;
        // The page number is sent as a string; the body comes back as raw JSON and is parsed here.
        IRequestService.getInstance().getAllPosts(String.valueOf(pageIndex), new OnResponseListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                isLoading = false;
                List<PostBean> list = JsonUtils.fromJson(response, new TypeToken<List<PostBean>>() {
                }.getType());
                // If the parsed list is null, the UI does not change: isLoading is cleared, but
                // the refresh indicator is not completed.
                if (list != null) {
                    getRootView().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.updateData(isRefresh, list);
                            rvFriendCircle.refreshComplete(list.size());
                            // A page of fewer than 10 posts is taken as the last one; for example,
                            // 7 posts end load-more, while 10 leave it on.
                            if (list.size() < 10) {
                                rvFriendCircle.setNoMore(true);
                            }
                            if (isScrollToFirst) {
                                isScrollToFirst = false;
                                rvFriendCircle.smoothScrollToPosition(0);
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(int code, String msg, String response) {
                isLoading = false;
                onGetDataFailed();
            }
        });
    }

    private void onGetDataFailed() {
        // Failure ends the refresh indicator and turns load-more off; pull to refresh tries again,
        // since it resets pageIndex.
        runMain(() -> {
            rvFriendCircle.refreshComplete(0);
            rvFriendCircle.setNoMore(true);
            toast("获取朋友圈接口失败");
        });
    }

    private void runMain(Runnable runnable) {
        // Without an activity the runnable is dropped, so nothing runs.
        if (mActivity != null) {
            mActivity.runOnUiThread(runnable);
        }
    }

    private void toast(String msg) {
        if (mActivity != null) {
            runMain(() -> Tools.toast(msg));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateCircleBackgroundEvent event) {
        // Position 1 is redrawn only when the adapter holds more than one item.
        if (adapter.getItemCount() > 1) {
            adapter.notifyItemChanged(1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_circle_iv_add) {
            //发布好友圈
            ILayout.getInstance().goToPublishFriendCircleLayout(getContext(), flChildView, onOperatorListener);
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        // The indicator is closed before the request starts, so the list does not keep spinning
        // while it waits on the network.
        rvFriendCircle.refreshComplete(0);
        getData(true);
    }

    @Override
    public void onLoadMore() {
        if (isLoading) {
            return;
        }
        // pageIndex rises only when no request is pending, so two quick load-more calls don't skip
        // a page.
        pageIndex += 1;
        getData(false);
    }

    public void smoothToFirst() {
        if (rvFriendCircle != null) {
            rvFriendCircle.smoothScrollToPosition(0);
        }
    }

    /**
     * Given to the publish layout; a successful publish refreshes from page 0 and then scrolls to
     * the top.
     */
    private IListener.OnOperatorListener onOperatorListener = new IListener.OnOperatorListener() {
        @Override
        public void onSuccess(boolean isSuccess) {
            isScrollToFirst = true;
            onRefresh();
        }
    };
}
