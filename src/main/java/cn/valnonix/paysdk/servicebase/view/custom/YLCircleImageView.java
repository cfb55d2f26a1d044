/*
 * Image view that, when circle mode is on, clips drawing to the largest circle centred in the view
 * before the image is drawn.
 */
package cn.valnonix.paysdk.servicebase.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 头像图片：setCircle(true)时按圆形裁剪显示
 */
public class YLCircleImageView extends ImageView {
    private final Path clipPath = new Path();
    private boolean circle;

    public YLCircleImageView(Context context) {
        super(context);
    }

    public YLCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circle) {
            // The path is rebuilt on every draw so it follows size changes. Clipping must happen
            // before super.onDraw, or it would not affect the image.
            clipPath.reset();
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
