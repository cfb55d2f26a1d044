/*
 * Callback reporting which view and list position asked to delete an image.
 */
package cn.valnonix.paysdk.servicebase.listener;

import android.view.View;

public interface OnCircleImageDeleteListener {
    void onCircleImageDelete(View v,int position);
}
