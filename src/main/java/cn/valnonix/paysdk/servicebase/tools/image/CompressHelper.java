/*
 * Downsamples an image file so its longer side is at most 1280 pixels and writes the result as a
 * quality-80 JPEG in the app cache directory. Any failure returns the input file unchanged.
 */
package cn.valnonix.paysdk.servicebase.tools.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩：长边缩到1280像素以内，存为质量80的JPEG（在缓存目录）；失败时返回原文件
 */
public class CompressHelper {
    private static final int MAX_SIDE = 1280;
    private final Context context;

    private CompressHelper(Context context) {
        // Holds the application context, so an activity passed in is not kept alive by this
        // helper.
        this.context = context.getApplicationContext();
    }

    public static CompressHelper getDefault(Context context) {
        return new CompressHelper(context);
    }

    public File compressToFile(File file) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                // The sample size doubles until the longer side fits. For 4000 px: 4000/1 and
                // 4000/2 both exceed 1280, and 4000/4 = 1000 stops the loop at 4. An undecodable
                // file leaves a null bitmap, so the compress call throws and the original file is
                // returned.
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            }
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return file;
        }
    }
}
