/*
 * Shows another user's profile: name, avatar, a gender icon, an add-friend button and a
 * three-column grid of up to four recent post images. initData reads userId, userName and
 * friendAccid from params and shows defaults (button hidden, male icon). It then requests the
 * first page of that user's posts and decides from the local friend check whether to show the
 * button. The post callback runs on the UI thread through getRootView().post: it refills dataList,
 * keeps the first post in postBean, then updates avatar, gender and name. Clicks use postBean when
 * it is set and otherwise fall back to the params values.
 */
package cn.valnonix.paysdk.servicelayout.layout.circle;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.bean.PostBean;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicedata.bean.UserPostBean;
import cn.valnonix.paysdk.servicelayout.ILayout;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;
import cn.valnonix.paysdk.servicelayout.databinding.ItemFriendCircleRecentBinding;
import cn.valnonix.paysdk.servicelayout.utils.RvUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendProfileLayout extends BaseILayout implements View.OnClickListener {
	private ImageView ivPortrait;
	private ImageView ivSex;
	private TextView tvUserName;
	private LinearLayout llAddFriend;
	private RecyclerView rvCircle;

	/**
	 * First post of the latest response. It stays null until a response with at least one post
	 * arrives, and clicks and setUsername check for that.
	 */
	PostBean postBean;

	Adapter adapter;
	/**
	 * Image URLs for the grid, capped at four by requestCircle.
	 */
	List<String> dataList = new ArrayList<>();
	/**
	 * Never changed in this class, so only page 0 is requested.
	 */
	private int pageIndex = 0;
	private FrameLayout flContent;
	private String friendUserId = "";
	private String userName = "";
	private String friendAccid = "";

	public FriendProfileLayout(@NonNull Context context) {
		super(context);
	}

	@Override
	protected int initLayout() {
		return R.layout.im_friend_profile_layout;
	}

	@Override
	public void initView() {
		llAddFriend = find(R.id.ll_add_friend);
		tvUserName = find(R.id.user_info_tv_username);
		ivSex = find(R.id.user_info_iv_sex);
		ivPortrait = find(R.id.iv_portrait);
		rvCircle = find(R.id.rv_circle);
		flContent = find(R.id.friend_profile_fl_content);
		initTitleLayout();
	}

	@Override
	public void initListener() {
		find(R.id.ll_add_friend).setOnClickListener(this);
		find(R.id.iv_portrait).setOnClickListener(this);
		find(R.id.rl_circle).setOnClickListener(this);
		find(R.id.rv_circle).setOnClickListener(this);
	}

	@Override
	public void initData() {
		friendUserId = params.get("userId");
		userName = params.get("userName");
		friendAccid = params.get("friendAccid");
		tvUserName.setText(userName);
		// Hides the add button until checkIsFriend decides; an empty userId leaves it hidden.
		setIsFriend(true);
		setIsMale(true);

		RvUtils.getInstance().setCustomGridLayoutManager(getContext(), rvCircle, 3);
		adapter = new Adapter();
		rvCircle.setAdapter(adapter);

		// Gives every cell, including the last in a row, a right gap of dp_5.
		rvCircle.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
				outRect.right = (int) getResources().getDimension(R.dimen.dp_5);
			}
		});

		requestCircle();
		checkIsFriend(friendUserId);
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	/**
	 * Replaces the params name with what Tools.remarkName returns for the post's accid and user
	 * name. With no post, the params name stays.
	 */
	final void setUsername() {
		if (postBean != null) {
			tvUserName.setText(Tools.remarkName(postBean.getAccid(),postBean.getUserName()));
		}
	}

	private void setIsFriend(boolean isFriend) {
		llAddFriend.setVisibility(isFriend ? GONE : VISIBLE);
	}


	private void checkIsFriend(String userId) {
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		// Viewing your own account counts as a friend, so the add button stays hidden.
		if (TextUtils.equals(UserInfoData.accId, friendAccid)) {
			setIsFriend(true);
		} else {
			setIsFriend(CommonTools.isMyFriend(friendAccid));
		}
	}

	/**
	 * Does nothing for an empty userId, so the grid stays empty and the defaults remain.
	 */
	private void requestCircle() {
		if (TextUtils.isEmpty(friendUserId)) {
			return;
		}
		IRequestService.getInstance().getUserPosts(friendUserId, String.valueOf(pageIndex), new OnResponseListener <UserPostBean>() {
			@Override
			public void onSuccess(int code, String msg, UserPostBean response) {
				getRootView().post(() -> {
					dataList.clear();
					List <PostBean> postBeans = response.getDataList();
					if (postBeans != null) {
						for (int i = 0; i < postBeans.size(); i++) {
							// Hidden posts and posts with a null or empty image list add nothing.
							if (!postBeans.get(i).isHidden() && postBeans.get(i).getImageList() != null && postBeans.get(i).getImageList().size() > 0) {
								for (int j = 0; j < postBeans.get(i).getImageList().size(); j++) {
									// With posts of 3 and 2 images, all 3 are taken, then the
									// first of the second post. The list then has 4, and each
									// later image only hits break.
									if (dataList.size() < 4) {
										dataList.add(postBeans.get(i).getImageList().get(j));
									} else {
										break;
									}
								}
							}
						}
						// The list was cleared and refilled, so every cell is redrawn.
						adapter.notifyDataSetChanged();
						// The first post is kept even when it is hidden or has no images.
						if (postBeans.size() > 0) {
							postBean = postBeans.get(0);
						}
					}
					// Runs even when the post list is null, so a null or empty avatar falls back
					// to the default drawable.
					setAvatar(response.getAvatar());
					// Any gender other than exactly 女 (female), including null, shows the male
					// icon.
					setIsMale(!"女".equals(response.getGender()));
					setUsername();
				});
			}
		});
	}

	final void setIsMale(boolean isMale) {
		ivSex.setBackgroundResource(isMale ? R.drawable.panda_icon_male : R.drawable.panda_icon_female);
	}

	final void setAvatar(String avatar) {
		if (TextUtils.isEmpty(avatar)) {
			ivPortrait.setImageResource(R.drawable.icon_headportrait);
		} else {
			Glide.with(getContext()).load(avatar).into(ivPortrait);
		}

	}

	private void onGetDataFailed() {
		Tools.toast("获取好友朋友圈异常");
	}


	@Override
	public void onClick(View v) {
		// The big picture opens only when postBean has a non-empty avatar.
		if (v.getId() == R.id.iv_portrait) {
			if (postBean != null && !TextUtils.isEmpty(postBean.getAvatar())) {
				ILayout.getInstance().goToWatchBigPictureLayout(mActivity, flContent, postBean.getAvatar());
			}
		} else if (v.getId() == R.id.ll_add_friend) {
			// Both ids for the add-friend page come from postBean, so the tap does nothing before
			// posts load.
			if (postBean != null) {
				HashMap<String, String> params = new HashMap <>();
				params.put("userId", postBean.getUserId());
				params.put("accId", postBean.getAccid());
				ILayout.getInstance().goToAddFriendLayout(getContext(), params, flContent);
			}
		} else if (v.getId() == R.id.rl_circle || v.getId() == R.id.rv_circle) {
			ILayout.getInstance().goToPublishDetailLayout(getContext(),
					flContent,
					postBean == null ? friendUserId : postBean.getUserId(),
					postBean == null ? userName : postBean.getUserName());
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public ItemFriendCircleRecentBinding bindingRecent;

		public ViewHolder(ItemFriendCircleRecentBinding bindingRecent) {
			super(bindingRecent.getRoot());
			this.bindingRecent = bindingRecent;
			// Tapping any image opens the same post detail page as the grid container, whichever
			// image was tapped.
			this.bindingRecent.getRoot().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ILayout.getInstance().goToPublishDetailLayout(getContext(),
							flContent,
							postBean == null ? friendUserId : postBean.getUserId(),
							postBean == null ? userName : postBean.getUserName());
				}
			});
		}
	}

	public class Adapter extends RecyclerView.Adapter <ViewHolder> {

		@NonNull
		@Override
		public FriendProfileLayout.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			ItemFriendCircleRecentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_friend_circle_recent, parent, false);
			return new FriendProfileLayout.ViewHolder(binding);
		}

		@Override
		public void onBindViewHolder(@NonNull FriendProfileLayout.ViewHolder holder, int position) {
			// Binds the image URL at this position to the item layout's pic variable.
			holder.bindingRecent.setPic(dataList.get(position));
		}

		@Override
		public int getItemCount() {
			return dataList.size();
		}

	}

}
