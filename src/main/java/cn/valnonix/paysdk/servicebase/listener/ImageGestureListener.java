/*
 * Callbacks for three image gestures: fling down, confirmed single tap, long press.
 */
package cn.valnonix.paysdk.servicebase.listener;

public interface ImageGestureListener {
    void onImageGestureFlingDown();

    void onImageGestureSingleTapConfirmed();

    void onImageGestureLongPress();
}
