/*
 * Callback reporting a clicked image view and its position.
 */
package cn.valnonix.paysdk.servicebase.listener;

import android.view.View;

public interface OnImageClickListener {
    void onImageClick(View view, int position);
}
