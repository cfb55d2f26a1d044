/*
 * Downloads a file from a URL into the app's external Downloads directory, shows progress in a
 * notification and then asks CommonTools to install it. downloadApk runs the transfer inside
 * HandlerUtils.run and writes to a .part file. That file is renamed to the final name only after
 * the stream completes, and the install is posted through HandlerUtils.post. notify rebuilds and
 * reposts the progress notification; a failure deletes the partial file and cancels the
 * notification. The single instance keeps the application context for all of this.
 */
package cn.valnonix.paysdk.servicelayout.utils.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import cn.galsavo.core.handler.HandlerUtils;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 游戏安装包下载：后台下载到应用的下载目录，通知栏显示进度，完成后打开安装
 */
public class MyDownTools {
    private static final String CHANNEL = "game_download";
    private static MyDownTools instance;
    private final Context context;

    private MyDownTools(Context context) {
        // Keeps the application context so the singleton doesn't hold an Activity; the first
        // caller's context is the one used.
        this.context = context.getApplicationContext();
    }

    public static synchronized MyDownTools getInstance(Context context) {
        if (instance == null) instance = new MyDownTools(context);
        return instance;
    }

    private File getApkFile(String fileName) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
    }

    public void downloadApk(String url, String fileName, String title) {
        // The notification id comes from the file name, so downloads with the same name share one
        // notification.
        final int id = fileName.hashCode();
        HandlerUtils.run(() -> {
            File file = getApkFile(fileName);
            // Writing to a side file means a half-finished download never carries the final name.
            File part = new File(file.getPath() + ".part");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // getContentLengthLong returns -1 when the server sends no length; progress then
                // stays at 0% until the finished notification.
                long total = connection.getContentLengthLong();
                long read = 0;
                int lastPercent = -1;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        read += n;
                        // Example: 5,000,000 bytes in total with 1,250,000 read gives 25. The long
                        // arithmetic keeps read * 100 from overflowing for large files.
                        int percent = total > 0 ? (int) (read * 100 / total) : 0;
                        // Posting only when the percent changes limits updates to about one per
                        // percent instead of one per 8 KB buffer.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            notify(id, title, percent, false);
                        }
                    }
                }
                // The rename runs after the try block has closed both streams, so the file is
                // complete.
                if (!part.renameTo(file)) throw new IllegalStateException("rename " + part);
                notify(id, title, 100, true);
                HandlerUtils.post(() -> CommonTools.getInstance().installApp(context, file));
            } catch (Exception e) {
                LogUtil.e("downloadApk:" + e.getMessage());
                // Any failure, including a failed rename, removes the partial file and its
                // progress notification.
                part.delete();
                getManager().cancel(id);
            }
        });
    }

    private NotificationManager getManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void notify(int id, String title, int percent, boolean done) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created before each post; creating a channel that already exists
            // under the same id is allowed and keeps it.
            getManager().createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // The notification stays ongoing until done, so an active download can't be swiped away.
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(done ? "下载完成" : percent + "%")
                .setProgress(100, percent, false)
                .setOngoing(!done);
        getManager().notify(id, builder.build());
    }
}
