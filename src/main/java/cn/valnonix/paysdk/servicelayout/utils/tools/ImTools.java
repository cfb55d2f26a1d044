/*
 * Process-wide hub, reached through getInstance, that lets pages receive what the host Activity
 * sees. The host forwards its lifecycle callbacks and activity results into the matching methods
 * here, and these relay them to every registered listener. onDestroy drops all registrations, so
 * pages must register again under a new host. It also holds one operator listener and one
 * unread-count listener, exposes a main-looper Handler and offers small helpers for image loading,
 * the image picker and title-bar buttons.
 */
package cn.valnonix.paysdk.servicelayout.utils.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.ImListener;
import cn.valnonix.paysdk.servicebase.tools.ImageTools;
import cn.valnonix.paysdk.servicelayout.utils.media.ImagePickerLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * 页面与宿主Activity之间的转接：生命周期与页面结果转给注册的监听，图片选择、头像加载、主线程执行、
 * 未读数与操作结果的监听
 */
public class ImTools {
    /**
     * Created eagerly; the listener lists it holds live as long as the process.
     */
    private static final ImTools INSTANCE = new ImTools();
    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    /**
     * Dispatch follows registration order.
     */
    private final List<ImListener.OnActivityResultListener> activityResultListeners = new ArrayList<>();
    private final List<ImListener.OnLifecycleListener> lifecycleListeners = new ArrayList<>();
    /**
     * A single slot each; a later set replaces the earlier listener instead of adding to it.
     */
    private IListener.OnOperatorListener onOperatorListener;
    private ImListener.OnUnreadCountChangeListener onUnreadCountChangeListener;

    public static ImTools getInstance() {
        return INSTANCE;
    }

    public Handler mainThread() {
        return mainThread;
    }

    public static void loadImage(ImageView imageView, String url) {
        ImageTools.loadImage(imageView, url);
    }

    public void loadAvatar(Context context, ImageView imageView, String url) {
        ImageTools.loadAvatar(imageView, url);
    }

    /**
     * 打开图片选择页；选中结果以requestCode交给listener
     */
    public void goToSelectImg(Activity activity, ViewGroup container, int requestCode, boolean isMultiSelect,
                              ImListener.OnActivityResultListener listener) {
        ImagePickerLauncher.pickImage(activity, requestCode, 0, container, listener);
    }

    /**
     * 在标题栏右侧加一个文字按钮
     */
    public TextView addRightButton(LinearLayout llRight, String text) {
        TextView button = new TextView(llRight.getContext());
        button.setText(text);
        // ARGB colour with full alpha; setPadding takes pixels, here 24 on the left and right
        // only.
        button.setTextColor(0xFFFF6E2E);
        button.setPadding(24, 0, 24, 0);
        llRight.addView(button);
        return button;
    }

    public void addActivityResultListener(ImListener.OnActivityResultListener listener) {
        // Duplicates are detected with equals, so registering the same listener twice still
        // delivers each event once.
        if (!activityResultListeners.contains(listener)) activityResultListeners.add(listener);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Iterates over a copy so a listener can add or remove listeners inside its callback
        // without a ConcurrentModificationException; every listener is given every result,
        // whatever its requestCode.
        for (ImListener.OnActivityResultListener listener : new ArrayList<>(activityResultListeners)) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void addLifecycleListener(ImListener.OnLifecycleListener listener) {
        if (!lifecycleListeners.contains(listener)) lifecycleListeners.add(listener);
    }

    public void removeLifecycleListener(ImListener.OnLifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }

    /**
     * Shared by all lifecycle relays and uses the same copy-before-iterating rule, so
     * removeLifecycleListener may be called from inside a callback.
     */
    private void forEachLifecycleListener(Consumer<ImListener.OnLifecycleListener> event) {
        for (ImListener.OnLifecycleListener listener : new ArrayList<>(lifecycleListeners)) event.accept(listener);
    }

    public void onCreate(Activity activity) {
        forEachLifecycleListener(l -> l.onCreate(activity));
    }

    public void onStart(Activity activity) {
        forEachLifecycleListener(l -> l.onStart(activity));
    }

    public void onRestart(Activity activity) {
        forEachLifecycleListener(l -> l.onRestart(activity));
    }

    public void onResume(Activity activity) {
        forEachLifecycleListener(l -> l.onResume(activity));
    }

    public void onPause(Activity activity) {
        forEachLifecycleListener(l -> l.onPause(activity));
    }

    public void onStop(Activity activity) {
        forEachLifecycleListener(l -> l.onStop(activity));
    }

    public void onNewIntent(Activity activity, Intent intent) {
        forEachLifecycleListener(l -> l.onNewIntent(activity, intent));
    }

    public void onBackPressed(Activity activity) {
        forEachLifecycleListener(l -> l.onBackPressed(activity));
    }

    public void onConfigurationChanged(Configuration configuration) {
        forEachLifecycleListener(l -> l.onConfigurationChanged(configuration));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        forEachLifecycleListener(l -> l.onRequestPermissionsResult(requestCode, permissions, grantResults));
    }

    /**
     * 宿主Activity销毁时，页面注册的监听随之失效
     */
    public void onDestroy(Activity activity) {
        // The activity argument isn't compared, so any host's destroy clears every listener.
        activityResultListeners.clear();
        lifecycleListeners.clear();
    }

    public void setOnOperatorListener(IListener.OnOperatorListener listener) {
        onOperatorListener = listener;
    }

    public IListener.OnOperatorListener getOnOperatorListener() {
        return onOperatorListener;
    }

    public void setChatRightIconListener(ImListener.OnUnreadCountChangeListener listener) {
        onUnreadCountChangeListener = listener;
    }

    public ImListener.OnUnreadCountChangeListener getOnUnreadCountChangeListener() {
        return onUnreadCountChangeListener;
    }
}
