/*
 * Displays an image with any of its four corners rounded, and can set its height from its width by
 * a ratio. Radii and ratio come from XML attributes in initPaint, or later from setRadius and
 * setRatio. Each draw paints the normal image into an offscreen layer. The four corner helpers
 * then fill the area outside each rounded corner with a DST_OUT paint, which erases those pixels
 * before the layer is composited back. A corner whose radius is zero or less stays square.
 */
package cn.valnonix.paysdk.servicebase.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.R;

public class ConstraintImageView extends ImageView {

    /**
     * Shared radius; when it is above zero it overrides all four per-corner radii.
     */
    private float radius = 0;
    /**
     * A non-zero ratio is width divided by height; zero leaves measuring entirely to ImageView.
     */
    private float ratio = 0;
    private float leftTopRadius = 0;
    private float leftBottomRadius = 0 ;
    private float rightTopRadius = 0;
    private float rightBottomRadius = 0;

    private Paint roundPaint;//圆角图片画笔
    private Paint imagePaint;

    public ConstraintImageView(@NonNull Context context) {
        super(context);
        initPaint(context, null);
    }

    public ConstraintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context,attrs);
    }

    public ConstraintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context,attrs);
    }

    private void initPaint(Context context, AttributeSet attrs){
        if (attrs != null) {
            // A positive ci_radius wins, and the four per-corner values are only read when it is
            // zero or less. Without attrs every radius stays 0, so no corner is cut.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ConstraintImageView);
            radius = ta.getDimension(R.styleable.ConstraintImageView_ci_radius,
                    context.getResources().getDimension(R.dimen.dp_0));
            ratio = ta.getFloat(R.styleable.ConstraintImageView_ci_constraintDimensionRatio, 0);
            if(radius > 0){
                rightBottomRadius = rightTopRadius = leftBottomRadius = leftTopRadius = radius;
            }else {
                leftTopRadius = ta.getDimension(R.styleable.ConstraintImageView_ci_left_top_radius,
                        context.getResources().getDimension(R.dimen.dp_0));
                leftBottomRadius = ta.getDimension(R.styleable.ConstraintImageView_ci_left_bottom_radius,
                        context.getResources().getDimension(R.dimen.dp_0));
                rightTopRadius = ta.getDimension(R.styleable.ConstraintImageView_ci_right_top_radius,
                        context.getResources().getDimension(R.dimen.dp_0));
                rightBottomRadius = ta.getDimension(R.styleable.ConstraintImageView_ci_right_bottom_radius,
                        context.getResources().getDimension(R.dimen.dp_0));
            }
            ta.recycle();
        }
        roundPaint = new Paint();
        roundPaint.setColor(Color.WHITE);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        // DST_OUT keeps the destination only where this paint draws nothing, so each filled corner
        // shape becomes transparent; the white colour only supplies the alpha.
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        imagePaint = new Paint();
        // A null xfermode means the layer is blended back with normal source-over on restore.
        imagePaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // The layer isolates the image, so DST_OUT erases only this view's pixels and not whatever
        // the canvas already held beneath it. The restore must come after the masking, or the cut
        // corners never reach the screen.
        canvas.saveLayer(new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight()),
                imagePaint,Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: an exact or at-most width of 300px with ratio 1.5 gives an exact height of
        // (int)(300 / 1.5) = 200, and the cast truncates. An UNSPECIFIED width makes
        // getDefaultSize return 0, so the height becomes 0.
        if(ratio!=0) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int childWidthSize = getMeasuredWidth();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (childWidthSize / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void drawTopLeft(Canvas canvas){
        // The shape runs from (0,r) up to the corner, across to (r,0), then along the quarter arc
        // of the 2r-wide oval back to (0,r). It covers the corner square minus the circle; with r
        // = 10 it lies inside the 10x10 top-left square.
        if(leftTopRadius > 0){
            Path path = new Path();
            path.moveTo(0,leftTopRadius);
            path.lineTo(0,0);
            path.lineTo(leftTopRadius,0);
            path.arcTo(new RectF(0,0,leftTopRadius * 2,leftTopRadius * 2),-90,-90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    /**
     * Mirrors drawTopLeft at the right edge using getWidth(); the arc starts at 0 degrees, the
     * oval's right point (w, r), and sweeps back to its top point (w - r, 0).
     */
    private void drawTopRight(Canvas canvas){
        if(rightTopRadius > 0){
            int w =getWidth();
            Path path = new Path();
            path.moveTo(w - rightTopRadius,0);
            path.lineTo(w,0);
            path.lineTo(w,rightTopRadius);
            path.arcTo(new RectF(w - rightTopRadius * 2,0,w,rightTopRadius * 2),0,-90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    /**
     * Same scheme at the bottom-left, with the oval ending at getHeight(); the arc runs from its
     * bottom point (r, h) to its left point (0, h - r).
     */
    private void drawBottomLeft(Canvas canvas){
        if(leftBottomRadius > 0){
            int h = getHeight();
            Path path = new Path();
            path.moveTo(0,h - leftBottomRadius);
            path.lineTo(0,h);
            path.lineTo(leftBottomRadius,h);
            path.arcTo(new RectF(0,h - leftBottomRadius * 2,leftBottomRadius * 2,h),90,90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    /**
     * Bottom-right corner: the arc starts at the oval's right point (w, h - r), the current point
     * after the second line, and sweeps 90 degrees to (w - r, h).
     */
    private void drawBottomRight(Canvas canvas){
        if(rightBottomRadius > 0){
            int h = getHeight();
            int w =getWidth();
            Path path = new Path();
            path.moveTo(w - rightBottomRadius,h);
            path.lineTo(w,h);
            path.lineTo(w,h - rightBottomRadius);
            path.arcTo(new RectF(w - rightBottomRadius * 2,h - rightBottomRadius * 2,w,h),0,90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    /**
     * Sets all four corners to the same radius; the new values are first read on the next draw
     * pass.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        rightBottomRadius = rightTopRadius = leftBottomRadius = leftTopRadius = radius ;
    }

    /**
     * Read in onMeasure on the next measure pass; 0 turns the ratio off.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
