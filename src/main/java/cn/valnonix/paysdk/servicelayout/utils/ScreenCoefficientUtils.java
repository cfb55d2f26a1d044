/*
 * Sizes dialogs to 45% of the screen's longer side, capped just below the shorter side.
 */
package cn.valnonix.paysdk.servicelayout.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenCoefficientUtils {
    private static final float COEFFICIENT = 0.45f;

    /**
     * 获取 Dialog 宽度
     */
    public static int getWidthForDialog(Context mContext) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Example: 1080x2340 gives 1053, which is kept. 1080x2560 gives 1152, which exceeds 1080,
        // so 1060 is used.
        int dialog_w = (int)(Math.max(dm.widthPixels, dm.heightPixels) * COEFFICIENT);
        if (dialog_w > Math.min(dm.widthPixels, dm.heightPixels))
            dialog_w = Math.min(dm.widthPixels, dm.heightPixels) - 20;
        return dialog_w;
    }
}
