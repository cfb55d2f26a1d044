/*
 * Shows the share options as icon-and-name rows and turns a tap into a share action. Row 0 copies
 * the share URL to the clipboard. Rows 1 to 3 send that URL as plain text to the app whose package
 * sits at the same index of PACKAGES, so the order of shareList must match PACKAGES. After either
 * action the optional click listener is called with shareView.
 */
package cn.valnonix.paysdk.servicelayout.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.base.BaseRvAdapter;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.QRCodeUtil;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicedata.bean.MenuBean;
import cn.valnonix.paysdk.servicelayout.R;

import java.util.List;

/**
 * 分享方式：复制链接，或把分享链接发给微信、QQ、微博（未安装时提示）；处理后回调clickListener
 */
public class ShareAdapter extends BaseRvAdapter<ShareAdapter.ViewHolder> {
    /**
     * Indexed by row position; slot 0 stays null because row 0 copies the link instead of
     * launching an app.
     */
    private static final String[] PACKAGES = {null, "com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"};
    private final List<MenuBean> shareList;
    /**
     * Handed to clickListener instead of the tapped row, so the listener gets the same view
     * whichever option was chosen.
     */
    private final View shareView;
    private View.OnClickListener clickListener;

    public ShareAdapter(Context context, List<MenuBean> shareList, View shareView) {
        this.context = context;
        this.shareList = shareList;
        this.shareView = shareView;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getView(R.layout.item_share, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MenuBean bean = shareList.get(position);
        holder.ivIcon.setImageResource(bean.getIconIds());
        holder.tvName.setText(bean.getMenuName());
        // The listener runs after share() on every path, including when the target app cannot be
        // started.
        holder.itemView.setOnClickListener(v -> {
            share(position);
            if (clickListener != null) clickListener.onClick(shareView);
        });
    }

    private void share(int position) {
        // Read on each tap, so the copied or sent link is whatever QRCodeUtil returns at that
        // moment.
        String url = QRCodeUtil.getShareUrl();
        if (position == 0) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("share", url));
            Tus.s("链接已复制");
            return;
        }
        // The explicit package sends the text straight to one app rather than letting the system
        // offer a chooser.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        intent.setPackage(PACKAGES[position]);
        // Needed because context may not be an Activity, and starting an activity from another
        // context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On a false result the toast builds its text from that row's menu name.
        if (!Tools.startOuterIntent(context, intent)) {
            Tus.s("未安装" + shareList.get(position).getMenuName());
        }
    }

    @Override
    public int getItemCount() {
        return shareList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.item_share_iv_icon);
            tvName = itemView.findViewById(R.id.item_share_tv_name);
        }
    }
}
