/*
 * Custom toggle drawn as a rounded track with a white knob. Each click flips the state, redraws,
 * then notifies the listener with the new state. setCheck changes the state and redraws without
 * notifying.
 */
package cn.valnonix.paysdk.servicebase.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换，开为绿色、关为灰色，切换时回调OnChangedListener
 */
public class SwitchButton extends View implements View.OnClickListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnChangedListener onChangedListener;

    public interface OnChangedListener {
        void OnChanged(View v, boolean checkState);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnChangedListener(OnChangedListener listener) {
        onChangedListener = listener;
    }

    public void setCheck(boolean check) {
        checked = check;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        setCheck(!checked);
        if (onChangedListener != null) {
            // The listener receives the value after it has been flipped.
            onChangedListener.OnChanged(this, checked);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(checked ? Color.parseColor("#4CAF50") : Color.parseColor("#BDBDBD"));
        // A corner radius of half the height makes both ends semicircular. The knob sits at the
        // right end when on and the left end when off, with a radius 4 px smaller than the track's
        // half-height.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(checked ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 4, paint);
    }
}
