/*
 * Shows the phone of each PhoneListBean and reports clicks with the row position and that phone.
 * It holds the caller's list by reference and has no selection state.
 */
package cn.valnonix.paysdk.servicelayout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.base.BaseRvAdapter;
import cn.valnonix.paysdk.servicebase.bean.PhoneListBean;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicelayout.R;

import java.util.List;

/**
 * 登录过的手机号列表；点击回调onItemClick(位置, 手机号)
 */
public class PhoneListAdapter extends BaseRvAdapter<PhoneListAdapter.ViewHolder> {
    /**
     * This must not be null, because getItemCount calls size on it directly.
     */
    private final List<PhoneListBean> dataList;
    private final IListener.OnOperatorListener onOperatorListener;

    public PhoneListAdapter(Context context, List<PhoneListBean> dataList, IListener.OnOperatorListener onOperatorListener) {
        this.context = context;
        this.dataList = dataList;
        this.onOperatorListener = onOperatorListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getView(R.layout.item_phone_list, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The phone is read once at bind and captured by the click listener, so a click reports
        // the value that is shown.
        String phone = dataList.get(position).getPhone();
        holder.tvPhone.setText(phone);
        holder.itemView.setOnClickListener(v -> {
            // With a null listener, clicks do nothing.
            if (onOperatorListener != null) onOperatorListener.onItemClick(position, phone);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvPhone;

        ViewHolder(View itemView) {
            super(itemView);
            tvPhone = itemView.findViewById(R.id.item_phone_list_tv_phone);
        }
    }
}
