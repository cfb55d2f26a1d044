package cn.galsavo.core.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.valnonix.paysdk.servicebase.constants.Code;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicedata.IPayService;
import cn.valnonix.paysdk.servicedata.IRequestService;

/**
 * 微信H5支付页：打开下单返回的支付地址（带支付完成后的跳转地址），微信链接交给微信；
 * 跳到支付完成页或用户返回时，查询订单状态并经IPayService.finishWXH5Callback报告结果
 */
public class PandaPayBrowser extends Activity {
    private static final String FINISH_PAGE = "PayFinish.html";
    private String outTradeNo;
    /**
     * Set by the first finishPay; later finish-page hits or back presses then do nothing.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        outTradeNo = getIntent().getStringExtra(Code.OutTradeNo.name());
        String payUrl = getIntent().getStringExtra(Code.PAYURL.name());
        if (getIntent().getBooleanExtra(Code.ISWXPAY.name(), false)) {
            // Appended as-is, with no separator or URL encoding added here; a null outTradeNo
            // becomes the text null.
            payUrl += CommonTools.getInstance().getPayFinishUrl() + outTradeNo;
        }
        WebView browserView = new WebView(this);
        WebSettings settings = browserView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        browserView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onPageUrl(url);
            }
        });
        setContentView(browserView);
        browserView.loadUrl(payUrl);
    }

    /**
     * Handles a page the pay flow moves to; returns whether the page is not loaded here.
     */
    boolean onPageUrl(String url) {
        // Checked before the scheme test, so any URL containing the finish page name ends the flow
        // and is never loaded.
        if (url.contains(FINISH_PAGE)) {
            finishPay();
            return true;
        }
        if (url.startsWith("weixin://")) {
            if (!Tools.startOuterIntent(this, new Intent(Intent.ACTION_VIEW, Uri.parse(url)))) {
                Tus.s("未安装微信，请选择其他方式支付");
            }
            return true;
        }
        // Returning false lets the WebView load ordinary pages itself.
        return false;
    }

    @Override
    public void onBackPressed() {
        finishPay();
    }

    private void finishPay() {
        if (finished) return;
        finished = true;
        IRequestService.getInstance().orderStatus(new StringBuffer("out_trade_no=" + outTradeNo), new OnResponseListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                IPayService.getInstance().finishWXH5Callback(response);
            }

            @Override
            public void onFailure(int code, String msg, String response) {
                IPayService.getInstance().finishWXH5Callback(null);
            }
        });
        // Runs before the status reply comes back, so the callbacks cannot rely on this activity
        // still being shown.
        setResult(RESULT_OK);
        finish();
    }
}
