/*
 * Glide target that resizes its ImageView to the loaded bitmap's proportions before showing it.
 * The bitmap size is first multiplied by ratio. If either side then exceeds the max box it is
 * shrunk to fit; otherwise, if both sides are below the min box, it is grown to reach it. Both
 * cases keep the aspect ratio.
 */
package cn.valnonix.paysdk.servicebase.tools.custom;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 按图片比例缩放ImageView：放大ratio倍后缩进最大宽高以内，小于最小宽高时放大到最小宽高
 */
public class GlideRatioScaleTransForm extends BitmapImageViewTarget {
    private final float ratio;
    private final int maxWidth;
    private final int maxHeight;
    private final int minWidth;
    private final int minHeight;

    public GlideRatioScaleTransForm(ImageView view, float ratio, int maxWidth, int maxHeight, int minWidth, int minHeight) {
        super(view);
        this.ratio = ratio;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    @Override
    protected void setResource(Bitmap resource) {
        if (resource != null && resource.getWidth() > 0 && resource.getHeight() > 0) {
            float width = resource.getWidth() * ratio;
            float height = resource.getHeight() * ratio;
            float scale = 1f;
            // A limit of 0 or less turns that check off. Example: a 400x200 bitmap with ratio 1
            // and a 300x300 max gives scale = min(0.75, 1.5) = 0.75, so the view becomes 300x150.
            if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
                scale = Math.min(maxWidth / width, maxHeight / height);
            } else if (minWidth > 0 && minHeight > 0 && width < minWidth && height < minHeight) {
                scale = Math.min(minWidth / width, minHeight / height);
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.width = Math.round(width * scale);
                params.height = Math.round(height * scale);
                view.setLayoutParams(params);
            }
        }
        super.setResource(resource);
    }
}
