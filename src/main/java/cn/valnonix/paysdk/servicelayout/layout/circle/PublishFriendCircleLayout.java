/*
 * Builds a screen for composing a friend-circle post from text, pictures and a choice between two
 * visibility options. Pictures picked through the image picker come back in onActivityResult with
 * request code 109. Each is wrapped in an ItemDownloadBean, started uploading through UploadClient
 * and appended to filePaths. filePaths is the one list that the grid adapter indexes, the upload
 * callbacks update, the publish step reads remote URLs from and the full-screen preview copies.
 * Deleting in the preview removes the same index from filePaths and updates the grid. Publishing
 * checks the text and the picture count, posts the JSON, then closes the screen and reports
 * success to onOperatorListener.
 */
package cn.valnonix.paysdk.servicelayout.layout.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.ImListener;
import cn.valnonix.paysdk.servicebase.listener.ObsProgressCallback;
import cn.valnonix.paysdk.servicebase.listener.OnCircleImageDeleteListener;
import cn.valnonix.paysdk.servicebase.listener.OnImageClickListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.listener.OnUploadCallBackListener;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.JsonUtils;
import cn.valnonix.paysdk.servicebase.tools.common.PermissionTools;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicebase.tools.common.UploadClient;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicedata.bean.PostMessageBean;
import cn.valnonix.paysdk.servicedata.bean.PostMessageResultBean;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.bean.GLImage;
import cn.valnonix.paysdk.servicelayout.bean.ItemDownloadBean;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;
import cn.valnonix.paysdk.servicelayout.databinding.FullImageSlideFriendCircleWidgetBinding;
import cn.valnonix.paysdk.servicelayout.databinding.ItemFriendCirlcePicUploadBinding;
import cn.valnonix.paysdk.servicelayout.databinding.ItemFullImageSlideBinding;
import cn.valnonix.paysdk.servicelayout.utils.RvUtils;
import cn.valnonix.paysdk.servicelayout.utils.tools.ImTools;
import cn.valnonix.paysdk.servicelayout.view.MultiTouchZoomableImageView;
import cn.galsavo.core.handler.HandlerUtils;

import com.obs.services.model.PutObjectRequest;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own back-button click handler and as the activity-result target that the image
 * picker reports to.
 */
public class PublishFriendCircleLayout extends BaseILayout implements View.OnClickListener, ImListener.OnActivityResultListener {

    private RecyclerView rvUploadPics;
    /**
     * The two option texts take the taps; the matching Bg views only show the selected or
     * unselected drawable that setFriendVisible assigns.
     */
    private TextView tvPublishCircle;
    private TextView tvPublishCircleBg;
    private TextView tvPublishCircleToFriend;
    private TextView tvPublishCircleToFriendBg;
    PicUploadAdapter picUploadAdapter;
    /**
     * Cap on grid cells, add tile included: 3 pictures give 4 cells, 8 give 9, and 9 give 9 cells
     * with no add tile.
     */
    private int MAX_DISPLAY = 9;
    /**
     * Grid positions below its size map straight to indexes here. Upload callbacks change its
     * items in place, and publishing reads their remote URLs.
     */
    List<ItemDownloadBean> filePaths = new ArrayList<>();
    /**
     * Scratch list that publishToCircle rebuilds on each call.
     */
    private List<String> pics = new ArrayList<>();
    /**
     * Sent as permission 1 when true and 0 when false; false is the default, so the first option
     * starts selected.
     */
    private boolean isVisibleToFriend = false;
    private EditText etPostContent;
    IListener.OnOperatorListener onOperatorListener;
    private FrameLayout flContent;

    public PublishFriendCircleLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.im_publish_friend_circle_layout;
    }

    @Override
    public void initView() {
        rvUploadPics = find(R.id.rv_upload_pics);
        tvPublishCircle = find(R.id.tv_public_circle);
        tvPublishCircleBg = find(R.id.tv_public_circle_bg);
        tvPublishCircleToFriend = find(R.id.tv_public_circle_to_friend);
        tvPublishCircleToFriendBg = find(R.id.tv_public_circle_to_friend_bg);
        etPostContent = find(R.id.et_post_content);
        flContent = find(R.id.publish_friend_circle_fl_content);
        container = find(R.id.container);
        // tvTitle and llRight are used just below, after initTitleLayout has run.
        initTitleLayout();
        tvTitle.setText("");
        // Adds the right-hand title button whose click initListener wires to publishToCircle.
        ImTools.getInstance().addRightButton(llRight, "发表");
    }

    @Override
    public void initListener() {
        super.initListener();
        // Routed through onClick to onBackPressed, so an open preview is closed before the screen
        // itself.
        find(R.id.back_btn).setOnClickListener(this);

        tvPublishCircle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isVisibleToFriend = false;
                setFriendVisible();
            }
        });
        tvPublishCircleToFriend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isVisibleToFriend = true;
                setFriendVisible();
            }
        });
        llRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                publishToCircle();
            }
        });
    }

    /**
     * Exactly one of the two backgrounds gets answer_selected, chosen by isVisibleToFriend.
     */
    private void setFriendVisible() {
        tvPublishCircleBg.setBackground(getResources().getDrawable(isVisibleToFriend ? R.drawable.answer_unselected : R.drawable.answer_selected));
        tvPublishCircleToFriendBg.setBackground(getResources().getDrawable(isVisibleToFriend ? R.drawable.answer_selected : R.drawable.answer_unselected));
    }

    @Override
    public void initData() {
        RvUtils.getInstance().setGridLayoutManager(getContext(), rvUploadPics, 3);
        picUploadAdapter = new PicUploadAdapter();
        // Adds 5dp of space under each cell of the 3-column grid.
        rvUploadPics.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = (int) getResources().getDimension(R.dimen.dp_5);
            }
        });
        // Turns off change animations, so the frequent notifyItemChanged calls from upload
        // progress redraw a cell without a cross-fade.
        if (rvUploadPics.getItemAnimator() != null) {
            ((SimpleItemAnimator) rvUploadPics.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        rvUploadPics.setAdapter(picUploadAdapter);
        setFriendVisible();

        // Without this registration the picker result with code 109 would not reach
        // onActivityResult.
        ImTools.getInstance().addActivityResultListener(this);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private void publishToCircle() {
        // Text is checked first, then pictures; a failed check shows a toast and sends nothing.
        if (TextUtils.isEmpty(etPostContent.getText())) {
            Tools.toast("请输入想法");
            return;
        }

        if (filePaths == null || filePaths.size() <= 0) {
            Tools.toast("请上传照片");
            return;
        }

        // Cleared first because pics is a field: a second tap would otherwise send each URL twice.
        pics.clear();
        for (int i = 0; i < filePaths.size(); i++) {
            // getRemoteUrl holds what the upload callback stored, which it sets on success and on
            // failure alike.
            pics.add(filePaths.get(i).getRemoteUrl());
        }

        PostMessageBean bean = new PostMessageBean();
        bean.setUser_id(UserInfoData.userId);
        bean.setContent(etPostContent.getText().toString());
        bean.setPermission(isVisibleToFriend ? 1 : 0);
        bean.setImage_list(pics);
        // Only onSuccess is handled here, and it acts only when the response body is not null.
        IRequestService.getInstance().postMessage(JsonUtils.toJson(bean), new OnResponseListener<PostMessageResultBean>() {
            @Override
            public void onSuccess(int code, String msg, PostMessageResultBean response) {
                if (response != null) {
                    // Runs on the root view's queue: it shows the server message, closes the
                    // screen and then reports true to the listener.
                    getRootView().post(() -> {
                        Tus.s(msg);
                        back();
                        if (onOperatorListener != null) {
                            onOperatorListener.onSuccess(true);
                        }
                    });
                }
            }
        });
    }

    public void setOnOperatorListener(IListener.OnOperatorListener onOperatorListener) {
        this.onOperatorListener = onOperatorListener;
    }

    public void onRetryUploadClicked(ItemDownloadBean data) {
        // Re-uploads with position 0, so throttled progress refreshes cell 0. The final callback
        // still refreshes every cell.
        uploadPics(data, 0);
    }

    /**
     * Time of the last progress refresh; 0 means not yet set. The field is shared by all running
     * uploads, so a refresh for one upload can hold back another's.
     */
    long preTime;

    /**
     * Uploads the local path itemBean.getUrl(). Both callbacks hand their work to HandlerUtils,
     * and position is fixed at the moment the upload starts.
     */
    public void uploadPics(ItemDownloadBean itemBean, int position) {
        if (itemBean == null) return;
        UploadClient.getInstance().upload(itemBean.getUrl(),
                new OnUploadCallBackListener() {
                    @Override
                    public void onCallBack(boolean isSuccessful, String filePath) {
                        LogUtil.i("uploadPic", "onCallBack: isSuccessful: " + isSuccessful + ", filePath: " + filePath);
                        HandlerUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Status 1 marks success and 2 failure. Every cell is refreshed
                                // rather than one index, because deletions may have moved the item
                                // since the upload began.
                                itemBean.setRemoteUrl(filePath);
                                itemBean.setUploadStatus(isSuccessful ? 1 : 2);
                                picUploadAdapter.notifyItemRangeChanged(0, picUploadAdapter.getItemCount());
                            }
                        });
                    }
                },
                new ObsProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest tag, long currentSize, long totalSize) {
                        LogUtil.i("uploadPic", "onProgress: currentSize: " + currentSize + ", totalSize: " + totalSize);
                        HandlerUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                itemBean.setCurrentSize(currentSize);
                                itemBean.setTotalSize(totalSize);
                                long time = System.currentTimeMillis();
                                // Example: callbacks at 1000, 1050, 1120 and 1200 ms. The first
                                // only sets preTime, 1050 is skipped, 1120 refreshes and sets
                                // preTime, and 1200 is skipped because only 80 ms have passed.
                                if (preTime == 0) preTime = time;
                                // Refresh the item at most every 100 ms
                                if (time - preTime > 100) {
                                    preTime = time;
                                    // The notify is posted again to the main-thread queue, so it
                                    // runs after this runnable finishes.
                                    ImTools.getInstance().mainThread().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            picUploadAdapter.notifyItemChanged(position);
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
        );
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards to the three-argument form, so both entry points share one path.
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 109) {  //图片返回界面
            dealImage(requestCode, resultCode, data);
        }
    }

    public void dealImage(int requestCode, int resultCode, Intent data) {
        // A cancelled pick fails the RESULT_OK check and changes nothing.
        if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            // The picker returns its selection under the extra_result_items key; a null or empty
            // list returns early.
            List<GLImage> images = (ArrayList<GLImage>) data.getSerializableExtra("extra_result_items");
            if (images == null || images.size() <= 0) return;
            // New items take positions starting where the add tile stood, counted before any of
            // them is added to filePaths, and each one's upload starts before it is appended.
            int i = filePaths.size();
            for (GLImage glImage : images) {
                ItemDownloadBean itemBean = new ItemDownloadBean();
                itemBean.setUrl(glImage.getPath());
                // Width not greater than height counts as vertical, so a square image is vertical.
                itemBean.setVertical(glImage.getWidth() > glImage.getHeight() ? false : true);
                uploadPics(itemBean, i);
                filePaths.add(itemBean);
                i++;
            }

            if (picUploadAdapter != null) {
                // The cell count is read after filePaths has grown, so this compares the new count
                // with MAX_DISPLAY. The pictures are inserted where the add tile stood; once the
                // cap is reached, the cells up to the cap are inserted and the last one, the old
                // add tile, changes into a picture.
                int start = filePaths.size() - images.size();
                if (picUploadAdapter.getItemCount() < MAX_DISPLAY) {
                    // Example: 2 pictures plus 3 picked gives a size of 5 and 6 cells, below 9.
                    // Three cells are inserted at 2 and the add tile moves from 2 to 5.
                    picUploadAdapter.notifyItemRangeInserted(start, images.size());
                } else {
                    // Example: 6 plus 3 gives start 6, so 2 cells are inserted at 6 and 7 and cell
                    // 8, the old add tile, changes. With 8 plus 1, nothing is inserted and only
                    // cell 8 changes.
                    picUploadAdapter.notifyItemRangeInserted(start, MAX_DISPLAY - 1 - start);
                    picUploadAdapter.notifyItemChanged(MAX_DISPLAY - 1);
                }
            }
            return;
        }

    }

    /**
     * Only sets the flag; the backgrounds follow it only when setFriendVisible runs, as it does in
     * initData.
     */
    public void setIsVisibleToFriend(boolean isVisibleToFriend) {
        this.isVisibleToFriend = isVisibleToFriend;
    }

    /**
     * viewType 0 shows a picture and 1 shows the add tile. The groups are set only once here,
     * which holds because RecyclerView reuses a holder only for its own view type.
     */
    public class PicUploadHolder extends RecyclerView.ViewHolder {
        public ItemFriendCirlcePicUploadBinding bindingPics;

        public PicUploadHolder(ItemFriendCirlcePicUploadBinding binding, int viewType) {
            super(binding.getRoot());
            this.bindingPics = binding;
            if (viewType == 0) {
                bindingPics.groupAddPic.setVisibility(View.GONE);
                bindingPics.groupPic.setVisibility(View.VISIBLE);
            } else {
                bindingPics.groupAddPic.setVisibility(View.VISIBLE);
                bindingPics.groupPic.setVisibility(View.GONE);
            }
            bindingPics.viewAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops when PermissionTools reports the permission missing. Otherwise it
                    // opens the picker with code 109 and this layout as the result target.
                    if (!PermissionTools.isHasCameraVideoPermission(mActivity)) return;
                    ImTools.getInstance().goToSelectImg(mActivity, flContent, 109, true, PublishFriendCircleLayout.this);
                }
            });
            bindingPics.ivUpload.setOnClickListener(v -> {
                // The preview is created on the first tap and added to container once; later taps
                // reuse it.
                if (fullImageSlideWidget == null) {
                    fullImageSlideWidget = new PublishFriendCircleLayout.FullImageSlideWidget(getContext(), container);
                    container.addView(fullImageSlideWidget.getRoot());
                    container.postInvalidate();
                    fullImageSlideWidget.setOnImageClickListener((v1, position1) -> {
                        fullImageSlideWidget.getRoot().setVisibility(View.GONE);
                    });
                    fullImageSlideWidget.setOnImageDeleteListener(new OnCircleImageDeleteListener() {
                        @Override
                        public void onCircleImageDelete(View v, int position) {
                            // position comes from the preview's own list. It matches filePaths
                            // because the preview was filled from filePaths just before it was
                            // shown.
                            // At the cap the cell count stays, as the add tile or the next picture
                            // takes the last cell.
                            int count = picUploadAdapter.getItemCount();
                            filePaths.remove(position);
                            picUploadAdapter.notifyItemRangeRemoved(position, 1);
                            // Example: with 9 pictures the count is 9, and it is still min(8 + 1,
                            // 9) = 9 after the removal. The removed cell is offset by inserting
                            // the add tile at 8. With 4 pictures the count drops from 5 to 4 and
                            // nothing is inserted.
                            if (picUploadAdapter.getItemCount() == count) {
                                picUploadAdapter.notifyItemInserted(count - 1);
                            }
                        }
                    });
                }
                // Refilled from filePaths on each open, so it shows the grid's current pictures,
                // starting at the tapped cell.
                fullImageSlideWidget.setData(filePaths);
                fullImageSlideWidget.setCurPosition(PicUploadHolder.this.getAdapterPosition());
                fullImageSlideWidget.getRoot().setVisibility(View.VISIBLE);
            });
        }
    }

    public class PicUploadAdapter extends RecyclerView.Adapter<PicUploadHolder> {

        private PicUploadHolder picUploadHolder;

        @NonNull
        @Override
        public PicUploadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            picUploadHolder = new PicUploadHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_friend_cirlce_pic_upload, parent, false), viewType);
            return picUploadHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull PicUploadHolder holder, int position) {
            // The add tile has no data to bind.
            if (getItemViewType(position) == 0) {
                //显示图片
                holder.bindingPics.setData(filePaths.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // One extra cell for the add tile, capped: 0 pictures give 1 cell and 12 give 9.
            return Math.min(filePaths.size() + 1, MAX_DISPLAY);
        }

        @Override
        public int getItemViewType(int position) {
            // At the cap every cell is a picture. Below it, only the last cell is the add tile:
            // with 3 pictures, positions 0 to 2 are type 0 and position 3 is type 1.
            if (filePaths.size() >= MAX_DISPLAY) return 0;
            if (position <= filePaths.size() - 1) return 0;
            else return 1;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this handler.
        if (v.getId() == R.id.back_btn) {
            onBackPressed();
        }
    }

    public void onBackPressed() {
        // An open preview is hidden first; otherwise the screen closes through back().
        if (fullImageSlideWidget != null && fullImageSlideWidget.getRoot() != null && fullImageSlideWidget.getRoot().getVisibility() == View.VISIBLE) {
            fullImageSlideWidget.getRoot().setVisibility(View.GONE);
        } else {
            back();
        }
    }

    private FullImageSlideWidget fullImageSlideWidget;
    /**
     * Parent of the preview; initView finds it and the preview's root is added to it.
     */
    private ViewGroup container;

    /**
     * Full-screen pager over its own copy of the picked items. Deletes go to onImageDeleteListener
     * with the removed index and taps go to onImageClickListener.
     */
    private class FullImageSlideWidget {
        private FullImageSlideFriendCircleWidgetBinding binding;
        private ImageAdapter adapter;
        /**
         * The adapter keeps this exact list, so setData changes it in place instead of replacing
         * it.
         */
        private List<ItemDownloadBean> filePaths = new ArrayList<>();
        private OnImageClickListener onImageClickListener;
        private OnCircleImageDeleteListener onImageDeleteListener;

        public FullImageSlideWidget(Context context, ViewGroup parent) {
            // Inflated without attaching; the caller adds the root to container itself.
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.full_image_slide_friend_circle_widget, parent, false);
            adapter = new ImageAdapter(filePaths);
            binding.banner.setAdapter(adapter, false);
            // No automatic paging; pages change only when swiped or set in code.
            binding.banner.isAutoLoop(false);
            FullImageSlideWidget widget = this;
            binding.banner.setOnBannerListener((data, position) -> {
                LogUtil.i("FullImageSlideWidget", "onBannerClick data:" + data + " position:" + position);
                if (widget.onImageClickListener != null)
                    widget.onImageClickListener.onImageClick(null, position);
            });
            binding.title.backBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the outer field, which points to this same widget since only one is
                    // ever created.
                    fullImageSlideWidget.getRoot().setVisibility(View.GONE);
                }
            });
            binding.ivDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens when no delete listener is set. With more than one item the
                    // page is removed and the counter updated; removing the last item or having
                    // none closes the preview through the outer onBackPressed.
                    if (onImageDeleteListener != null) {
                        if (filePaths.size() > 1) {
                            filePaths.remove(binding.banner.getCurrentItem());
                            adapter.notifyItemRangeRemoved(binding.banner.getCurrentItem(), 1);
                            onImageDeleteListener.onCircleImageDelete(null, binding.banner.getCurrentItem());
                            binding.title.title.setText(String.format("%d / %d", binding.banner.getCurrentItem() + 1, filePaths.size()));
                        } else if (filePaths.size() == 1) {
                            filePaths.remove(binding.banner.getCurrentItem());
                            adapter.notifyItemRangeRemoved(binding.banner.getCurrentItem(), 1);
                            onImageDeleteListener.onCircleImageDelete(null, binding.banner.getCurrentItem());
                            onBackPressed();
                        } else {
                            onBackPressed();
                        }
                    }
                }
            });

            binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Example: page index 2 of 5 items shows "3 / 5".
                    binding.title.title.setText(String.format("%d / %d", position + 1, filePaths.size()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        public void setData(List<ItemDownloadBean> data) {
            filePaths.clear();
            filePaths.addAll(data);
            adapter.notifyDataSetChanged();
        }

        public View getRoot() {
            return binding.getRoot();
        }

        public void setCurPosition(int position) {
            // Jumps without animation. The counter is set in a post to the title view, so it runs
            // after this call returns, using the list size at that time.
            binding.banner.setCurrentItem(position, false);
            binding.title.title.post(new Runnable() {
                @Override
                public void run() {
                    binding.title.title.setText(String.format("%d / %d", position + 1, filePaths.size()));
                }
            });
        }

        public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
            this.onImageClickListener = onImageClickListener;
        }

        public void setOnImageDeleteListener(OnCircleImageDeleteListener onImageDeleteListener) {
            this.onImageDeleteListener = onImageDeleteListener;
        }

        private class ImageAdapter extends BannerAdapter<ItemDownloadBean, ViewHolder> {
            public ImageAdapter(List<ItemDownloadBean> mDatas) {
                super(mDatas);
            }

            @Override
            public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                ItemFullImageSlideBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_full_image_slide, parent, false);
                return new ViewHolder(binding);
            }

            @Override
            public void onBindView(ViewHolder holder, ItemDownloadBean data, int position, int size) {
                // Loads from the local path, so a picture shows in full even before its upload
                // ends.
                ImTools.loadImage(holder.imageView, data.getUrl());
            }
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Zoomable view that each page's picture is loaded into.
             */
            public MultiTouchZoomableImageView imageView;

            public ViewHolder(ItemFullImageSlideBinding binding) {
                super(binding.getRoot());
                this.imageView = binding.imageView;
            }
        }
    }
}
