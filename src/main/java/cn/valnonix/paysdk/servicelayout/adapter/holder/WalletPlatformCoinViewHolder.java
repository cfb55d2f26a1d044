/*
 * Hosts the platform coin page inside a wallet list row: the constructor hands the row's content
 * frame and the operator listener to ILayout, which fills it, so bindData has nothing to update
 * per position.
 */
package cn.valnonix.paysdk.servicelayout.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicelayout.ILayout;
import cn.valnonix.paysdk.servicelayout.R;

/**
 * 平台币界面
 */
public class WalletPlatformCoinViewHolder extends RecyclerView.ViewHolder {

    public WalletPlatformCoinViewHolder(@NonNull View itemView, IListener.OnOperatorListener onOperatorListener) {
        super(itemView);
        FrameLayout flContent = itemView.findViewById(R.id.wallet_platform_coin_fl_content);
        ILayout.getInstance().goToWalletCoinLayout(itemView.getContext(), flContent, onOperatorListener);
    }

    public void bindData(int position) {
    }
}
