/*
 * Builds the share page address for the current user and renders it as a square black-and-white QR
 * code bitmap.
 */
package cn.valnonix.paysdk.servicebase.tools.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.tools.Tools;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 分享二维码：平台分享页地址（带当前用户id）
 */
public class QRCodeUtil {

    public static String getShareUrl() {
        return Constants.getBaseUrl() + "htmlRoute/share/index.html?user_id=" + UserInfoData.userId;
    }

    public static Bitmap getShareBitmap(Context context) {
        try {
            // The side is 160 dp converted to pixels, and it serves as both the width and the
            // height of the encoded matrix.
            int size = Tools.dp2px(160);
            BitMatrix matrix = new QRCodeWriter().encode(getShareUrl(), BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // The pixel array is row-major. For example, at size 480 the point x = 3, y =
                    // 2 lands at index 2 * 480 + 3 = 963. Set modules become black and all others
                    // white.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
            // Any encoding or bitmap failure yields null, so callers must handle a missing bitmap.
            return null;
        }
    }
}
