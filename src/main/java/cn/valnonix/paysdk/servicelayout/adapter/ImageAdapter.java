/*
 * Keeps a private copy of the image strings along with the Activity used to build new cells;
 * setData supplies both. Before setData runs the list is empty, so no cell is requested. Each cell
 * is a center-cropped ImageView of fixed height that fills the column width, and clicks report
 * through OnImageClickListener.
 */
package cn.valnonix.paysdk.servicelayout.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.valnonix.paysdk.servicebase.tools.ImageTools;
import cn.valnonix.paysdk.servicebase.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格里的图片预览（方形格子）；点击回调OnImageClickListener
 */
public class ImageAdapter extends BaseAdapter {
    private final List<String> images = new ArrayList<>();
    private Activity activity;
    private OnImageClickListener onImageClickListener;

    public interface OnImageClickListener {
        /**
         * This adapter always passes 0 as parentPosition; position is the image's index in the
         * list.
         */
        void onClick(int parentPosition, int position);
    }

    public void setData(List<String> images, Activity activity) {
        this.images.clear();
        this.images.addAll(images);
        this.activity = activity;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ImageView is reused; otherwise a new one is built from the stored Activity.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The layout params are reset on every bind, including for recycled views.
        imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.dp2px(80)));
        ImageTools.loadImage(imageView, images.get(position));
        // The listener is replaced on each bind, so a recycled view reports its new position.
        imageView.setOnClickListener(v -> {
            if (onImageClickListener != null) onImageClickListener.onClick(0, position);
        });
        return imageView;
    }
}
