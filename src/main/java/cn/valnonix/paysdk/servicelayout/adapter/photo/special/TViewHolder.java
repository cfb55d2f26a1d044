package cn.valnonix.paysdk.servicelayout.adapter.photo.special;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the item view holders that a TAdapterDelegate names for its positions.
 */
public abstract class TViewHolder extends RecyclerView.ViewHolder {
    /**
     * itemView must not be null; RecyclerView.ViewHolder rejects a null view.
     */
    public TViewHolder(View itemView) {
        super(itemView);
    }
}
