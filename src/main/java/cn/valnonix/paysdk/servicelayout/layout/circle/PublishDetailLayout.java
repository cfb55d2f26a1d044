/*
 * Shows one user's posts as a paged, pull-to-refresh list, with a cover row on top that holds the
 * avatar and the background image. setData supplies the user id and name. initData wires up the
 * list and requests page 0 on its first run only. Each successful response updates the cover
 * fields and appends posts, dropping hidden ones when the user is not the logged-in one. For the
 * logged-in user, tapping the cover picks an image that is compressed, uploaded and registered as
 * the new background. Tapping a post opens a full-screen slider over every loaded image, starting
 * at that post's first image.
 */
package cn.valnonix.paysdk.servicelayout.layout.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.bean.PostBean;
import cn.valnonix.paysdk.servicebase.bean.UserInfoBean;
import cn.valnonix.paysdk.servicebase.bean.event.UpdateCircleBackgroundEvent;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.ImListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.UploadClient;
import cn.valnonix.paysdk.servicebase.tools.image.CompressHelper;
import cn.valnonix.paysdk.servicebase.utils.sys.TimeUtil;
import cn.valnonix.paysdk.servicebase.view.refresh.LRecyclerView;
import cn.valnonix.paysdk.servicebase.view.refresh.LRecyclerViewAdapter;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicedata.bean.UserPostBean;
import cn.valnonix.paysdk.servicelayout.ILayout;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.bean.GLImage;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;
import cn.valnonix.paysdk.servicelayout.databinding.ItemFriendCircleDetailBinding;
import cn.valnonix.paysdk.servicelayout.databinding.ItemFriendCircleDetailListBinding;
import cn.valnonix.paysdk.servicelayout.utils.RvUtils;
import cn.valnonix.paysdk.servicelayout.utils.tools.ImTools;
import cn.valnonix.paysdk.servicelayout.view.FullImageSlideWidget;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishDetailLayout extends BaseILayout {
    /**
     * container holds the full-image slider, which is created on first use; flContent is the
     * parent handed to the picker, big-picture and publish layouts.
     */
    private ViewGroup container;
    private FrameLayout flContent;
    @Override
    protected int initLayout() {
        return R.layout.im_publish_detail_layout;
    }
    LRecyclerView rvPublishDetail;
    LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Posts shown below the cover row; inner adapter position p maps to index p-1, and only the
     * refresh listener and the main-thread response handler change this list.
     */
    List<PostBean> dataList = new ArrayList<>();
    public PublishDetailLayout(@NonNull Context context) {
        super(context);
    }
    /**
     * Filled from each posts response and read when the cover row is created or bound; both stay
     * empty until the first response arrives.
     */
    String avatar = "";
    String background = "";
    /**
     * Created on the first post tap and reused after that; its visibility decides what the back
     * button does.
     */
    private FullImageSlideWidget fullImageSlideWidget;

    @Override
    public void initView() {
        initTitleLayout();
        rvPublishDetail = find(R.id.rv_publish_detail);
        flContent = find(R.id.publish_detail_fl_content);
        container = find(R.id.container);
    }

    @Override
    public void initListener() {
        super.initListener();
        find(R.id.title_fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the full-image slider is showing, back only hides it; otherwise the layout
                // asks its listener to remove it.
                if (fullImageSlideWidget!=null && fullImageSlideWidget.getRoot().getVisibility()==View.VISIBLE){
                    fullImageSlideWidget.getRoot().setVisibility(View.GONE);
                }else {
                    if (removeCurrentViewListener != null) {
                        removeCurrentViewListener.onClick(v);
                    }
                }
            }
        });
    }
    /**
     * Page number sent with each request: reset to 0 on refresh and raised by one for each
     * load-more.
     */
    private int pageIndex = 0;
    private String  friendUserId = "";
    private String   userName = "";
    /**
     * Starts true, so load-more is ignored until a response arrives; getUserPosts sets it and a
     * successful response clears it, so load-more does not start a second request while one is
     * waiting.
     */
    boolean isLoading = true;
    /**
     * Guards the automatic first fetch, so later initData calls only rewire the listeners.
     */
    private boolean isCreateFirstTime = true;

    @Override
    public void initData() {
        tvTitleCenter.setText("发布详情");
        RvUtils.getInstance().setLinearLayoutManager(getContext(), rvPublishDetail);
        Adapter adapter = new Adapter();
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rvPublishDetail.setAdapter(lRecyclerViewAdapter);
        rvPublishDetail.setOnRefreshListener(() -> {
            // Refresh restarts from page 0 and empties the list before fetching, so the response
            // only has to append the first page.
            pageIndex=0;
            dataList.clear();
            lRecyclerViewAdapter.notifyDataSetChanged();
            rvPublishDetail.refreshComplete(0);
            getUserPosts();
        });
        rvPublishDetail.setOnLoadMoreListener(() -> {
            if (!isLoading) {
                pageIndex++;
                getUserPosts();
            }
        });
        // setData must run before the first initData; otherwise this fetch sees an empty id and
        // marks the list as having no more data.
        if (isCreateFirstTime){
            isCreateFirstTime = false;
            getUserPosts();
        }
        // Activity results go to the most recently created cover row, the only holder that starts
        // the image picker.
        ImTools.getInstance().addActivityResultListener(new ImListener.OnActivityResultListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                if (adapter!=null && adapter.viewHolder!=null) {
                    adapter.viewHolder.listener.onActivityResult(activity, requestCode, resultCode, data);
                }
            }
        });
    }
    /**
     * Scratch lists rebuilt on every post tap: one entry per loaded image, with content holding
     * the text of the post that image belongs to.
     */
    private List<String> dataListPicTemp = new ArrayList<>();
    private List<String> content = new ArrayList<>();

    /**
     * Inner adapter wrapped by LRecyclerViewAdapter: position 0 is the cover row (type 0), and
     * each later position p shows dataList[p-1] (type 1).
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Last cover holder created; the activity-result forwarding set up in initData reaches
         * only this one.
         */
        private ViewHolder viewHolder;
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            if (viewType==0){
                 viewHolder = new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                        R.layout.item_friend_circle_detail, viewGroup, false));
                return viewHolder;
            }else{
               return   new FriendCircleViewHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                        R.layout.item_friend_circle_detail_list, viewGroup, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof FriendCircleViewHolder) {
                FriendCircleViewHolder holder = (FriendCircleViewHolder) viewHolder;
                holder.binding.setData(dataList.get(position-1));
                // An empty creation time is replaced by "0" before conversion.
                String dateTime=TimeUtil.getTimeShowString(TimeUtil.getLongTime(!TextUtils.isEmpty(dataList.get(position-1).getCreateTime())?dataList.get(position-1).getCreateTime():"0"));
                // Only a string of two or more characters is set on the row, and its first two
                // characters are enlarged.
                if (dateTime.length()>=2) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(dateTime);
                    ssb.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_20)),     //字体大小
                            0,
                            2,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);         //字首尾是否增长
                    holder.binding.tvDate.setText(ssb);

                    // The date shows only on the first post of each day. The first post (position
                    // 1) always shows it, and a later post hides it when its day matches the
                    // previous post's; two same-day posts at positions 2 and 3 show the date only
                    // on position 2.
                    if (position != 1 && TimeUtil.isSameDayDates(dataList.get(position - 2).getCreateTime(), dataList.get(position - 1).getCreateTime())) {
                        holder.binding.tvDate.setVisibility(View.GONE);
                    } else {
                        holder.binding.tvDate.setVisibility(View.VISIBLE);
                    }
                }
            }else if (viewHolder instanceof ViewHolder){
                ((ViewHolder) viewHolder).binding.setCover(background);
                ((ViewHolder) viewHolder).binding.getUserInfo().setUserAvatar(avatar);
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the cover, so an empty list still shows the cover.
            return dataList.size()+1;
        }
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }
    /**
     * Requests page pageIndex of friendUserId's posts; without an id it ends the refresh and turns
     * load-more off instead.
     */
    private void getUserPosts() {
        //不传userId过来 就是未知问题
        if (TextUtils.isEmpty(friendUserId)){
            rvPublishDetail.refreshComplete(0);
            rvPublishDetail.setNoMore(true);
            return;
        }
        isLoading = true;
        IRequestService.getInstance().getUserPosts(friendUserId, String.valueOf(pageIndex), new OnResponseListener<UserPostBean>() {
            @Override
            public void onSuccess(int code, String msg, UserPostBean response) {
                isLoading = false;
                if (response != null) {
                    // The fields and dataList change only on the main thread, where the adapter
                    // reads them.
                    ImTools.getInstance().mainThread().post(() -> {
                        avatar = response.getAvatar();
                        background = response.getBackground();
                        // Rebinds position 1 of the wrapping adapter, which the tap handler below
                        // also treats as the cover row, so the new avatar and background show.
                        lRecyclerViewAdapter.notifyItemChanged(1);
                        int oldSize = dataList.size();
                        // Hidden posts are skipped for another user; the logged-in user sees all
                        // of their own.
                        if (isFriendPublish()) {
                            for (int i = 0; i < response.getDataList().size(); i++) {
                                if (!response.getDataList().get(i).isHidden()) {
                                    dataList.add(response.getDataList().get(i));
                                }
                            }
                        } else {
                            dataList.addAll(response.getDataList());
                        }
                        // The posts added after filtering end just before the wrapper's footer.
                        int added = dataList.size() - oldSize;
                        // With 4 posts loaded and 3 of 10 new ones hidden, added is 7 and the
                        // inserted range is the 7 positions just before the wrapper's last one.
                        lRecyclerViewAdapter.notifyItemRangeInserted(lRecyclerViewAdapter.getItemCount() - 1 - added, added);
                        // refreshComplete gets the unfiltered page size, and a page under 10 marks
                        // the end; 10 returned with 3 hidden adds 7 rows and leaves load-more on.
                        rvPublishDetail.refreshComplete(response.getDataList().size());
                        if (response.getDataList().size()<10){
                            rvPublishDetail.setNoMore(true);
                        }
                    });
                }
            }
        });
    }

    //是否是好友的朋友圈
    final boolean isFriendPublish() {
        // True when the shown user is not the logged-in user.
        return !TextUtils.equals(friendUserId, UserInfoData.userId);
    }
    private void onGetDataFailed() {
        rvPublishDetail.refreshComplete(0);
        rvPublishDetail.setNoMore(true);
        Tools.toast("获取好友朋友圈异常");
    }
    /**
     * Stores the user whose posts are shown and the name used on their cover row; call this before
     * the layout's first initData.
     */
    public void setData(String userId,String userName) {
        this.friendUserId =userId;
        this.userName = userName;
    }
    /**
     * Cover row: shows avatar, name and background, and for the logged-in user a publish button
     * and a cover that can be changed through the image picker.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ItemFriendCircleDetailBinding binding;
        public ViewHolder(ItemFriendCircleDetailBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
            // The profile source is chosen once, at creation: the logged-in user's own info bean,
            // or a new bean built from the avatar and name known at that moment.
            if (TextUtils.equals(UserInfoData.userId, friendUserId)) {
                binding.setUserInfo(UserInfoData.getUserInfoBean());
                binding.setCover(background);
                binding.ivPublish.setVisibility(View.VISIBLE);
                binding.ivPublish.setOnClickListener(view ->{
                    ILayout.getInstance().goToPublishFriendCircleLayout(getContext(),flContent,null);
                });
            } else {
                binding.ivPublish.setVisibility(View.GONE);
                UserInfoBean data=new UserInfoBean();
                data.setUserAvatar(avatar);
                data.setNick_name(userName);
                binding.setUserInfo(data);
                binding.setCover(background);
            }
            binding.userAvatar.setOnClickListener(view ->{
                back();
            });
            binding.ivCover.setOnClickListener(view ->{
                // Another user's cover opens the big-picture view; the user's own cover opens the
                // picker with request code 111, which onGetImage checks.
                if (isFriendPublish()){
                    ILayout.getInstance().goToWatchBigPictureLayout(mActivity,flContent,background);
                }else{
                    ImTools.getInstance().goToSelectImg(mActivity,flContent,111,true,listener);
                }
            });
        }

        /**
         * Both callback forms lead to onGetImage, so a result is handled the same whether or not
         * an Activity is passed.
         */
        ImListener.OnActivityResultListener listener=new ImListener.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                onGetImage(requestCode, resultCode, data);
            }
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                onGetImage(requestCode, resultCode, data);
            }
        };
        public void onGetImage(int requestCode, int resultCode, Intent data) {
            // Only a successful result for request 111 is handled, and only the first chosen image
            // is used.
            if (requestCode == 111) {
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<GLImage> refreshImageList = (ArrayList<GLImage>) data.getSerializableExtra("extra_result_items");
                    if (refreshImageList != null && refreshImageList.size() > 0) {
                        // The picked file is compressed and uploaded, and the upload's returned
                        // value is then sent with uploadBackPic; the cover and the background
                        // event change only when that call reports "successful".
                        File file = CompressHelper.getDefault(getContext()).compressToFile(new File(refreshImageList.get(0).getPath()));
                        UploadClient.getInstance().uploadChatCover(file.getPath(), (isSuccessful, s) -> {
                            if (isSuccessful) {
                                IRequestService.getInstance().uploadBackPic(s, new OnResponseListener<String>() {
                                    @Override
                                    public void onSuccess(int code, String msg, String response) {
                                        if (TextUtils.equals("successful", msg)) {
                                            // Posted to the row's view so the binding change and
                                            // the toast run on the UI thread.
                                            binding.getRoot().post(() -> {
                                                Tools.toast("成功修改头像");
                                                binding.setCover(s);
                                                EventBus.getDefault().post(new UpdateCircleBackgroundEvent());
                                            });
                                        }
                                    }
                                });
                            }else{
                                binding.getRoot().post(()->{
                                    Tools.toast("上传图片失败");
                                });
                            }
                        });
                    }
                }
            }
        }
    }
    /**
     * Post row; tapping it opens the slider at this post's images.
     */
    public class FriendCircleViewHolder extends RecyclerView.ViewHolder{
        public ItemFriendCircleDetailListBinding binding;

        public FriendCircleViewHolder(ItemFriendCircleDetailListBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
            binding.getRoot().setOnClickListener(view ->{
                dataListPicTemp.clear();
                content.clear();

                int mPosition=0;
                // Adapter positions count the list's refresh header: position 1 is the cover row
                // and position 2 the first post, so subtracting 2 maps position p to index p-2.
                if (getAdapterPosition()<2){
                    return;
                }else{
                    mPosition= getAdapterPosition()-2;//第一条是头像 图层
                }
                int click=0;
                // Flattens every loaded post's images in list order; click is the flat index of
                // the tapped post's first image. With posts of 2, 3 and 1 images, tapping post 1
                // gives a size of 5 after its images are added, and 5 minus 3 gives 2. A tapped
                // post with no images points at the next post's first image.
                for (int k=0;k< dataList.size();k++){
                    dataListPicTemp.addAll(dataList.get(k).getImageList());
                    if (mPosition==k){
                        click=dataListPicTemp.size()-dataList.get(k).getImageList().size();
                    }
                    for (int j=0;j<dataList.get(k).getImageList().size();j++){
                        content.add(dataList.get(k).getContent());
                    }
                }

                // The slider is created once, added to container, and hidden again when one of its
                // images is tapped.
                if (fullImageSlideWidget == null) {
                    fullImageSlideWidget = new FullImageSlideWidget(getContext(), container);
                    container.addView(fullImageSlideWidget.getRoot());
                    container.postInvalidate();
                    fullImageSlideWidget.setOnImageClickListener((currentPosition, from) -> {
                        fullImageSlideWidget.getRoot().setVisibility(View.GONE);
                    });
                }

                // Data is reset on every tap, since posts may have been appended since the last
                // one.
                fullImageSlideWidget.setData(content,dataListPicTemp);
                fullImageSlideWidget.setCurPosition(click);
                fullImageSlideWidget.getRoot().setVisibility(View.VISIBLE);
            });
        }
    }
}
