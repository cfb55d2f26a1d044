/*
 * Shows a privacy consent prompt that cannot be cancelled, with two tappable bracketed titles in
 * its body text. Each title opens a web page through RouterUtils, using a link from
 * VersionDataTools. initView must locate the TextViews before initListener wires the two buttons
 * and initData builds the styled text. Agreeing stores a PRIVACY_TIP_AGREE flag through SpUtil.
 * Either button then dismisses the dialog and reports the choice, true or false, to the listener
 * set by setIGreenOperatorTipListener.
 */
package cn.valnonix.paysdk.servicelayout.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.base.BaseDialog;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.utils.RouterUtils;

public class PrivacyTipDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvText,tvAgree,tvAgreeNot;
    private IListener.OnOperatorListener onOperatorListener;

    public PrivacyTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_privacy_tip;
    }

    @Override
    protected void initView() {
        tvText=find(R.id.dialog_privacy_tip_tv_text);
        tvAgree=find(R.id.dialog_privacy_tip_tv_agree);
        tvAgreeNot=find(R.id.dialog_privacy_tip_tv_agree_not);
    }

    @Override
    protected void initListener() {
        tvAgree.setOnClickListener(this);
        tvAgreeNot.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both flags are off, so back presses and outside taps cannot close the prompt; only the
        // agree and decline buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        String content ="欢迎下载本游戏，我们将通过《服务协议》和《隐私政策》帮助您了解我们收集、使用、" +
                "存储和共享个人信息的情况，了解您的相关权利。为了帮助您保存下载的应用及识别设备、安全风险，" +
                "我们需要申请设备存储权限和设备信息。";

        // The first 《 and first 》 bound the service agreement title, and the last pair bounds the
        // privacy policy title. The +1 makes each exclusive end index include the closing bracket.
        // With exactly two bracket pairs the ranges are distinct; with only one pair both spans
        // would cover the same range.
        int agreementStart = content.indexOf("《");
        int agreementEnd = content.indexOf("》")+1;
        int privacyStart = content.lastIndexOf("《");
        int privacyEnd = content.lastIndexOf("》")+1;

        SpannableString spannableString = new SpannableString(content);
        // Tapping this range opens the agreement link in the web view activity, with its title
        // taken from a string resource.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RouterUtils.JumpToWebViewActivity(
                        VersionDataTools.getServiceAgreementLink(),
                        context.getResources().getString(R.string.service_agreement_title));
            }
        }, agreementStart, agreementEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Gives the agreement range the link color, using the same indices as its click span.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1e88ff")), 
                agreementStart, agreementEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RouterUtils.JumpToWebViewActivity(
                        VersionDataTools.getPrivacyPolicyLink(),
                        context.getResources().getString(R.string.privacy_policy_title));
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1e88ff")),  
                privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tvText.setText(spannableString);
        // LinkMovementMethod dispatches touches on the text to the ClickableSpans; without it the
        // two titles would not respond to taps.
        tvText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.dialog_privacy_tip_tv_agree) {
            // The flag is written only on agreement; declining leaves any earlier stored value as
            // it was.
            SpUtil.put("PRIVACY_TIP_AGREE",true);
            dismiss();
            if(onOperatorListener !=null) onOperatorListener.onSuccess(true);
        }else if(v.getId() == R.id.dialog_privacy_tip_tv_agree_not) {
            dismiss();
            if(onOperatorListener !=null) onOperatorListener.onSuccess(false);
        }
    }

    /**
     * Sets the listener that onClick calls with true after agree and false after decline; a null
     * listener is skipped.
     */
    public void setIGreenOperatorTipListener(IListener.OnOperatorListener onOperatorListener) {
        this.onOperatorListener = onOperatorListener;
    }
}
