/*
 * Opens the "url" extra with a view intent, then always finishes, whether or not a url was present
 * or any app could handle it.
 */
package cn.valnonix.paysdk.servicebase.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 横屏时的中转页：打开附带的"url"（第三方支付应用），随即关闭自己
 */
public class ToThirdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            try {
                // A bad uri or a missing handler throws here, and the exception is only printed.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
