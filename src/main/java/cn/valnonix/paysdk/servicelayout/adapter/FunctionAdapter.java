/*
 * Tracks one highlighted row by its position in selectPosition. A click sets it, redraws every row
 * and reports the position together with the item's name, and clearSelectStatus resets it to -1.
 * The list is held by reference and may be null, in which case the adapter shows no rows.
 */
package cn.valnonix.paysdk.servicelayout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.base.BaseRvAdapter;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicedata.bean.FunctionBean;
import cn.valnonix.paysdk.servicelayout.R;

import java.util.List;

/**
 * 用户中心的功能项：图标、名称、说明；点击选中并回调onFunctionClick
 */
public class FunctionAdapter extends BaseRvAdapter<FunctionAdapter.ViewHolder> {
    private final List<FunctionBean> functionList;
    private final IListener.OnMainListener onMainListener;
    /**
     * Because this is an index rather than an item, it points at whatever item sits there after
     * the caller changes the list; -1 matches no row.
     */
    private int selectPosition = -1;

    public FunctionAdapter(Context context, List<FunctionBean> functionList, IListener.OnMainListener onMainListener) {
        this.context = context;
        this.functionList = functionList;
        this.onMainListener = onMainListener;
    }

    public void clearSelectStatus() {
        selectPosition = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getView(R.layout.item_function, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FunctionBean bean = functionList.get(position);
        // getIcon must give a drawable resource id, since the value goes straight to
        // setImageResource.
        holder.ivIcon.setImageResource(bean.getIcon());
        holder.tvName.setText(bean.getName());
        holder.tvDesc.setText(bean.getDesc());
        holder.itemView.setSelected(position == selectPosition);
        holder.itemView.setOnClickListener(v -> {
            // The position is the one captured at bind, and notifyDataSetChanged rebinds every
            // row, so captured positions stay current.
            selectPosition = position;
            notifyDataSetChanged();
            // Example: clicking the third item reports 2 with that item's name.
            if (onMainListener != null) onMainListener.onFunctionClick(selectPosition, bean.getName());
        });
    }

    @Override
    public int getItemCount() {
        return functionList == null ? 0 : functionList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;
        final TextView tvDesc;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.item_function_iv_icon);
            tvName = itemView.findViewById(R.id.item_function_tv_name);
            tvDesc = itemView.findViewById(R.id.item_function_tv_desc);
        }
    }
}
