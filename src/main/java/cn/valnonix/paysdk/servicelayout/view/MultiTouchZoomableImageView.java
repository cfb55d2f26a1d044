/*
 * Lets the user pinch-zoom an image between 1x and 4x around the pinch centre. A
 * ScaleGestureDetector feeds each pinch step into onScale, which clamps the step, updates the
 * running scale and post-multiplies zoomMatrix. onDraw applies that matrix before the normal
 * ImageView drawing.
 */
package cn.valnonix.paysdk.servicelayout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 大图查看：双指缩放（1到4倍），以手势中心为缩放点
 */
public class MultiTouchZoomableImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Running zoom level, kept in step with zoomMatrix; 1 means no zoom.
     */
    private float scale = 1f;

    public MultiTouchZoomableImageView(Context context) {
        this(context, null);
    }

    public MultiTouchZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps each step so scale stays between 1 and 4. At 3x, a factor of 2 becomes
                // 4/3 and lands on 4x; at 2x, a factor of 0.3 becomes 0.5 and lands on 1x.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Reaching 1x resets the matrix to identity, dropping any offset built up by
                // earlier focus points.
                if (scale <= 1f) {
                    zoomMatrix.reset();
                    scale = 1f;
                }
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Touches are consumed while scaling or while more than one finger is down, so they don't
        // reach ImageView's own touch handling.
        return scaleDetector.isInProgress() || event.getPointerCount() > 1 || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(zoomMatrix);
        super.onDraw(canvas);
        canvas.restore();
    }
}
