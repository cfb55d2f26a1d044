/*
 * Builds a plain vertical layout in code, holding a checkbox tied to the stored debug flag and a
 * button that opens the request record dialog.
 */
package cn.valnonix.paysdk.servicebase.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.view.custom.RequestInfoDialog;

/**
 * 调试设置页（连续点击7次打开）：调试日志开关，查看请求记录；界面在代码中创建
 */
public class DebugSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        CheckBox cbDebug = new CheckBox(this);
        cbDebug.setText("调试日志");
        // The checkbox starts from the saved value and writes every change back at once, so the
        // setting survives leaving the page.
        cbDebug.setChecked(SpUtil.getBoolean(SpUtil.DEBUG_CHECK));
        cbDebug.setOnCheckedChangeListener((buttonView, isChecked) -> SpUtil.put(SpUtil.DEBUG_CHECK, isChecked));
        root.addView(cbDebug);

        Button btnRequest = new Button(this);
        btnRequest.setText("请求记录");
        // The activity itself serves as the dialog's context.
        btnRequest.setOnClickListener(v -> new RequestInfoDialog(this).show());
        root.addView(btnRequest);

        setContentView(root);
    }
}
