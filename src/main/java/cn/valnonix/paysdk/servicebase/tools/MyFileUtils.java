/*
 * Reads a channel number from a named file in external storage, falling back to a saved value and
 * then to a fixed default.
 */
package cn.valnonix.paysdk.servicebase.tools;

import android.os.Environment;
import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 读取盒子客户端写在外部存储的渠道号文件
 */
public class MyFileUtils {

    public static final String DEFAULT_CHANNEL_NO = "0_0_0";

    /**
     * 渠道号文件优先，其次是本地保存的渠道号，都没有时为"0_0_0"
     */
    public String readInfo() {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), VersionDataTools.getChannelNoFileName());
            if (file.isFile()) {
                // Trimmed so a trailing newline in the file is not part of the channel number; an
                // empty or whitespace-only file falls through to the saved value.
                String info = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
                if (!TextUtils.isEmpty(info)) {
                    return info;
                }
            }
        } catch (Exception e) {
            // Any failure is logged and treated like a missing file.
            LogUtil.e("readInfo:" + e.getMessage());
        }
        String saved = SpUtil.get(SpUtil.CHANNEL_NO);
        return TextUtils.isEmpty(saved) ? DEFAULT_CHANNEL_NO : saved;
    }
}
