/*
 * Runs three fixed one-second countdowns (login, verification code and popup) and offers helpers
 * that post work through Constants.mainThread or a two-thread scheduled pool. startTimer stores
 * the remaining seconds and the listener under the message code as a String key, then sends that
 * message. handleMessage calls setTimeData, which posts a Runnable that reports the count to the
 * listener and, while the count is above zero, decrements it and sends the message again one
 * second later. timeMap and timeListenerMap are static HashMaps shared by all timers, with no
 * locking.
 */
package cn.galsavo.core.handler;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.listener.TimerListener;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HandlerUtils {


    /**
     * Each code is both the Handler message what and, as a decimal string, the key into both maps.
     */
    private static final int MSG_REFRESH_TIME = 1001;//登录窗口获取验证码
    private static final int MSG_REFRESH_TIME_POP = 1002;//弹框倒计时
    private static final int MSG_REFRESH_TIME_LOGIN = 1003;//倒计时提醒

    /**
     * Remaining seconds per timer, keyed for example "1003" for the login countdown.
     */
    private static HashMap<String,Integer> timeMap = new HashMap<>();
    private static HashMap<String, TimerListener> timeListenerMap = new HashMap<>();

    /**
     * 线程处理
     */
    private static final Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Each delivered message drives exactly one tick of the matching countdown.
            setTimeData(msg.what);
        }
    };

    private static ScheduledExecutorService threadPool;

    /**
     *0:刷新UI为开始倒计时
     * >0:刷新UI正在倒计时
     * @param msg
     */
    public static void setTimeData(final int msg){

        try {

            final String key = msg + "";

            post(new Runnable() {
                @Override
                public void run() {

                    // Example with totalTime 3: ticks report 3, 2, 1 and then 0, so the listener
                    // is called four times over about three seconds and no message follows the 0
                    // tick.
                    if (timeMap.get(key) == 0) {

                        // A null listener is allowed, and the count still goes down and
                        // reschedules.
                        if (timeListenerMap.get(key) != null) {

                            timeListenerMap.get(key).refreshTime(timeMap.get(key));
                        }

                    } else if (timeMap.get(key) > 0) {

                        //根据key获取TimerListener(回调)
                        if (timeListenerMap.get(key) != null) {

                            timeListenerMap.get(key).refreshTime(timeMap.get(key));
                        }
                        //时间递减
                        timeMap.put(key, timeMap.get(key) - 1);
                        //发送handler消息
                        handler.sendEmptyMessageDelayed(msg, 1000);
                    }
                }
            });

        }  catch (Exception e){

            // This only covers posting the Runnable; exceptions thrown later inside run happen on
            // the posting thread and are not caught here.
            e.printStackTrace();
        }
    }

    static {
        // One pool of two threads serves both run and runDelayed for the whole process.
        threadPool = Executors.newScheduledThreadPool(2);
    }

    public static void post(Runnable r) {
        Constants.mainThread.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        Constants.mainThread.postDelayed(r, delayMillis);
    }

    public static void postDelayedShowDialog(final Dialog dialog, int delayMillis) {

        postDelayed(new Runnable() {
            @Override
            public void run() {

                // The null check happens when the delay ends, not when the task is scheduled.
                if (dialog != null) {

                    dialog.show();
                }
            }
        }, delayMillis);
    }

    public static void run(Runnable r) {
        threadPool.execute(r);
    }

    public static void runDelayed(Runnable r, long delayMillis) {
        // The delay is given in milliseconds.
        threadPool.schedule(r, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * 开启登录倒计时
     * @param totalTime 总秒数
     * @param timerListener 回调方法
     */
    public static void startLoginTimer(int totalTime, TimerListener timerListener){
        startTimer(MSG_REFRESH_TIME_LOGIN,totalTime,timerListener);
    }

    /**
     * 开启登录窗验证码倒计时
     * @param totalTime 总秒数
     * @param timerListener 回调方法
     */
    public static void startVerificationCodeTimer(int totalTime, TimerListener timerListener){
        startTimer(MSG_REFRESH_TIME,totalTime,timerListener);
    }

    /**
     * 开启弹框倒计时
     * @param totalTime 总秒数
     * @param timerListener 回调方法
     */
    public static void startPopTimer(int totalTime, TimerListener timerListener){
        startTimer(MSG_REFRESH_TIME_POP,totalTime,timerListener);
    }

    /**
     * 开启倒计时
     * @param msgWhat 倒计时key
     * @param totalTime 总秒数
     * @param timerListener 回调方法
     */
    private static void startTimer(int msgWhat, int totalTime, TimerListener timerListener){

        // Starting a timer that is already running overwrites its count and listener.
        timeMap.put(msgWhat + "", totalTime);
        timeListenerMap.put(msgWhat + "",timerListener);
        //发送handler消息，先停下仍在走的同一倒计时
        handler.removeMessages(msgWhat);
        // The first tick is sent without delay, so the listener hears totalTime at once.
        handler.sendEmptyMessage(msgWhat);
    }

    /**
     * 取消登录验证码倒计时
     */
    public static void stopVerificationCodeTimer(){

        stopTimer(MSG_REFRESH_TIME);
    }

    /**
     * 取消弹框倒计时
     */
    public static void stopPopTimer(){

        timeListenerMap.get(MSG_REFRESH_TIME_POP);
        stopTimer(MSG_REFRESH_TIME_POP);
    }

    /**
     * 取消倒计时
     * @param msgWhat 倒计时的key
     */
    public static void stopTimer(int msgWhat){

        //检查任务队列中是否存在msgWhat的任务
        if (handler != null && handler.hasMessages(msgWhat)) {

            //清除相关缓存数据
            timeMap.remove(msgWhat + "");
            // Entries are cleared only while a delayed tick is queued; after a countdown has
            // reported 0, hasMessages is false and both map entries stay until the next start.
            timeListenerMap.remove(msgWhat + "");
            handler.removeMessages(msgWhat);
        }
    }

}
