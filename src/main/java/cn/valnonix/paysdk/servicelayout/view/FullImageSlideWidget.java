/*
 * Full-screen viewer for a set of pictures. A horizontally paged banner shows one image per page,
 * the title reads the page as "n / total", and a text block below shows the words tied to that
 * picture, folded to two lines or fully open. setData fills the shared pics and contents lists,
 * and setCurPosition jumps to a page. Every page change, fold toggle or jump ends in showPage,
 * which redraws the title, text and fold label from the position and the unfolded flag. Tapping an
 * image reports its position to the OnImageClickListener, and the back button only hides the root
 * view.
 */
package cn.valnonix.paysdk.servicelayout.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.listener.OnImageClickListener;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.databinding.FullImageSlideFriendCircleTextWidgetBinding;
import cn.valnonix.paysdk.servicelayout.databinding.ItemFullImageSlideBinding;
import cn.valnonix.paysdk.servicelayout.utils.tools.ImTools;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈大图浏览：左右滑动查看图片，下方显示该图所属动态的文字（可展开/收起），标题为"n / 总数"
 */
public class FullImageSlideWidget {
    /**
     * Line limit for the text while folded.
     */
    private static final int FOLDED_LINES = 2;
    private final FullImageSlideFriendCircleTextWidgetBinding binding;
    /**
     * Handed to the adapter; setData refills it in place instead of replacing it, so the adapter
     * keeps reading the same list.
     */
    private final List<String> pics = new ArrayList<>();
    /**
     * Indexed in step with pics; it may be shorter, in which case showPage shows empty text.
     */
    private final List<String> contents = new ArrayList<>();
    private final BannerAdapter<String, RecyclerView.ViewHolder> adapter;
    private OnImageClickListener onImageClickListener;
    /**
     * One flag for the whole widget, so the fold state carries over when the user swipes to
     * another page.
     */
    private boolean unfolded;

    public FullImageSlideWidget(Context context, ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.full_image_slide_friend_circle_text_widget, parent, false);
        adapter = new BannerAdapter<String, RecyclerView.ViewHolder>(pics) {
            @Override
            public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                ItemFullImageSlideBinding item = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_full_image_slide, parent, false);
                return new RecyclerView.ViewHolder(item.getRoot()) {
                };
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, String data, int position, int size) {
                // The item binding is recovered from the holder's root, which works because
                // onCreateHolder inflated it through DataBindingUtil.
                ImTools.loadImage(((ItemFullImageSlideBinding) DataBindingUtil.getBinding(holder.itemView)).imageView, data);
            }
        };
        binding.banner.setAdapter(adapter, false);
        binding.banner.isAutoLoop(false);
        binding.banner.setOnBannerListener((data, position) -> {
            // No view is passed, only the page position.
            if (onImageClickListener != null) onImageClickListener.onImageClick(null, position);
        });
        // Hides the view instead of removing it, so the widget can be shown again with new data.
        binding.title.backBtn.setOnClickListener(v -> getRoot().setVisibility(View.GONE));
        binding.tvFold.setOnClickListener(v -> {
            unfolded = !unfolded;
            // Redraws the current page so the new line limit and label take effect at once.
            showPage(binding.banner.getCurrentItem());
        });
        binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void showPage(int position) {
        // Example: position 0 of 5 pictures shows "1 / 5".
        binding.title.setTitle(String.format("%d / %d", position + 1, pics.size()));
        binding.tvContent.setText(position < contents.size() ? contents.get(position) : "");
        binding.tvContent.setMaxLines(unfolded ? Integer.MAX_VALUE : FOLDED_LINES);
        binding.tvFold.setText(unfolded ? "收起" : "展开");
    }

    /**
     * contents与pics一一对应：每张图片带上它所属动态的文字
     */
    public void setData(List<String> contents, List<String> pics) {
        this.contents.clear();
        this.contents.addAll(contents);
        this.pics.clear();
        this.pics.addAll(pics);
        adapter.notifyDataSetChanged();
    }

    public void setCurPosition(int position) {
        // Jumps without animation and calls showPage itself instead of relying on onPageSelected.
        binding.banner.setCurrentItem(position, false);
        showPage(position);
    }

    public View getRoot() {
        return binding.getRoot();
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }
}
