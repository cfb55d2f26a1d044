/*
 * Numeric password field limited to six characters. getPassword returns whatever has been typed so
 * far, which may be shorter than six.
 */
package cn.valnonix.paysdk.servicebase.view.custom;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6位数字支付密码输入框，输入内容以圆点显示
 */
public class PasswordInputView extends EditText {
    public static final int PASSWORD_LENGTH = 6;

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // This replaces any filters set from XML with the single length limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
    }

    public String getPassword() {
        return getText().toString();
    }
}
