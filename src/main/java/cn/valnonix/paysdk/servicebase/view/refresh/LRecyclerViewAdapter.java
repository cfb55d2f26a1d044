/*
 * Wraps another adapter with a header at position 0 and a footer at the last position, so every
 * inner position shifts by one and the total is always the inner count plus two. Inner change
 * notifications are forwarded with that offset. The header and footer views it creates are kept in
 * package fields, which LRecyclerView updates directly.
 */
package cn.valnonix.paysdk.servicebase.view.refresh;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 给列表加上下拉刷新的头（第0项，刷新时显示）和"加载更多"底栏（最后一项）；内层条目的位置因此加1
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // These view types sit at the bottom of the int range, so the inner adapter must not return
    // either value as its own type.
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private final RecyclerView.Adapter inner;
    TextView header;
    TextView footer;
    boolean footerVisible = true;
    boolean refreshing;

    public LRecyclerViewAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner position 0 is wrapper position 1. For example, inserting 3 items at inner
                // position 5 notifies wrapper positions 6 to 8.
                notifyItemRangeChanged(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + 1, itemCount);
            }
        });
    }

    private static TextView line(ViewGroup parent) {
        TextView line = new TextView(parent.getContext());
        line.setGravity(Gravity.CENTER);
        line.setPadding(0, 24, 0, 24);
        line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return line;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        // With 4 inner items, position 5 is the footer and positions 1 to 4 map to inner positions
        // 0 to 3.
        return position == inner.getItemCount() + 1 ? TYPE_FOOTER : inner.getItemViewType(position - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            TextView view = line(parent);
            // Only the most recently created header and footer views are kept.
            if (viewType == TYPE_HEADER) header = view; else footer = view;
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // When not refreshing, the header collapses to GONE but still occupies position 0.
            holder.itemView.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        } else if (position <= inner.getItemCount()) {
            inner.onBindViewHolder(holder, position - 1);
        } else {
            holder.itemView.setVisibility(footerVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + 2;
    }
}
