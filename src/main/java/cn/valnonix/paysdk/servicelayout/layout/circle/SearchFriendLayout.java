/*
 * Searches users by name as the user types and shows the matches as a paged list, then lets one
 * match be opened to add as a friend or given a remark name. Text changes reset the page to 0 and
 * call searchFriends, pull-to-refresh starts over, and load more raises pageIndex; each answer is
 * posted to the UI thread and appended to dataList, which the inner Adapter reads through the
 * LRecyclerViewAdapter wrapper. The isSearching flag keeps at most one request in flight. Tapping
 * a row stores its bean in friendListBean, which the add-friend click and the remark dialog then
 * use. Four views trade visibility: the result list, the not-found text, and the user info with
 * its add button.
 */
package cn.valnonix.paysdk.servicelayout.layout.circle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.bean.FriendListBean;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.JsonUtils;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicebase.view.refresh.LRecyclerView;
import cn.valnonix.paysdk.servicebase.view.refresh.LRecyclerViewAdapter;
import cn.valnonix.paysdk.servicebase.view.refresh.interfaces.OnLoadMoreListener;
import cn.valnonix.paysdk.servicebase.view.refresh.interfaces.OnRefreshListener;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicelayout.ILayout;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;
import cn.valnonix.paysdk.servicelayout.databinding.DialogRemarkFriendBinding;
import cn.valnonix.paysdk.servicelayout.databinding.ItemSearchResultFriendsListBinding;
import cn.valnonix.paysdk.servicelayout.utils.RvUtils;
import cn.valnonix.paysdk.servicelayout.utils.tools.ImTools;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFriendLayout extends BaseILayout implements View.OnClickListener {
    LRecyclerView rvSearchFriendList;
    LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Backing rows for Adapter; it grows page by page and is cleared on each new query or refresh.
     */
    List<FriendListBean> dataList = new ArrayList<>();
    /**
     * Row last tapped in the list; null until then, and the add-friend and remark actions act on
     * it.
     */
    FriendListBean friendListBean;
    /**
     * Latest non-empty query text; refresh and load more reuse it.
     */
    private String searchText;
    /**
     * Zero-based page sent with each query: 0 for a new query, raised by one per load more.
     */
    private int pageIndex = 0;
    private EditText searchEditText;
    private ImageView clearBtn;
    private TextView cancelButton;
    private RelativeLayout rlRemark;
    private LinearLayout llAddFriend;
    private FrameLayout flContent;

    private LinearLayout llUserInfo;
    private TextView tvUserNotExist;
    private TextView tvUsername;
    private ImageView ivPortrait;

    private Dialog remarkFriendDialog;
    private DialogRemarkFriendBinding remarkFriendBinding;

    public SearchFriendLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.im_search_friend_layout;
    }

    @Override
    public void initView() {
        rvSearchFriendList = find(R.id.rv_search_friend_list);
        clearBtn = find(R.id.clear_btn);
        cancelButton = find(R.id.cancel_button);
        rlRemark = find(R.id.rl_remark);
        llAddFriend = find(R.id.ll_add_friend);
        searchEditText = find(R.id.search_edit_text);
        llUserInfo = find(R.id.ll_user_info);
        tvUserNotExist = find(R.id.tv_user_not_exist);
        tvUsername = find(R.id.search_tv_username);
        ivPortrait = find(R.id.search_iv_portrait);
        flContent = find(R.id.search_friend_fl_content);
    }

    @Override
    public void initData() {
        RvUtils.getInstance().setLinearLayoutManager(getContext(), rvSearchFriendList);
        Adapter adapter = new Adapter();
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rvSearchFriendList.setAdapter(lRecyclerViewAdapter);
        rvSearchFriendList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over by dropping all rows and going back to page 0 before
                // querying again with the current text.
                dataList.clear();
                pageIndex = 0;
                lRecyclerViewAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(searchText)) {
                    if (!isSearching) {
                        searchFriends(searchText);
                    }
                }
            }
        });
        rvSearchFriendList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load more only advances the page when a query exists and none is pending, so
                // pageIndex never moves while a request is in flight.
                if (!TextUtils.isEmpty(searchText)) {
                    if (!isSearching) {
                        pageIndex++;
                        searchFriends(searchText);
                    }
                }
            }
        });

        clearBtn.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        rlRemark.setOnClickListener(this);
        llAddFriend.setOnClickListener(this);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            /**
             * 因为每次键盘的敲击都会出发此方法，去重走征程通信请求接口会浪费接口访问资源，解决方法如下。使用isSearching作为
             * 加载状态，搜索成功后将其变为false接受新的搜索要求。
             */
            /*监听搜索通信*/
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change that leaves non-empty text clears the results and resets the page,
                // even when no request is sent for it.
                if (!TextUtils.isEmpty(s)) {
                    dataList.clear();
                    pageIndex = 0;
                    lRecyclerViewAdapter.notifyDataSetChanged();

                    searchText = s.toString();
                    // If a request is still pending, the new text is only stored in searchText and
                    // no request goes out for it.
                    if (!isSearching) {
                        // 开始搜索
                        searchFriends(searchText);
                    }
                } else {
                    // Cleared text hides every result view without sending a request.
                    initSearch();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The screen starts with all result views hidden.
        initSearch();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Guards against overlapping searches; set before each request and cleared on its answer.
     */
    boolean isSearching = false;

    private void searchFriends(String friendName) {
        // Set before the request so a keystroke, refresh or load more arriving meanwhile sends
        // nothing.
        isSearching = true;
        // The page index is sent as a string; all view changes in the callbacks are posted to the
        // root view so they run on the UI thread.
        IRequestService.getInstance().searchUser(friendName, String.valueOf(pageIndex), new OnResponseListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                // Cleared before parsing so a later trigger can query again even when this answer
                // is unusable.
                isSearching = false;
                if (!TextUtils.isEmpty(response)) {
                    // The body is parsed as a JSON array of friend beans; a null parse result is
                    // handled as a failure.
                    List<FriendListBean> list = JsonUtils.fromJson(response, new TypeToken<List<FriendListBean>>() {
                    }.getType());
                    if (list != null) {
                        // The visibility test reads dataList before the new rows are added, so an
                        // empty page still keeps the list when earlier pages had rows.
                        getRootView().post(() -> {
                            // No match at all shows the not-found text.
                            showSearchList(!dataList.isEmpty() || !list.isEmpty());
                            dataList.addAll(list);
                            // getItemCount() here already includes the wrapper's header and
                            // footer, so the new rows end just before the footer.
                            lRecyclerViewAdapter.notifyItemRangeInserted(lRecyclerViewAdapter.getItemCount() - 1 - list.size(), list.size());
                            rvSearchFriendList.refreshComplete(list.size());
                            // A page shorter than 10 rows is taken as the last one; for example 7
                            // rows turn on no-more, so load more stops firing.
                            if (list.size() < 10) {
                                rvSearchFriendList.setNoMore(true);
                            }
                        });
                    } else {
                        getRootView().post(() -> onGetDataFailed(friendName));
                    }
                } else {
                    // An empty body ends the refresh with no rows and keeps the list only if
                    // earlier pages had rows, otherwise it shows the not-found text.
                    getRootView().post(() -> {
                        rvSearchFriendList.refreshComplete(0);
                        showSearchList(!dataList.isEmpty());
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg, String response) {
                isSearching = false;
                // A failed request ends the refresh, stops load more and shows the not-found text
                // with a toast.
                getRootView().post(() -> onGetDataFailed(friendName));
            }
        });
    }

    /**
     * Shared by a failed request and an unparsable body; it always runs through post, so it
     * touches views on the UI thread.
     */
    private void onGetDataFailed(String friendName) {
        rvSearchFriendList.refreshComplete(0);
        rvSearchFriendList.setNoMore(true);
        showSearchList(false);
        Tools.toast("获取好友列表接口失败");
    }

    /**
     * Hides all four result views, returning the screen to its empty state before any query.
     */
    private void initSearch() {
        if (llUserInfo.getVisibility() != View.GONE) {
            llUserInfo.setVisibility(View.GONE);
        }
        if (llAddFriend.getVisibility() != View.GONE) {
            llAddFriend.setVisibility(View.GONE);
        }
        if (tvUserNotExist.getVisibility() != View.GONE) {
            tvUserNotExist.setVisibility(View.GONE);
        }


        if (rvSearchFriendList.getVisibility() != View.GONE) {
            rvSearchFriendList.setVisibility(View.GONE);
        }
    }

    private void initTestData(String friendName) {
        dataList.clear();
        for (int i = 0; i < 10; i++) {
            FriendListBean bean = new FriendListBean();
            bean.setUserId("" + i);
            bean.setUserName(friendName + i);
            bean.setUserNickName(friendName + i * 10);
            bean.setUserPortrait(Constants.getBaseUrl() + "image/welfare/icon_game_first_charge.png");
            dataList.add(bean);
        }
    }

    /**
     * Switches between the result list and the not-found text, hiding the user info and add
     * button; views change only when the target view is not already visible, so repeated calls
     * with the same flag do nothing.
     */
    final void showSearchList(boolean hasResult) {
        if (hasResult) {
            if (rvSearchFriendList.getVisibility() != View.VISIBLE) {
                llUserInfo.setVisibility(View.GONE);
                llAddFriend.setVisibility(View.GONE);
                tvUserNotExist.setVisibility(View.GONE);
                rvSearchFriendList.setVisibility(View.VISIBLE);
            }
        } else {
            if (tvUserNotExist.getVisibility() != View.VISIBLE) {
                llUserInfo.setVisibility(View.GONE);
                llAddFriend.setVisibility(View.GONE);
                tvUserNotExist.setVisibility(View.VISIBLE);
                rvSearchFriendList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the list with the chosen user's info and add button; a row tap calls it before
     * reading the bean.
     */
    private void showFriendInfo() {
        if (llUserInfo.getVisibility() != View.VISIBLE) {
            llUserInfo.setVisibility(View.VISIBLE);
        }
        if (llAddFriend.getVisibility() != View.VISIBLE) {
            llAddFriend.setVisibility(View.VISIBLE);
        }
        if (tvUserNotExist.getVisibility() != View.GONE) {
            tvUserNotExist.setVisibility(View.GONE);
        }

        if (rvSearchFriendList.getVisibility() != View.GONE) {
            rvSearchFriendList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_button) {
            // Closing is handed to the listener held by the base layout; with none set the tap
            // does nothing.
            if (removeCurrentViewListener != null) {
                removeCurrentViewListener.onClick(getRootView());
            }
        } else if (v.getId() == R.id.clear_btn) {
            // Emptying the field fires onTextChanged with empty text, which hides all result
            // views.
            searchEditText.setText("");
        } else if (v.getId() == R.id.ll_add_friend) {
            // Adding needs a row to have been tapped; the chosen user's ids go to the add-friend
            // screen, which is shown inside flContent.
            if (friendListBean != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("userId", friendListBean.getUserId());
                params.put("accId", friendListBean.getAccid());
                ILayout.getInstance().goToAddFriendLayout(getContext(), params, flContent);
            }
        } else if (v.getId() == R.id.rl_remark) {
            // Opens the remark-name dialog for the chosen user.
            showRemarkPop();
        }
    }

    /**
     * Binds dataList rows directly; LRecyclerViewAdapter wraps it, so change notifications go
     * through the wrapper.
     */
    public class Adapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public @NonNull
        ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_search_result_friends_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each row's bean is kept in its binding, which the row click handler reads back.
            holder.bindingSearch.setListBean(dataList.get(position));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }


    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ItemSearchResultFriendsListBinding bindingSearch;

        public ViewHolder(ItemSearchResultFriendsListBinding bindingSearch) {
            super(bindingSearch.getRoot());
            this.bindingSearch = bindingSearch;
            // The click reads the bean bound at click time, so a recycled holder reports the row
            // it currently shows.
            this.bindingSearch.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFriendInfo();
                    // Stored for the add-friend and remark actions.
                    friendListBean = bindingSearch.getListBean();
                    tvUsername.setText(friendListBean.getUserNickName());
                    ImTools.getInstance().loadAvatar(getContext(), ivPortrait, friendListBean.getUserPortrait());
                }
            });
        }
    }
    /**
     * Builds the dialog once on first use and reuses it; later calls only show it again, so text
     * typed earlier stays in the field.
     */
    public void showRemarkPop() {
        if (remarkFriendDialog == null) {
            remarkFriendBinding = DataBindingUtil.inflate(LayoutInflater.from(getRootView().getContext()),
                    R.layout.dialog_remark_friend, null, false);
            remarkFriendBinding.setRemarkName("");
            remarkFriendBinding.tvConfirm.setOnClickListener(v -> {
                // Blank remark text sends nothing, and the dialog closes either way.
                if (!TextUtils.isEmpty(remarkFriendBinding.etRemarkName.getText())) {
                    modifyNickNameInServer(remarkFriendBinding.etRemarkName.getText().toString());
                }
                remarkFriendDialog.dismiss();
            });
            remarkFriendDialog = new AlertDialog.Builder(getContext(), R.style.AlertDialog_PopupWindow)
                    .setView(remarkFriendBinding.getRoot())
                    .create();
            Window window = remarkFriendDialog.getWindow();
            // A transparent background, dp_30 side padding and full width inset the dialog content
            // from the screen edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding((int) getResources().getDimension(R.dimen.dp_30), 0, (int) getResources().getDimension(R.dimen.dp_30), 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
        remarkFriendDialog.show();
    }

    private void modifyNickNameInServer(String nickName) {
        // Sends the remark for the chosen user's id; on success the toast shows the server text,
        // or a fixed message when it is empty, and the local bean takes the new name.
        IRequestService.getInstance().modifyNickName(friendListBean.getUserId(), nickName, new OnResponseListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                getRootView().post(() -> {
                    if (!TextUtils.isEmpty(response)) {
                        Tus.s(response);
                    } else {
                        Tus.s("成功修改昵称");
                    }
                    friendListBean.setUserNickName(nickName);
                });

            }
        });
    }

}
