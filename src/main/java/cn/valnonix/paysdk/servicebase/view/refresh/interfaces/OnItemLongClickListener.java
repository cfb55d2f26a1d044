/*
 * Callback for a long press on a list item, with its view and position.
 */
package cn.valnonix.paysdk.servicebase.view.refresh.interfaces;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view,int position);
}
