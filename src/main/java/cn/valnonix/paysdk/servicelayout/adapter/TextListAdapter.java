/*
 * Lists plain strings as tappable rows and reports each tap to the operator listener with its
 * index and text. A tap stores the index in selectPosition and rebinds every row, so at most one
 * row shows the selected state, and only while isShowBtnLayout is true.
 */
package cn.valnonix.paysdk.servicelayout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.base.BaseRvAdapter;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicelayout.R;

import java.util.List;

/**
 * 文字选项列表（各type显示相同）；点击回调onItemClick(位置, 文字)。带按钮栏时点中的一项保持选中显示
 */
public class TextListAdapter extends BaseRvAdapter<TextListAdapter.ViewHolder> {
    private final List<String> dataList;
    private final IListener.OnOperatorListener onOperatorListener;
    private boolean isShowBtnLayout = true;
    /**
     * -1 means no row has been tapped yet, so no row is drawn selected.
     */
    private int selectPosition = -1;

    public TextListAdapter(Context context, int type, List<String> dataList, IListener.OnOperatorListener onOperatorListener) {
        this.context = context;
        this.dataList = dataList;
        this.onOperatorListener = onOperatorListener;
    }

    public void setShowBtnLayout(boolean showBtnLayout) {
        isShowBtnLayout = showBtnLayout;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getView(R.layout.item_text_list, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String text = dataList.get(position);
        holder.tvText.setText(text);
        // The tapped index is still recorded when the button bar is hidden; it is just not drawn.
        holder.tvText.setSelected(isShowBtnLayout && position == selectPosition);
        holder.itemView.setOnClickListener(v -> {
            selectPosition = position;
            // A full rebind is what clears the highlight from the previously chosen row.
            notifyDataSetChanged();
            if (onOperatorListener != null) onOperatorListener.onItemClick(selectPosition, text);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvText;

        ViewHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.item_text_list_tv_text);
        }
    }
}
