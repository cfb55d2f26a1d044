/*
 * Application class that, in the app's main process only, stores itself and a main-thread Handler
 * in static fields, starts CrashService, runs SDK setup, and installs a default uncaught-exception
 * handler that sends crash details to CrashService. Other processes only log their name.
 * notifyAddFriend is a static helper that posts a friend-request notification through the stored
 * instance, so onCreate must have run before it is called.
 */
package cn.valnonix.paysdk.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.valnonix.paysdk.servicebase.base.BaseApplication;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.tools.ChannelTools;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.IMEITool;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;
import cn.valnonix.paysdk.servicebase.tools.service.CrashService;

public class PandaSDKApplication extends BaseApplication {

    public boolean isX5;
    /**
     * Set in onCreate and null before that. Both the crash handler and notifyAddFriend read it.
     */
    public static PandaSDKApplication app;

    @Override
    public void onCreate() {
        super.onCreate();

        app = this;
        Constants.context = this;
        // A Handler created without a Looper binds to the calling thread. onCreate runs on the
        // main thread, so posts through it run there.
        Constants.mainThread = new Handler();
        String processName = CommonTools.getProcessName(this, android.os.Process.myPid());
        // Every process of the app runs onCreate. Only the one named after the package does the
        // setup, so a secondary process (such as "pkg:remote") does not start the service or
        // initialise the SDK again.
        if (TextUtils.equals(processName, getPackageName())) {
            //主进程
            LogUtil.e("主进程名称：" + processName + "/");
            startService(new Intent(app, CrashService.class));
            init();
            initWebViewSetting();

            // The handler is installed after init, so an exception thrown during init is not
            // routed through it.
            getAnyException();
        } else {
            LogUtil.e("其他进程名称：" + processName + "/");
        }
    }

    private void initWebViewSetting() {

    }

    private void init() {
        SpUtil.put("APPLICATION_KEY", "start");
        // ChannelTools is initialised before anything else here uses it. The crash handler later
        // reads the app, channel and group numbers from it.
        ChannelTools.getInstance().init(getApplicationContext());
        initChannelData();
        initData();
        UserInfoData.clearUserInfo();

        VersionDataTools.initData(null);
    }

    private void initChannelData() {
    }

    private void getAnyException() {
        // Replaces the default handler for all threads. Each crash prints the trace, logs the
        // message, and starts CrashService with the crash log name, user id, mobile, package name,
        // the full stack trace, and two summary lines that each end in "\r\n". The first summary
        // line is "UserId:<id>，Mobile:<mobile>，Imei:<imei>" and the second holds the app, channel
        // and group numbers.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                e.printStackTrace();
                if (e instanceof NullPointerException) {
                    log("捕获到空指针异常:" + e.getMessage());
                } else {
                    log("捕获到Throwable:" + e.getMessage());
                }
                Intent service = new Intent(app, CrashService.class);
                service.putExtra("sdkCrashLogName", VersionDataTools.getSdkCrashLogName());
                service.putExtra("userId", UserInfoData.userId);
                service.putExtra("phone", UserInfoData.getMobile());
                service.putExtra("packageName", getPackageName());
                String firstText = "UserId:" + UserInfoData.userId + "，Mobile:" + UserInfoData.getMobile() + "，Imei:" + IMEITool.getIMEI() + "\r\n";
                service.putExtra("firstText", firstText);
                String secondText = "AppNo:" + ChannelTools.getInstance().getAppNo() + "，ChannelNo:" +
                        ChannelTools.getInstance().getChannelNo() + "，GroupNo:" + ChannelTools.getInstance().getGroupNo()
                        + "\r\n";
                service.putExtra("secondText", secondText);
                service.putExtra("errorMessage", CommonTools.getStackTraceInfo(e));
                startService(service);
            }
        });
    }

    private void log(String msgStr) {
        Log.e("getAnyException", msgStr);
    }


    private void initData() {

    }

    public static void notifyAddFriend() {
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // The channel id "game_fish" here must match the channel created below, or Android O and
        // later will not show the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android o 兼容
            builder = new Notification.Builder(app, "game_fish");
        } else {
            builder = new Notification.Builder(app);
        }
        builder.setContentTitle("好友申请");
        builder.setContentText("您收到一条好友申请");

        // Icon.createWithBitmap needs API 23, so older versions fall back to a drawable resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setSmallIcon(Icon.createWithBitmap(VersionDataTools.getIcAppBitmap()));
        } else {
            builder.setSmallIcon(R.drawable.panda_icon_failed);
        }
        builder.setAutoCancel(true);
        //调节系统发出来的提示音，铃声，震动，Light效果中
        builder.setDefaults(Notification.DEFAULT_ALL);
        //设置高优先级
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setLargeIcon(VersionDataTools.getIcAppBitmap());
        // The channel is created on every call. Creating a channel with an id that already exists
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("game_fish", VersionDataTools.getSdkName(), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        Notification notification = builder.build();
        // The fixed id 1 makes each new request replace the previous notification instead of
        // stacking another.
        notificationManager.notify(1, notification);
    }
}
