/*
 * Draws a row of wallet tabs from PandaTabBean items and keeps their selected flags on the beans
 * themselves. The type fixed at construction decides the look: TYPE_ICON shows an icon and an
 * optional count, and TYPE_LARGE uses larger text. A tap marks only the tapped bean selected,
 * rebinds every tab, and then reports its position and name to onMainListener.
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
import cn.valnonix.paysdk.servicedata.bean.PandaTabBean;
import cn.valnonix.paysdk.servicelayout.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包页签：type 1001带图标与数量，1003大字号，其余为文字页签；点击选中并回调onMenuClick
 */
public class WalletTabAdapter extends BaseRvAdapter<WalletTabAdapter.ViewHolder> {
    public static final int TYPE_ICON = 1001;
    public static final int TYPE_LARGE = 1003;
    private final int type;
    /**
     * Held by reference, so the selection set on a tap is written into the caller's beans.
     */
    private List<PandaTabBean> dataList = new ArrayList<>();
    private IListener.OnMainListener onMainListener;

    public WalletTabAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setOnMainListener(IListener.OnMainListener onMainListener) {
        this.onMainListener = onMainListener;
    }

    /**
     * Stores the list without a notify, for use before the tabs are shown; updateData stores it
     * and rebinds.
     */
    public void setData(List<PandaTabBean> dataList) {
        this.dataList = dataList;
    }

    public void updateData(List<PandaTabBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getView(R.layout.item_wallet_tab, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PandaTabBean bean = dataList.get(position);
        holder.ivIcon.setVisibility(type == TYPE_ICON ? View.VISIBLE : View.GONE);
        if (type == TYPE_ICON) holder.ivIcon.setImageResource(bean.getTabIconIds());
        // A negative count hides the number: a tab named Coupons with num 3 reads Coupons 3, and
        // with num -1 it reads just Coupons.
        String num = type == TYPE_ICON && bean.getNum() >= 0 ? " " + bean.getNum() : "";
        holder.tvName.setText(bean.getTabName() + num);
        // Sizes are in sp, the unit that TextView.setTextSize(float) uses.
        holder.tvName.setTextSize(type == TYPE_LARGE ? 18 : 14);
        holder.tvName.setSelected(bean.isSelected());
        // Icon and text share the flag so their selectors switch together.
        holder.ivIcon.setSelected(bean.isSelected());
        holder.vRedPoint.setVisibility(bean.isHasRedPoint() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Compared by identity, so exactly one bean ends up selected even when two tabs hold
            // equal content.
            for (PandaTabBean tab : dataList) tab.setSelected(tab == bean);
            notifyDataSetChanged();
            if (onMainListener != null) onMainListener.onMenuClick(position, bean.getTabName());
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;
        final View vRedPoint;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.item_wallet_tab_iv_icon);
            tvName = itemView.findViewById(R.id.item_wallet_tab_tv_name);
            vRedPoint = itemView.findViewById(R.id.item_wallet_tab_v_red_point);
        }
    }
}
