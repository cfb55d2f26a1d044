/*
 * Three view types come from getItemViewType, which caps the position at 2. Positions 0 and 1 are
 * therefore the fixed rows, and every later position is a post at index position minus 2.
 * getItemCount adds the two fixed rows to the post count, so the entries and cover rows show even
 * with no posts. The cover and post rows are inflated through data binding so that
 * onBindViewHolder can fetch the bindings back from the item view. Every navigation passes
 * flChildView as the container, and it stays null until setFlChildView is called.
 */
package cn.valnonix.paysdk.servicelayout.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.base.BaseRvAdapter;
import cn.valnonix.paysdk.servicebase.bean.PostBean;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.utils.sys.TimeUtil;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicedata.bean.UserPostBean;
import cn.valnonix.paysdk.servicelayout.ILayout;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.databinding.ItemFriendCircleDetailBinding;
import cn.valnonix.paysdk.servicelayout.databinding.ItemFriendCircleDetailListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 朋友圈列表：第0行是入口（新的朋友、添加朋友、我的动态），第1行是自己的封面与头像，
 * 之后是动态；点动态打开发布者的资料页。页面都打开在flChildView里
 */
public class ChatCircleAdapter extends BaseRvAdapter<RecyclerView.ViewHolder> {
    /**
     * The type values double as positions, and TYPE_POST is also the number of fixed rows before
     * the first post.
     */
    private static final int TYPE_ENTRIES = 0;
    private static final int TYPE_COVER = 1;
    private static final int TYPE_POST = 2;
    private final Activity activity;
    private final List<PostBean> dataList = new ArrayList<>();
    private FrameLayout flChildView;

    public ChatCircleAdapter(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public void setFlChildView(FrameLayout flChildView) {
        this.flChildView = flChildView;
    }

    public void updateData(boolean isRefresh, List<PostBean> list) {
        // With isRefresh false the new posts are appended after the existing ones; with true they
        // replace them.
        if (isRefresh) dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 0 gives 0, position 1 gives 1, and positions 2, 5 or 40 all give 2.
        return Math.min(position, TYPE_POST);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ENTRIES) {
            // The handlers are attached at creation rather than at bind because this row shows no
            // per-position data. They read flChildView only when clicked, so a later
            // setFlChildView still takes effect.
            View entries = getView(R.layout.item_circle_entries, parent);
            entries.findViewById(R.id.item_circle_entries_tv_new_friends).setOnClickListener(v ->
                    ILayout.getInstance().goToNewFriendListLayout(activity, flChildView, null));
            entries.findViewById(R.id.item_circle_entries_tv_add_friend).setOnClickListener(v ->
                    ILayout.getInstance().goToSearchFriendListLayout(activity, flChildView));
            entries.findViewById(R.id.item_circle_entries_tv_my_posts).setOnClickListener(v ->
                    ILayout.getInstance().goToPublishDetailLayout(activity, flChildView, UserInfoData.userId, UserInfoData.getNickName()));
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(entries) {
            };
        }
        int layout = viewType == TYPE_COVER ? R.layout.item_friend_circle_detail : R.layout.item_friend_circle_detail_list;
        // Inflating through DataBindingUtil ties the binding to the root view, which lets
        // getBinding find it during bind.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false);
        return new RecyclerView.ViewHolder(binding.getRoot()) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_COVER) {
            // getBinding returns the binding created in onCreateViewHolder for this row's type.
            ItemFriendCircleDetailBinding cover = DataBindingUtil.getBinding(holder.itemView);
            cover.setUserInfo(UserInfoData.getUserInfoBean());
            cover.ivPublish.setOnClickListener(v -> ILayout.getInstance().goToPublishFriendCircleLayout(activity, flChildView, null));
            // Every bind of the cover row sends a new getUserPosts request with "0" as the second
            // argument, and the reply is used only for its background.
            IRequestService.getInstance().getUserPosts(UserInfoData.userId, "0", new OnResponseListener<UserPostBean>() {
                @Override
                public void onSuccess(int code, String msg, UserPostBean data) {
                    // A null reply leaves whatever cover was already set.
                    if (data != null) cover.setCover(data.getBackground());
                }
            });
        } else if (type == TYPE_POST) {
            // Example: position 4 maps to dataList index 2.
            PostBean post = dataList.get(position - TYPE_POST);
            ItemFriendCircleDetailListBinding item = DataBindingUtil.getBinding(holder.itemView);
            item.setData(post);
            // An empty createTime is replaced by "0" before it is parsed.
            SpannableStringBuilder date = new SpannableStringBuilder(TimeUtil.getTimeShowString(TimeUtil.getLongTime(TextUtils.isEmpty(post.getCreateTime()) ? "0" : post.getCreateTime())));
            // setSpan requires the end index to be within the text, so the formatted date must be
            // at least two characters long; its first two characters get the larger size.
            date.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.sp_20)), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            item.tvDate.setText(date);
            item.container.setOnClickListener(v -> {
                // Each click builds a new map holding the poster's id, name and accid for the
                // profile page.
                HashMap<String, String> params = new HashMap<>();
                params.put("userId", post.getUserId());
                params.put("userName", post.getUserName());
                params.put("friendAccid", post.getAccid());
                ILayout.getInstance().goToFriendProfileLayout(activity, params, flChildView);
            });
        }
    }

    @Override
    public int getItemCount() {
        return TYPE_POST + dataList.size();
    }
}
