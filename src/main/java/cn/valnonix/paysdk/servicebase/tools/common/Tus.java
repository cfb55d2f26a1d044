/*
 * Shows toast messages in a custom centered layout and keeps at most one custom toast alive at a
 * time. The one-argument s forms hand the work to HandlerUtils.post. The two-argument form builds
 * and shows the toast at once, cancelling any earlier toast and timers held in static fields.
 * Durations other than the two Toast constants are treated as milliseconds and stretched by
 * showing the toast again, while showTus and showTusLong skip the layout and the cancelling.
 */
package cn.valnonix.paysdk.servicebase.tools.common;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnonix.paysdk.servicebase.R;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.galsavo.core.handler.HandlerUtils;

import java.util.Timer;
import java.util.TimerTask;

public class Tus {
   public static void s(final String msg) {
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                s(msg, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void s(final int ids) {
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // The resource id is resolved through Constants.context only when the posted task
                // runs.
                s(Constants.context.getResources().getString(ids), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Static state shared by all calls; each new message replaces it.
     */
    private static Toast mToast;
    private static Timer mShowTimer;//展现的定时器
    private static Timer mCancelTimer;//取消时间的定时器

    public static void s(String msg, int duration) {
        try {
            View view = LayoutInflater.from(Constants.context).inflate(R.layout.layout_toast,null);
            TextView tvMsg = view.findViewById(R.id.tus_text);
            tvMsg.setText(msg);

            // Cancelling the old toast and both timers first keeps an earlier long message from
            // showing again over this one.
            if(mToast != null){
                mToast.cancel();
            }
            mToast = new Toast(Constants.context);

            if(mShowTimer != null){
                mShowTimer.cancel();
            }
            if(mCancelTimer != null){
                mCancelTimer.cancel();
            }
            mToast.setView(view);
            mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0 , 0);
            if(duration == Toast.LENGTH_LONG || duration == Toast.LENGTH_SHORT){
                mToast.setDuration(duration);
                mToast.show();
            }else{
                mToast.setDuration(Toast.LENGTH_LONG);
                //Toast的停留时间是3.5s,所以需要循环展现,形成一种多秒展现的效果
                mShowTimer = new Timer();
                mShowTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mToast.show();
                    }
                }, 0, 3500);
                //添加用户自定义时间的取消操作;
                mCancelTimer = new Timer();
                // Example: a duration of 8000 shows the toast at 0, 3500 and 7000 ms, and this
                // task stops both at 8000 ms. Timer tasks run on each timer's own thread.
                mCancelTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mToast.cancel();
                        mShowTimer.cancel();
                    }
                }, duration);
            }
        } catch (Exception e) {
            // On any error this falls back to a plain system toast with the same text and
            // duration.
            LogUtil.e("showMessage==" + e.toString());
            Toast.makeText(Constants.context, msg, duration).show();
        }
    }

    /**
     * Runs on the caller's thread, unlike s(String), because it calls the two-argument form
     * directly.
     */
    public static void sLong(String msg) {
        s(msg, Toast.LENGTH_LONG);
    }

    public static void showTus(String msg){
        Toast.makeText(Constants.context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showTusLong(String msg){
        Toast.makeText(Constants.context, msg, Toast.LENGTH_LONG).show();
    }

}
