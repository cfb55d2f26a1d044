/*
 * Opens the grid image picker in the given container by delegating to ILayout.goToImageGridLayout,
 * passing requestCode and listener through unchanged.
 */
package cn.valnonix.paysdk.servicelayout.utils.media;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.valnonix.paysdk.servicebase.listener.ImListener;
import cn.valnonix.paysdk.servicelayout.ILayout;

/**
 * 打开SDK自带的图片选择页（ImageGridLayout），结果以requestCode回到listener，
 * listener为空时经ImTools转给已注册的页面结果监听
 */
public class ImagePickerLauncher {

    public static void pickImage(Activity activity, int requestCode, int titleId, ViewGroup container,
                                 ImListener.OnActivityResultListener listener) {
        // container must be a FrameLayout, or the cast throws ClassCastException.
        ILayout.getInstance().goToImageGridLayout(activity, (FrameLayout) container, requestCode, listener);
    }
}
