/*
 * Keeps its own copy of the account list, which updateData replaces wholesale, and shows each
 * row's nick name and account. Selection is not stored per row. A row is highlighted when its
 * account equals getSelectGameAccount, which falls back to the value saved under
 * SpUtil.GAME_ACCOUNT. A click redraws every row, so the previous highlight clears.
 */
package cn.valnonix.paysdk.servicelayout.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.base.BaseRvAdapter;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicedata.bean.AccountBean;
import cn.valnonix.paysdk.servicelayout.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏小号列表：点击选中一个小号（没有点选时选中已保存的小号），回调onMenuClick
 */
public class AccountAdapter extends BaseRvAdapter<AccountAdapter.ViewHolder> {
    /**
     * Filled with addAll rather than aliased, so later changes to the caller's list don't show
     * here until updateData runs again.
     */
    private final List<AccountBean> dataList = new ArrayList<>();
    private final IListener.OnMainListener onMainListener;
    private String selectGameAccount; // 点选的小号，数据刷新后清空

    public AccountAdapter(Context context, IListener.OnMainListener onMainListener) {
        this.context = context;
        this.onMainListener = onMainListener;
    }

    public void updateData(List<AccountBean> list) {
        dataList.clear();
        dataList.addAll(list);
        // Resetting the clicked choice after a refresh makes the saved account the highlight
        // again.
        selectGameAccount = null;
        notifyDataSetChanged();
    }

    public String getSelectGameAccount() {
        // TextUtils.isEmpty counts both null and "" as no choice, so the saved account is used in
        // either case.
        return TextUtils.isEmpty(selectGameAccount) ? SpUtil.get(SpUtil.GAME_ACCOUNT) : selectGameAccount;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getView(R.layout.item_account, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AccountBean bean = dataList.get(position);
        holder.tvName.setText(bean.getAccount_nick_name());
        holder.tvAccount.setText(bean.getGame_account());
        // TextUtils.equals accepts null on either side, so a missing account does not throw here.
        holder.itemView.setSelected(TextUtils.equals(bean.getGame_account(), getSelectGameAccount()));
        holder.itemView.setOnClickListener(v -> {
            selectGameAccount = bean.getGame_account();
            notifyDataSetChanged();
            // The position is the one captured at this bind. Because notifyDataSetChanged above
            // rebinds every row, captured positions stay current.
            if (onMainListener != null) onMainListener.onMenuClick(position, bean.getGame_account());
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvAccount;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_account_tv_name);
            tvAccount = itemView.findViewById(R.id.item_account_tv_account);
        }
    }
}
