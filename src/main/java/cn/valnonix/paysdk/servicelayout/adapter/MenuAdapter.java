/*
 * Selection is stored in the MenuBean objects themselves. setSelectedMenu walks the whole list,
 * marks only the beans whose name equals the given one, then redraws. A click does this and then
 * reports a type code worked out from the menu name's index in MENU_TYPES. The list is held by
 * reference, so other holders of those beans see the selected flags.
 */
package cn.valnonix.paysdk.servicelayout.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.base.BaseRvAdapter;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicedata.bean.MenuBean;
import cn.valnonix.paysdk.servicelayout.R;

import java.util.Arrays;
import java.util.List;

/**
 * 用户中心左侧菜单：图标、名称、未读数；点击选中并以菜单类型回调onMenuClick
 * （101聊天，102钱包，103子账号，104客服，105更多即设置）
 */
public class MenuAdapter extends BaseRvAdapter<MenuAdapter.ViewHolder> {
    /**
     * This order sets the codes: index 0 gives 101, so "钱包" at index 1 gives 102.
     */
    private static final List<String> MENU_TYPES = Arrays.asList("聊天", "钱包", "子账号", "客服", "更多");
    private final List<MenuBean> menuList;
    private final IListener.OnMainListener onMainListener;

    public MenuAdapter(Context context, List<MenuBean> menuList, IListener.OnMainListener onMainListener) {
        this.context = context;
        this.menuList = menuList;
        this.onMainListener = onMainListener;
    }

    public void setSelectedMenu(String menuName) {
        for (MenuBean bean : menuList) {
            // Names are compared, so two beans with the same name would both become selected.
            bean.setSelected(TextUtils.equals(bean.getMenuName(), menuName));
        }
        notifyDataSetChanged();
    }

    public void clearMenuSelectedStatus() {
        // Passing null clears every bean whose name is not null.
        setSelectedMenu(null);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getView(R.layout.item_menu, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MenuBean bean = menuList.get(position);
        holder.ivIcon.setImageResource(bean.getIconIds());
        holder.ivIcon.setSelected(bean.isSelected());
        holder.tvName.setText(bean.getMenuName());
        holder.tvName.setSelected(bean.isSelected());
        // A count of zero or less hides the badge. The text is still set, so it is current once
        // the badge shows.
        holder.tvUnread.setVisibility(bean.getUnreadNum() > 0 ? View.VISIBLE : View.GONE);
        holder.tvUnread.setText(String.valueOf(bean.getUnreadNum()));
        holder.itemView.setOnClickListener(v -> {
            setSelectedMenu(bean.getMenuName());
            // A name missing from MENU_TYPES makes indexOf return -1, so the reported code is 100.
            if (onMainListener != null) onMainListener.onMenuClick(101 + MENU_TYPES.indexOf(bean.getMenuName()), bean.getMenuName());
        });
    }

    @Override
    public int getItemCount() {
        return menuList == null ? 0 : menuList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;
        final TextView tvUnread;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.item_menu_iv_icon);
            tvName = itemView.findViewById(R.id.item_menu_tv_name);
            tvUnread = itemView.findViewById(R.id.item_menu_tv_unread);
        }
    }
}
