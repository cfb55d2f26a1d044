/*
 * Lays out children like a LinearLayout but clips any of its four corners to a radius. Radii come
 * only from rl_ XML attributes read in initPaint. Both draw and dispatchDraw paint into an
 * offscreen layer, then erase the area outside each rounded corner with a DST_OUT paint before
 * restoring. This way the background and the children are both cut. A corner whose radius is zero
 * or less stays square.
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
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.R;

public class RadiusLinearLayout extends LinearLayout {

    /**
     * Shared radius from rl_radius; when it is above zero it is copied into all four corner
     * fields.
     */
    private float radius = 0;
    private float leftTopRadius = 0;
    private float leftBottomRadius = 0 ;
    private float rightTopRadius = 0;
    private float rightBottomRadius = 0;

    private Paint roundPaint;//圆角画笔
    private Paint imagePaint;

    public RadiusLinearLayout(@NonNull Context context) {
        super(context);
        initPaint(context, null);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context,attrs);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context,attrs);
    }

    private void initPaint(Context context, AttributeSet attrs){
        if (attrs != null) {
            // A positive rl_radius wins, and the four per-corner attributes are only read when it
            // is zero or less. With no attrs every radius stays 0 and nothing is clipped.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RadiusLinearLayout);
            radius = ta.getDimension(R.styleable.RadiusLinearLayout_rl_radius,
                    context.getResources().getDimension(R.dimen.dp_0));
            if(radius > 0){
                rightBottomRadius = rightTopRadius = leftBottomRadius = leftTopRadius = radius;
            }else {
                leftTopRadius = ta.getDimension(R.styleable.RadiusLinearLayout_rl_left_top_radius,
                        context.getResources().getDimension(R.dimen.dp_0));
                leftBottomRadius = ta.getDimension(R.styleable.RadiusLinearLayout_rl_left_bottom_radius,
                        context.getResources().getDimension(R.dimen.dp_0));
                rightTopRadius = ta.getDimension(R.styleable.RadiusLinearLayout_rl_right_top_radius,
                        context.getResources().getDimension(R.dimen.dp_0));
                rightBottomRadius = ta.getDimension(R.styleable.RadiusLinearLayout_rl_right_bottom_radius,
                        context.getResources().getDimension(R.dimen.dp_0));
            }
            ta.recycle();
        }
        roundPaint = new Paint();
        roundPaint.setColor(Color.WHITE);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        // DST_OUT erases destination pixels wherever the filled corner path lands; the white
        // colour only matters for its alpha.
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        imagePaint = new Paint();
        imagePaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Masking inside this layer limits the erase to pixels painted by this view. While draw
        // runs it also calls dispatchDraw, which opens its own nested layer and masks the children
        // first; the outer pass then trims the background too.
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
    public void dispatchDraw(Canvas canvas) {
        // Needed for the children: when the framework skips draw for a group with nothing of its
        // own to paint, only this method runs. In that case it alone cuts the corners over the
        // children.
        canvas.saveLayer(new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight()),
                imagePaint,Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        canvas.restore();
    }

    /**
     * Fills the region between the corner point and a quarter arc of radius r; for example, r = 12
     * covers the 12x12 top-left square minus the circle.
     */
    private void drawTopLeft(Canvas canvas){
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
     * Top-right version: the arc starts at the oval's right point (w, r) and sweeps back 90
     * degrees to (w - r, 0).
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
     * Bottom-left version: the arc runs from the oval's bottom point (r, h) to its left point (0,
     * h - r).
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
     * Bottom-right version: the arc runs from (w, h - r) to (w - r, h), the point where the path
     * started.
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
}
