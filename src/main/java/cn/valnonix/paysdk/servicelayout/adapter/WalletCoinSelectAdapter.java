/*
 * Shows the preset top-up amounts as selectable cells and keeps them exclusive with a typed amount
 * in etInput. Tapping a cell empties etInput and records its index through updateData(int), which
 * rebinds all cells. getSelectPosition lets the caller tell whether a preset or the typed value
 * applies.
 */
package cn.valnonix.paysdk.servicelayout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.base.BaseRvAdapter;
import cn.valnonix.paysdk.servicedata.bean.WalletCoinSelectBean;
import cn.valnonix.paysdk.servicelayout.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台币充值的金额选项：选中一项时清空手输金额；updateData(-1)取消选中
 */
public class WalletCoinSelectAdapter extends BaseRvAdapter<WalletCoinSelectAdapter.ViewHolder> {
    private final List<WalletCoinSelectBean> dataList = new ArrayList<>();
    private EditText etInput;
    /**
     * -1 means no preset is selected; tapping a cell or calling updateData(int) changes it.
     */
    private int selectPosition = -1;

    public WalletCoinSelectAdapter(Context context) {
        this.context = context;
    }

    public void setEtInput(EditText etInput) {
        this.etInput = etInput;
    }

    /**
     * Replaces the options but keeps selectPosition, so the same index stays selected after a
     * reload.
     */
    public void updateData(List<WalletCoinSelectBean> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void updateData(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getView(R.layout.item_coin_select, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Amount with the yuan suffix: a money value of 6 reads 6元.
        holder.tvMoney.setText(dataList.get(position).getMoney() + "元");
        holder.tvMoney.setSelected(position == selectPosition);
        holder.itemView.setOnClickListener(v -> {
            // Emptying the input first leaves the chosen preset as the only amount.
            if (etInput != null) etInput.setText("");
            updateData(position);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvMoney;

        ViewHolder(View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.item_coin_select_tv_money);
        }
    }
}
