/*
 * Base view holder with a typed find over itemView; subclasses fill their views for a given
 * adapter position in bindData.
 */
package cn.valnonix.paysdk.servicebase.base;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public final <V extends View> V find(@IdRes int id) {
        return itemView.findViewById(id);
    }

    public abstract void bindData(int position);
}
