/*
 * A draggable image button added straight onto the host Activity's decor view. It starts hidden
 * and is pinned to the left or right edge at one third of the screen height. showButton and
 * hideButton set the visible state and the pop timer, while halfHide only shifts and dims the
 * button. onTouchEvent drives both dragging and clicks from the same touch stream.
 */
package cn.valnonix.paysdk.core.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.valnonix.paysdk.core.R;
import cn.galsavo.core.handler.HandlerUtils;
import cn.valnonix.paysdk.servicebase.tools.ImageTools;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.Tools;

/**
 * 悬浮按钮：显示在游戏界面边上，可上下拖动；设置里开了自动隐藏时，显示HidePopTime秒后半隐藏到屏幕边缘，点击打开用户中心
 */
public class PandaPopView extends ImageView {
    /** Seconds before the shown button slides half out of sight; the channel config sets it. */
    public static int HidePopTime = 10;
    /**
     * Chooses the edge the button sticks to and the direction halfHide slides it.
     */
    private final boolean isRight;
    private boolean isShowPanda;
    private float downRawY;
    private float downY;
    /**
     * Becomes true once a drag passes 5dp, which stops ACTION_UP from counting as a click.
     */
    private boolean moved;

    public PandaPopView(Context context, String iconUrl, boolean isRight) {
        super(context);
        this.isRight = isRight;
        int size = Tools.dp2px(48);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, (isRight ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP);
        // For example, a 1920px-high screen puts the button's top at 640px.
        params.topMargin = Tools.getScreenHeight() / 3;
        setLayoutParams(params);
        setImageResource(R.drawable.panda_icon_loading);
        ImageTools.loadImage(this, iconUrl);
        setVisibility(GONE);
        if (context instanceof Activity) {
            ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(this);
        }
    }

    public boolean isShowPanda() {
        return isShowPanda;
    }

    public void showButton() {
        isShowPanda = true;
        setVisibility(VISIBLE);
        setAlpha(1f);
        setTranslationX(0);
        HandlerUtils.stopPopTimer();
        // The settings' auto-hide switch; turning it off stops the pop timer.
        if (SpUtil.getBoolean(SpUtil.IS_AUTO_HIDE, false)) {
            HandlerUtils.startPopTimer(HidePopTime, time -> {
                if (time == 0) halfHide();
            });
        }
    }

    public void hideButton() {
        isShowPanda = false;
        HandlerUtils.stopPopTimer();
        setVisibility(GONE);
    }

    private void halfHide() {
        setAlpha(0.5f);
        // Moves it half its width past the edge: a 144px button on the right gets +72, and on the
        // left it gets -72.
        setTranslationX((isRight ? 1 : -1) * getWidth() / 2f);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Any press first restores the button fully, then restarts the hide timer when
                // auto-hide is on.
                showButton();
                downRawY = event.getRawY();
                downY = params.topMargin;
                moved = false;
                // Returning true on down is what makes the MOVE and UP events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downRawY;
                if (Math.abs(dy) > Tools.dp2px(5)) moved = true;
                // The offset is measured from the margin at press time and floored at 0; a margin
                // of 600 dragged up 700px becomes 0.
                params.topMargin = (int) Math.max(0, downY + dy);
                setLayoutParams(params);
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
