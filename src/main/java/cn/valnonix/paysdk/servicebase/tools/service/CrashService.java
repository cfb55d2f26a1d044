/*
 * Unbound service that turns crash details carried in the start intent into a log payload and
 * uploads it. It stops itself once the upload callback runs. Intents that carry no error message
 * are ignored.
 */
package cn.valnonix.paysdk.servicebase.tools.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.common.UploadClient;

/**
 * 崩溃日志服务：收到崩溃信息（Intent附带）后生成日志并上传，上传结束后停止
 */
public class CrashService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Started once at launch without extras only to keep the process ready; nothing to report.
        if (intent == null || !intent.hasExtra("errorMessage")) {
            return START_NOT_STICKY;
        }
        byte[] content = CommonTools.printException(intent.getStringExtra("packageName"),
                intent.getStringExtra("firstText"), intent.getStringExtra("secondText"),
                intent.getStringExtra("errorMessage"));
        UploadClient.getInstance().uploadExceptionLog(content, null, intent.getStringExtra("phone"),
                intent.getStringExtra("sdkCrashLogName"), (isSuccess, msg) -> {
                    LogUtil.i("CrashService-upload:" + isSuccess + " " + msg);
                    // Stopping by startId ends the service only if no newer start has arrived, so
                    // overlapping crash reports can each finish uploading.
                    stopSelf(startId);
                }, null);
        // Not sticky: if the process is killed, the system does not restart the service with a
        // null intent.
        return START_NOT_STICKY;
    }
}
