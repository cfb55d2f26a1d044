/*
 * Hosts a payment web page in a full-screen WebView and reports its outcome to the caller's
 * SubscribeHandler. The static jumpToH5Pay stores the handler and starts this Activity with the
 * order details as extras. onCreate turns those extras into the pay page URL and loads it.
 * BrowserWebViewClient watches each navigation for the success, fail and weixin pay URLs, and the
 * back key reports a cancel. The handler is cleared after the first result, so each payment
 * reports at most once.
 */
package cn.galsavo.core.common;

import android.app.Activity;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.valnonix.paysdk.servicebase.tools.ChannelTools;
import cn.galsavo.core.handler.SubscribeHandler;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * H5支付
 */
public class PandaH5PayBrowser extends Activity {



    private WebView browserView;


    /**
     * Static so the static entry point and the running Activity can share the handler. jumpToH5Pay
     * must set it before the Activity starts; after any one result it is set to null, so later
     * events report nothing.
     */
    private static SubscribeHandler mSubscribeHandler;

    /**
     * The three URLs are matched as prefixes in shouldOverrideUrlLoading, so any query string
     * after them still matches.
     */
    private final String PAY_URL = "http://cms.payhost.example/fusionRoute/h5/pay_index";
    private final String SUCCESS_URL = "http://cms.payhost.example/fusionRoute/h5/pay_success";
    private final String FAIL_URL= "http://cms.payhost.example/fusionRoute/h5/pay_fail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        browserView = new WebView(this);

        RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        viewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);//效果等于android:layout_centerHorizontal="true"
        viewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);//效果等于android:layout_centerVertical="true"
        browserView.setLayoutParams(viewLayoutParams);

        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        layout.addView(browserView);
        setContentView(layout);


        WebSettings webSettings = browserView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load of the pay page go to the network instead of reusing a
        // stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        String pay =  getPayUrl();
        Log.e("paydev_aa", "pay="+pay);

        // The Referer header is sent only with this first request. Later navigations inside the
        // page do not get it.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer","http://www.payhost.example");
        browserView.loadUrl(pay, extraHeaders);
        browserView.setWebViewClient(new BrowserWebViewClient());
        // Returning true consumes the long press, so the WebView's own long-press handling does
        // not run.
        browserView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A back press before the page reaches a result URL counts as a user cancel (FAIL). The
        // normal back handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mSubscribeHandler != null){
                mSubscribeHandler.onResult(OrderStatusCode.FAIL,"用户取消","");
                mSubscribeHandler = null;
            }
            return super.onKeyUp(keyCode, event);
        } else
            return super.onKeyUp(keyCode, event);
    }


    /**
     * 调用H5支付页面入口
     */
    public static void jumpToH5Pay(Context context, String user_id, String app_trade_no, String goods_name, String goods_info, float sale_price, SubscribeHandler handler){
        // This overwrites any handler still pending from an earlier call, and that earlier handler
        // never gets a result.
        mSubscribeHandler = handler;
        String appno = ChannelTools.getInstance().getAppNo();
        // The context is cast to Activity for startActivityForResult with request code 20000, so a
        // non-Activity context throws ClassCastException.
        Intent intent = new Intent(context,PandaH5PayBrowser.class);
        intent.putExtra("app_no",appno);
        intent.putExtra("user_id",user_id);
        intent.putExtra("app_trade_no",app_trade_no);
        intent.putExtra("goods_name",goods_name);
        intent.putExtra("goods_info",goods_info);
        intent.putExtra("sale_price",sale_price);
        ((Activity)context).startActivityForResult(intent,20000);
    }

    /**
     * 获取H5支付相关URL
     */
    public String getPayUrl(){
        // Any failure here, such as a missing extra making URLEncoder.encode get null and throw,
        // is caught, and the method then returns the empty string.
        String ret = "";
        try{
            Bundle bundle = getIntent().getExtras();
            String app_no = bundle.getString("app_no");
            String user_id = bundle.getString("user_id");
            String app_trade_no = bundle.getString("app_trade_no");
            String goods_name = bundle.getString("goods_name");
            String goods_info = bundle.getString("goods_info");
            float sale_price = bundle.getFloat("sale_price");

            StringBuffer sb = new StringBuffer();
            sb.append(PAY_URL);
            sb.append("?");
            // URLEncoder uses form encoding, so "a b&c" becomes "a+b%26c". Without it, an "&" in
            // the goods text would split that value into a separate parameter.
            sb.append("app_no="+ URLEncoder.encode(app_no, "UTF-8"));
            sb.append("&user_id="+URLEncoder.encode(user_id, "UTF-8"));
            sb.append("&app_trade_no="+URLEncoder.encode(app_trade_no, "UTF-8"));
            sb.append("&goods_name="+URLEncoder.encode(goods_name, "UTF-8"));
            sb.append("&goods_info="+URLEncoder.encode(goods_info, "UTF-8"));
            // The float is appended through string concatenation without encoding. For example, 6f
            // becomes "sale_price=6.0".
            sb.append("&sale_price="+sale_price);
            ret = sb.toString();
        }catch (Exception e){
            ret = "";
        }
        return ret;
    }

    private class BrowserWebViewClient extends WebViewClient {

        /**
         * This only calls the default WebViewClient behaviour, which cancels the load when there
         * is a certificate error.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Returning false lets the WebView load the URL itself, and returning true stops it. The
         * success and fail branches report, finish the Activity and then fall through to return
         * false.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            Log.e("paydev_aa", "url="+url);
            if(url.startsWith(SUCCESS_URL)){
                if(mSubscribeHandler != null){
                    mSubscribeHandler.onResult(OrderStatusCode.SUCCESS,"支付完成","");
                    mSubscribeHandler = null;
                }
                finish();
            }else if(url.startsWith(FAIL_URL) ){
                if(mSubscribeHandler != null){
                    mSubscribeHandler.onResult(OrderStatusCode.ERR,"支付失败或取消","");
                    mSubscribeHandler = null;
                }
                finish();
            }
            else if( url.startsWith("weixin://wap/pay?")){
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    if(mSubscribeHandler != null){
                        mSubscribeHandler.onResult(OrderStatusCode.ERR,"支付失败或取消","");
                        mSubscribeHandler = null;
                    }
                    finish();
                }
                // Returning true stops the WebView from trying to load the custom scheme itself.
                return true;
            }
            return false;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // The page-finished and error callbacks only call the default behaviour, so a failed
            // page load sends nothing to the handler.
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }





}
