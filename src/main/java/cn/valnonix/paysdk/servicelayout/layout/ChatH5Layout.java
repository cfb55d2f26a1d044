/*
 * Hosts the chat web page in a WebView and connects it to the native side. initData applies the
 * settings and clients and then loads the chat URL. The WebViewClient keeps navigation on the chat
 * URL's scheme and host and hands other links to an external viewer. The chrome client grants page
 * permissions only to that same origin and sends file requests through a native image or video
 * picker dialog. The picked file comes back through an activity-result listener keyed on request
 * code 15 and is delivered through the stored vCbFileChooser callback, while JsObject lets the
 * page push unread counts and friend lists that raise notifications and update shared friend data.
 */
package cn.valnonix.paysdk.servicelayout.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import cn.valnonix.paysdk.servicebase.bean.FriendBean;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.ImListener;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.common.JsonUtils;
import cn.valnonix.paysdk.servicebase.tools.common.PermissionTools;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;
import cn.valnonix.paysdk.servicelayout.dialog.InfoSetDialog;
import cn.valnonix.paysdk.servicelayout.dialog.TextListDialog;
import cn.valnonix.paysdk.servicelayout.utils.tools.ImTools;
import cn.galsavo.core.handler.HandlerUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatH5Layout extends BaseILayout {

    WebView webView;
    /**
     * Set once in the constructor; when true, initListener asks for audio and video permission
     * before the page can need it.
     */
    private boolean requestPermission;
    /**
     * Pending callback from the page's file input. onShowFileChooser or openFileChooser fills it,
     * and the activity-result listener or the dialog's cancel listener answers it.
     */
    private ValueCallback vCbFileChooser;
    /**
     * updateTime of the newest conversation already notified. It starts at 0, so the first unread
     * entry with a positive updateTime notifies, and later entries notify only when their time is
     * strictly greater.
     */
    private long lastMsgTime;

    public ChatH5Layout(@NonNull Context context, boolean requestPermission) {
        super(context);
        this.requestPermission = requestPermission;
    }

    @Override
    protected int initLayout() {
        return R.layout.layout_chat_h5;
    }

    @Override
    public void initView() {
        webView = find(R.id.web_view);
    }

    @Override
    public void initListener() {
        if (requestPermission) {
            //录音权限
            PermissionTools.isHasAudioVideoPermission(mActivity);
        }
        // Answers the pending page file request when a picker started by selPic returns under
        // request code 15, the code both sides share.
        ImTools.getInstance().addActivityResultListener(new ImListener.OnActivityResultListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                if (requestCode == 15) {
                    if (vCbFileChooser != null) {
                        // A successful pick passes the single chosen Uri; any other result passes
                        // an empty array, so the page's file input still gets an answer.
                        if (resultCode == Activity.RESULT_OK) {
                            Uri imgUri = data.getData();
                            vCbFileChooser.onReceiveValue(new Uri[]{imgUri});
                        } else {
                            vCbFileChooser.onReceiveValue(new Uri[]{});
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Settings, the bridge and both clients are installed before loadUrl, so they already
        // apply to the first page load.
        loadWebSettings();
        String url = Constants.getChatH5Url();
        webView.loadUrl(url);
    }

    //配置WebSettings 、 接口
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Cached copies are used even when stale, and the network is used only when nothing is
        // cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content compatibility mode lets an HTTPS page load some plain-HTTP
            // subresources, as the system mode allows.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposes JsObject's annotated methods to page script under the name injectedObject.
        webView.addJavascriptInterface(new JsObject(), "injectedObject");
        // The back key first walks the page history; only when there is nothing to go back to does
        // the event fall through to the host.
        webView.setOnKeyListener((v, keyCode, event) -> {
            //返回键后退网页
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();   //后退
                return true;    //已处理
            }
            return false;
        });
        webView.setWebViewClient(new CustomWebViewClient());
        webView.setWebChromeClient(new CustomWebChromeClient());
    }

    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.i("TestWebView", "url=" + url);
            // Only the chat's own pages load here, where the page bridge is reachable; any other
            // page is handed to the system's browser.
            if (isChatOrigin(Uri.parse(url))) {
                return false;
            }
            // If no viewer can be started, for example when no app handles the link, the error is
            // only logged and the link is still consumed.
            try {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        //证书错误会回调onReceivedSslError(WebViewClient)，这里不信任该证书，不继续加载当前页面
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            LogUtil.i("TestWebView", "error=" + sslError.toString());
            sslErrorHandler.cancel();
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            LogUtil.i("TestWebView", "onPageStarted=" + url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            LogUtil.i("TestWebView", "onPageFinished=" + url);
        }

    }

    private class CustomWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            LogUtil.i("Test-onJsAlert:" + url + "---" + message + "---" + jsResult.toString());
            // An alert whose text is exactly this network-status message is confirmed without a
            // toast.
            if (TextUtils.equals(message, "网络连接状态异常")) {
                jsResult.confirm();
                return true;
            }
            Tus.s(message);
            jsResult.confirm();
            return true;
        }

        @Override
        public void onPermissionRequest(PermissionRequest permissionRequest) {
            HandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (isChatOrigin(permissionRequest.getOrigin())) {
                            permissionRequest.grant(permissionRequest.getResources());
                        } else {
                            permissionRequest.deny();
                        }
                    }
                }
            });
        }

        /**
         * These older file-chooser entry points are not overrides. All three overloads end here,
         * store a non-null callback and open the picker with no accept types, so both image and
         * video are offered.
         */
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            if (valueCallback != null) {
                vCbFileChooser = valueCallback;
            }
            selPic(null);
        }

        public void openFileChooser(ValueCallback valueCallback) {
            openFileChooser(valueCallback, "");
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType, String capture) {
            openFileChooser(valueCallback, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            if (vCbFileChooser != null) {
                vCbFileChooser = null;
            }
            if (valueCallback != null) {
                vCbFileChooser = valueCallback;
            }
            selPic(fileChooserParams);
            return true;
        }
    }

    /**
     * Compares only scheme and host with the configured chat URL, so a URL on the same scheme and
     * host with another path or port still matches. A null origin never matches.
     */
    private boolean isChatOrigin(Uri origin) {
        if (origin == null) {
            return false;
        }
        Uri chatUri = Uri.parse(Constants.getChatH5Url());
        return TextUtils.equals(chatUri.getScheme(), origin.getScheme())
                && TextUtils.equals(chatUri.getHost(), origin.getHost());
    }

    /**
     * Offers a one- or two-entry dialog built from the page's accept types and starts the matching
     * system pick activity under request code 15, the code the listener in initListener waits for.
     */
    private void selPic(WebChromeClient.FileChooserParams fileChooserParams) {
        //文件选择内容部分文件
        String[] acceptTypes = {};
        // Accept types come only from FileChooserParams; the openFileChooser path passes null and
        // keeps the empty array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && fileChooserParams != null) {
            acceptTypes = fileChooserParams.getAcceptTypes();
        }
        StringBuilder sb = new StringBuilder();
        if (acceptTypes.length > 0) {
            for (String type : acceptTypes) {
                sb.append(type).append(';');
            }
        }
        if (sb.length() > 0) {
            String typeStr = sb.toString();
            String type = typeStr.substring(0, typeStr.length() - 1);
        }

        TextListDialog dialog = new TextListDialog(mActivity);
        List<String> list = new ArrayList<>();
        if (acceptTypes != null && acceptTypes.length == 1 && TextUtils.equals(acceptTypes[0], "image/*")) {
            list.add("选择图片");
        } else {
            list.add("选择图片");
            list.add("选择视频");
        }
        dialog.setDataList(list);
        // Back and outside touches cannot close the dialog, so it is left only through an item or
        // the cancel listener, both of which lead to the callback being answered.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnOperatorListener(new IListener.OnOperatorListener() {
            @Override
            public void onItemClick(int position, String desc) {
                dialog.dismiss();
                // Position follows list order: 0 is the image entry, present in both lists, and 1
                // exists only in the two-entry list.
                if (position == 0) {
                    Intent intentImgFile = new Intent(Intent.ACTION_PICK, null);
                    intentImgFile.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    mActivity.startActivityForResult(intentImgFile, 15);
                } else if (position == 1) {
                    Intent intentImgFile = new Intent(Intent.ACTION_PICK, null);
                    intentImgFile.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                    mActivity.startActivityForResult(intentImgFile, 15);
                }
            }
        });
        // Cancelling answers the page with null, so its file input is released.
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (vCbFileChooser != null) {
                        vCbFileChooser.onReceiveValue(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * Methods callable from page script as injectedObject. Those that show dialogs or change state
     * hand their work to HandlerUtils.post instead of running inline.
     */
    public class JsObject {
        @JavascriptInterface
        public void getData(String data) {
            LogUtil.i("getData:" + data);
            Tus.s("getData:" + data);
        }

        //添加好友
        @JavascriptInterface
        public void addFriend() {
            HandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    InfoSetDialog dialog = new InfoSetDialog(mActivity);
                    dialog.setInfoType(1005);
                    dialog.show();
                }
            });
        }

        //刷新未读消息数量
        @JavascriptInterface
        public void refreshUnreadNum(final String unreadJson) {
            HandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    int unreadNum = 0;
                    try {
                        JSONArray jsonArray = new JSONArray(unreadJson);
                        int size = jsonArray.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            int unread = jsonObject.optInt("unread");
                            unreadNum += unread;
                            //如果最近消息时间大于最后一条消息时间，且当前有未读消息，则弹通知
                            if (unread > 0 && lastMsgTime < jsonObject.optLong("updateTime")) {
                                // lastMsgTime moves forward with each notified entry in array
                                // order, so a later entry that is older than one just notified is
                                // skipped in the same pass.
                                lastMsgTime = jsonObject.optLong("updateTime");
                                notifyIm(jsonObject);
                            }
                        }
                        //通知未读消息数量变化
                        if (size > 0 && ImTools.getInstance().getOnUnreadCountChangeListener() != null) {
                            ImTools.getInstance().getOnUnreadCountChangeListener().change(unreadNum);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        //刷新朋友列表
        @JavascriptInterface
        public void refreshFriendList(final String friendJson) {
            HandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("TestPrint-refreshFriendList:" + friendJson);
                    try {
                        if (!TextUtils.isEmpty(friendJson) && !TextUtils.equals("[]", friendJson)) {
                            List<FriendBean> list = JsonUtils.fromJson(friendJson, new TypeToken<List<FriendBean>>() {
                            }.getType());
                            if (list != null) {
                                UserInfoData.friendList.clear();
                                UserInfoData.friendList.addAll(list);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Posts a notification on the chat channel for one conversation. For p2p the title is the
     * sender's nick and the text is the message; for other scenes the title is the conversation
     * name and the text carries the sender, so nick N and text T become N:T.
     */
    private void notifyIm(JSONObject jsonObject) {
        LogUtil.i("TestPrint-notifyIm:" + jsonObject);
        String scene = jsonObject.optString("scene");
        String name = jsonObject.optString("name");

        JSONObject lastMsg = jsonObject.optJSONObject("lastMsg");
        String fromNick = lastMsg.optString("fromNick");
        String text = lastMsg.optString("text");
        if (!TextUtils.equals("p2p", scene)) {
            text = fromNick + ":" + text;
            fromNick = name;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), "chat")
                .setAutoCancel(true)
                .setContentTitle(fromNick)
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(null);
        // From API 23 the app's bitmap icon is used when it exists; otherwise the bundled drawable
        // is used.
        if (Build.VERSION.SDK_INT >= 23 && VersionDataTools.getIcAppBitmap() != null) {
            builder.setSmallIcon(IconCompat.createWithBitmap(VersionDataTools.getIcAppBitmap()));
        } else {
            builder.setSmallIcon(R.drawable.panda_icon_failed);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            builder.setLargeIcon(VersionDataTools.getIcAppBitmap());
        }
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is always 1, each new message notification replaces the previous one
        // instead of stacking.
        notificationManager.notify(1, notification);
    }

}
