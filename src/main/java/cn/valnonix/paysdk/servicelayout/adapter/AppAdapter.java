/*
 * Builds each row in code rather than from a layout resource: an icon, a text that takes the
 * remaining width through weight 1, and a button. Rows are recycled through convertView, so
 * getView relies on the child order (0 image, 1 text, 2 button) when it refills them. The data
 * list is used directly, not copied, so after changing it the caller has to call
 * notifyDataSetChanged.
 */
package cn.valnonix.paysdk.servicelayout.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnonix.paysdk.servicebase.tools.ImageTools;
import cn.valnonix.paysdk.servicedata.bean.AppDataBean;

import java.util.List;

/**
 * 游戏列表（PandaList）的行：图标、名称、分类与大小、下载按钮；按钮把该游戏交给PandaList的Handler
 */
public class AppAdapter extends BaseAdapter {
    /** PandaList's HANDLER_DOWN_BUTTON: asks for the game's download link. */
    private static final int MSG_DOWN_BUTTON = 0x0003;
    private final List<AppDataBean> data;
    private final Context context;
    private final Handler handler;

    public AppAdapter(List<AppDataBean> data, Context context, Handler handler) {
        this.data = data;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes any recycled view was built by this adapter as a LinearLayout.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // The padding and the 120 icon size are raw pixels, not dp, so they don't scale with
            // screen density.
            row.setPadding(20, 10, 20, 10);
            row.addView(new ImageView(context), 120, 120);
            TextView text = new TextView(context);
            text.setTextColor(Color.DKGRAY);
            text.setPadding(20, 0, 20, 0);
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button down = new Button(context);
            down.setText("下载");
            row.addView(down);
        }
        AppDataBean bean = data.get(position);
        ImageTools.loadImage((ImageView) row.getChildAt(0), bean.getImg());
        ((TextView) row.getChildAt(1)).setText(bean.getName() + "\n" + bean.getDesc() + "  " + bean.getSize());
        View down = row.getChildAt(2);
        // Only enabling changes per row; the button stays visible even when download is not
        // allowed.
        down.setEnabled(bean.isEnable_download());
        // The listener is replaced on every bind, so a recycled button sends this row's bean and
        // not the bean it was first built for.
        down.setOnClickListener(v -> handler.obtainMessage(MSG_DOWN_BUTTON, bean).sendToTarget());
        return row;
    }
}
