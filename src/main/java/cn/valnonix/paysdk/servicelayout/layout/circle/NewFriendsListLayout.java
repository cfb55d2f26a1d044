/*
 * Lists incoming friend requests in a paged, pull-to-refresh list, lets the user accept or reject
 * each one, and opens friend search from the title bar's right text. initData wraps Adapter in an
 * LRecyclerViewAdapter, sets the refresh and load-more listeners, and fetches page 0 only the
 * first time it runs for an instance. getData requests page pageIndex, parses the JSON body into
 * ApplyStatusBean rows and appends them on the UI thread; isLoading blocks load-more while a
 * request is out. Accepting or rejecting calls handleFriendRequest, which on a non-null response
 * posts a NotifyAddFriendEvent and updates that row's status. setBackClickListener has an effect
 * only if it is called before initView.
 */
package cn.valnonix.paysdk.servicelayout.layout.circle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.bean.ApplyStatusBean;
import cn.valnonix.paysdk.servicebase.bean.event.NotifyAddFriendEvent;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.JsonUtils;
import cn.valnonix.paysdk.servicebase.view.refresh.LRecyclerView;
import cn.valnonix.paysdk.servicebase.view.refresh.LRecyclerViewAdapter;
import cn.valnonix.paysdk.servicebase.view.refresh.interfaces.OnLoadMoreListener;
import cn.valnonix.paysdk.servicebase.view.refresh.interfaces.OnRefreshListener;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicelayout.ILayout;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;
import cn.valnonix.paysdk.servicelayout.databinding.ItemFriendsListAddStatusBinding;
import cn.valnonix.paysdk.servicelayout.utils.RvUtils;

import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewFriendsListLayout extends BaseILayout {
	private List<ApplyStatusBean> dataList = new ArrayList <>();
	private LRecyclerView recyclerView;
	private LRecyclerViewAdapter lRecyclerViewAdapter;
	private int pageIndex = 0;
	/**
	 * Limits the automatic first fetch in initData to one per instance.
	 */
	private boolean isCreateFirstTime = true;
	private FrameLayout flContent;
	/**
	 * Starts true, so load-more is ignored until the first response or failure clears it.
	 */
	private boolean isLoading = true;
	private OnClickListener onClickListener;

	public NewFriendsListLayout(@NonNull Context context) {
		super(context);
	}

	@Override
	protected int initLayout() {
		return R.layout.im_new_friends_layout;
	}

	@Override
	public void initView() {
		initTitleLayout();
		// Binds the back button only if a listener was already given through setBackClickListener.
		if (onClickListener != null) {
			findViewById(R.id.title_fl_back).setOnClickListener(onClickListener);
		}
		tvTitleCenter.setText("新的朋友");
		TextView textView = new TextView(getContext());
		textView.setPadding(0, 0, Tools.dp2px(5), 0);
		textView.setText("添加朋友");
		// The click is set on the whole llRight container in initListener, not on this TextView.
		llRight.addView(textView);
		recyclerView = find(R.id.recycler_view);
		flContent = find(R.id.new_friends_fl_content);

	}

	@Override
	public void initListener() {
		llRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ILayout.getInstance().goToSearchFriendListLayout(getContext(), flContent);
			}
		});
	}

	@Override
	public void initData() {
		RvUtils.getInstance().setLinearLayoutManager(getContext(), recyclerView);
		final Adapter adapter = new Adapter();
		lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
		recyclerView.setAdapter(lRecyclerViewAdapter);
		recyclerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh empties the list and restarts from page 0 before fetching.
				dataList.clear();
				pageIndex = 0;
				lRecyclerViewAdapter.notifyDataSetChanged();
				getData();
			}
		});

		recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				if (!isLoading) {
					// The page number advances before the request, and only when no request is in
					// progress.
					pageIndex++;
					getData();
				}
			}
		});

		// Each initData call resets the list and page, but only the first call fetches.
		dataList.clear();
		pageIndex = 0;
		if (isCreateFirstTime) {
			isCreateFirstTime = false;
			getData();
		}

	}



	@Override
	public void destroy() {
		super.destroy();
	}

	private void getData() {
		isLoading = true;
		IRequestService.getInstance().getFriendApplyList(String.valueOf(pageIndex), new OnResponseListener <String>() {
			@Override
			public void onSuccess(int code, String msg, String response) {
				// This flag is cleared on every response. An empty or unparsable body leaves the
				// list as it was and ends the load as failed.
				isLoading = false;
				if (!TextUtils.isEmpty(response)) {
					// A body that parses to null is handled like a failed request.
					final List <ApplyStatusBean> list = (List <ApplyStatusBean>) JsonUtils.fromJson(response, new TypeToken <List <ApplyStatusBean>>() {
					}.getType());
					if (list != null) {
						getRootView().post(new Runnable() {
							@Override
							public void run() {
								dataList.addAll(list);
								// The new rows end just before the footer.
								lRecyclerViewAdapter.notifyItemRangeInserted(lRecyclerViewAdapter.getItemCount() - 1 - list.size(), list.size());
								recyclerView.refreshComplete(list.size());
								// A page with fewer than 10 rows is taken as the last, e.g. 7 rows
								// marks no more.
								if (list.size() < 10) {
									recyclerView.setNoMore(true);
								}
							}
						});
					} else {
						getRootView().post(() -> onGetDataFailed());
					}
				} else {
					getRootView().post(() -> onGetDataFailed());
				}
			}

			@Override
			public void onFailure(int code, String msg, String response) {
				isLoading = false;
				getRootView().post(() -> onGetDataFailed());
			}
		});
	}

	private void onGetDataFailed() {
		// Passing 0 ends the refresh or load indicator with no new rows, and setNoMore marks that
		// no more pages follow.
		recyclerView.refreshComplete(0);
		recyclerView.setNoMore(true);
		//显示获取异常
		Tools.toast("获取好友申请列表接口失败");
	}

	public class FriendViewHolder extends RecyclerView.ViewHolder {
		public ItemFriendsListAddStatusBinding binding;

		public FriendViewHolder(ItemFriendsListAddStatusBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
			// Reads the bean bound at click time, so a recycled holder acts on the row it
			// currently shows.
			this.binding.tvAccept.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//同意好友
					handleFriendRequest(binding.getApplyStatusBean().getUserId(), "1", binding.getApplyStatusBean().getApplyContent(), binding.getApplyStatusBean().getBeizhu());

				}
			});

			this.binding.tvRefuse.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//拒绝好友
					handleFriendRequest(binding.getApplyStatusBean().getUserId(), "2", binding.getApplyStatusBean().getApplyContent(), binding.getApplyStatusBean().getBeizhu());
				}
			});
		}

		/**
		 * @param applyStatus 1同意 2拒绝
		 * @param comment     自定义备注
		 */
		private void handleFriendRequest(final String friendId, final String applyStatus, final String applyContent, final String comment) {
			// A null response does nothing. Only onSuccess is handled here, so a failed request
			// leaves no trace in the UI.
			IRequestService.getInstance().handleFriendRequest(friendId, applyStatus, applyContent, comment, new OnResponseListener <ApplyStatusBean>() {
				@Override
				public void onSuccess(int code, String msg, ApplyStatusBean response) {
					if (response != null) {
						getRootView().post(() -> {
							// Both branches post a NotifyAddFriendEvent. Accept shows a fixed
							// toast, while reject shows the bean's description only when it is
							// non-empty.
							if ("1".equals(applyStatus)) {
								//同意后，发送事件通知更新好友列表
								NotifyAddFriendEvent event = new NotifyAddFriendEvent();
								EventBus.getDefault().post(event);
								// Changes the bean inside dataList in place; no adapter notify is
								// made here.
								binding.getApplyStatusBean().setApplyStatus("1");
								Tools.toast("成功接受好友申请");
							} else {
								//拒绝后，同样发送事件通知
								NotifyAddFriendEvent event = new NotifyAddFriendEvent();
								EventBus.getDefault().post(event);
								binding.getApplyStatusBean().setApplyStatus("2");
								if (!TextUtils.isEmpty(binding.getApplyStatusBean().getDescription())) {
									Tools.toast(binding.getApplyStatusBean().getDescription());

								}

							}

						});
					}
				}
			});
		}

	}

	public class Adapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			ItemFriendsListAddStatusBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_friends_list_add_status, parent, false);
			FriendViewHolder holder = new FriendViewHolder(binding);
			return holder;
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			((FriendViewHolder) holder).binding.setApplyStatusBean(dataList.get(position));
		}

		@Override
		public int getItemCount() {
			return dataList.size();
		}
	}

	/**
	 * Stored only; initView reads it once, so a later call does not rebind the back button.
	 */
	public void setBackClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
}
