/*
 * Opens the SDK's browser screens. WebViewActivity starts from the stored Constants.context with
 * NEW_TASK, so no Activity is needed. PandaPayBrowser starts for a result from a given Activity.
 */
package cn.valnonix.paysdk.servicelayout.utils;

import android.app.Activity;
import android.content.Intent;

import cn.valnonix.paysdk.servicebase.constants.Code;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.galsavo.core.common.PandaPayBrowser;
import cn.galsavo.core.common.WebViewActivity;

public class RouterUtils {

    public static void JumpToWebViewActivity(String url,String title) {
        Intent intent = new Intent(Constants.context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Constants.context.startActivity(intent);
    }

    /**
     * The extras and request code 20000 match PayUtils.startWXH5Pay, so both launches look the
     * same to PandaPayBrowser and to onActivityResult.
     */
    public static void JumpToPandaPayBrowserActivity(Activity mActivity, String myOutTradeNo, String wxUrl){
        Intent intent = new Intent(mActivity, PandaPayBrowser.class);
        intent.putExtra(Code.PAYURL.name(), wxUrl);
        intent.putExtra(Code.ISWXPAY.name(), true);
        intent.putExtra(Code.OutTradeNo.name(), myOutTradeNo);
        mActivity.startActivityForResult(intent, 20000);
    }
}
