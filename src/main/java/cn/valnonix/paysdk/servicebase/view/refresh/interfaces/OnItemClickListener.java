/*
 * Callback for a tap on a list item, given its view and position.
 */
package cn.valnonix.paysdk.servicebase.view.refresh.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view,int position);
}
