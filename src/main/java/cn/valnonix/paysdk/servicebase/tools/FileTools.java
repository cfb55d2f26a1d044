/*
 * Writes an HTTP response body to a download file in 8 KB chunks and reports progress after each
 * chunk through an optional listener. execute hands the copy to HandlerUtils.run and each report
 * to HandlerUtils.post; a failure is only logged, with no callback.
 */
package cn.valnonix.paysdk.servicebase.tools;

import cn.galsavo.core.handler.HandlerUtils;
import cn.valnonix.paysdk.servicebase.listener.OnFileDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 下载盒子客户端安装包：后台写入 getDownloadFile("game_box.apk")，在主线程回调进度（百分比）
 */
public class FileTools {
    public static final String GAME_BOX_APK = "game_box.apk";
    private final OnFileDownloadListener listener;

    public FileTools(OnFileDownloadListener listener) {
        this.listener = listener;
    }

    public void execute(final ResponseBody body) {
        HandlerUtils.run(() -> {
            File file = CommonTools.getInstance().getDownloadFile(GAME_BOX_APK);
            long contentLength = body.contentLength();
            long totalRead = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    totalRead += read;
                    report(totalRead, contentLength);
                }
                // With an unknown length (contentLength of -1 or 0) every report gives 0 percent,
                // so one last report passes totalRead as the total to reach 100.
                if (contentLength <= 0) {
                    report(totalRead, totalRead);
                }
            } catch (Exception e) {
                LogUtil.e("FileTools:" + e.getMessage());
            }
        });
    }

    private void report(long totalRead, long contentLength) {
        // For example 250 of 1000 bytes gives 25.0; a zero or negative total gives 0.
        final double process = contentLength > 0 ? totalRead * 100.0 / contentLength : 0;
        if (listener != null) {
            HandlerUtils.post(() -> listener.download(totalRead, contentLength, process));
        }
    }
}
