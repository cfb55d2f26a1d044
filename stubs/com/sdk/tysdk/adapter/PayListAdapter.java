/* Stand-in for the host SDK (com.sdk.tysdk) whose pay screen GamePayFragment is; the host can't be had here. */
package com.sdk.tysdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The pay methods as a grid of names; a tap tells the IPayType listener the chosen one. */
public class PayListAdapter extends BaseAdapter {
    /** Told the chosen pay method: its name, its type (1 Alipay, 2 WeChat, 3 coin) and its key. */
    public interface IPayType {
        void payType(String price, int payType, String payWay);
    }

    private static final String[] NAMES = {"支付宝支付", "微信支付", "宇币支付"};
    private final Activity activity;
    private final List<String> payways;
    private IPayType listener;

    public PayListAdapter(Activity activity, List<String> payways) {
        this.activity = activity;
        this.payways = payways;
    }

    public void setOnclickListener(IPayType listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return payways.size();
    }

    @Override
    public Object getItem(int position) {
        return payways.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        String way = payways.get(position);
        int type = way.contains("ali") ? 1 : "gamepay".equals(way) ? 3 : 2;
        view.setText(NAMES[type - 1]);
        view.setOnClickListener(v -> {
            if (listener != null) listener.payType(way, type, way);
        });
        return view;
    }
}
