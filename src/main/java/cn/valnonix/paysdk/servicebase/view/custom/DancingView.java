/*
 * Draws three white dots in a row. Once startAnimations runs, it lifts them one after another by
 * animating a phase from 0 to 3 every 900 ms and redrawing on each frame.
 */
package cn.valnonix.paysdk.servicebase.view.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载动画：三个圆点依次跳动
 */
public class DancingView extends View {
    private static final int DOT_COUNT = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public DancingView(Context context) {
        this(context, null);
    }

    public DancingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void startAnimations() {
        if (animator != null) {
            // Cancelling the old animator first stops repeated calls from running two loops at
            // once.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, DOT_COUNT);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinite loop when the view leaves the window; it does not restart on reattach
        // unless startAnimations is called again.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is capped both by fitting three dots spaced three radii apart and by a
        // quarter of the height. Dot centres sit at 1.5, 4.5 and 7.5 radii.
        float radius = Math.min(getWidth() / (DOT_COUNT * 3f), getHeight() / 4f);
        for (int i = 0; i < DOT_COUNT; i++) {
            // Dot i rises as the phase passes it. For example, phase 1.4 lifts dot 1 by 0.6
            // radius, dot 2 by 0.4 radius, and dot 0 not at all.
            float lift = Math.max(0f, 1f - Math.abs(phase - i)) * radius;
            canvas.drawCircle(radius * (1.5f + 3 * i), getHeight() / 2f - lift, radius, paint);
        }
    }
}
