/*
 * Callback that hands a produced Bitmap back to the caller.
 */
package cn.valnonix.paysdk.servicebase.listener;

import android.graphics.Bitmap;

public interface OnBitmapGetListener {
    void onBitmapGet(Bitmap bitmap);
}
