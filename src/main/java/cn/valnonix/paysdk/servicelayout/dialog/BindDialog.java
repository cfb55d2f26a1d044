/*
 * Builds a phone-number binding or unbinding dialog entirely in code and drives its
 * verification-code countdown through one shared Handler. showDialog builds either a bind form
 * (phone plus code) or an unbind form (code only), while showDialogForPay builds the bind form and
 * ties it to a BindForPayHandler callback. Each button click only posts a message code;
 * handleMessage dispatches it to bindVer, unbindVer, bind or unbind, and on result codes hides the
 * loading dialog and passes msg.obj text to Tus.s. Two 60-second CountDownTimers post countdown
 * messages back to the same handler, which relabels and enables or disables the matching code
 * button. The dialog, its fields, the loading dialog and the pay callback are fields that each new
 * show overwrites.
 */
package cn.valnonix.paysdk.servicelayout.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.utils.ScreenCoefficientUtils;
import cn.galsavo.core.handler.BindForPayHandler;

import com.bumptech.glide.Glide;

/**
 * The anonymous Handler below holds an implicit reference to this object, and the annotation
 * silences the lint warning about that.
 */
@SuppressLint("HandlerLeak")
public class BindDialog {
    /**
     * Accent color as a hex string, parsed with Color.parseColor wherever a stroke, fill or text
     * color is set.
     */
    private final String GREEN = "#66dec3";
    /**
     * Passed to TextView.setTextSize(float), so it is read as 15 scaled pixels for labels, inputs
     * and buttons.
     */
    private final float fontSize = 15f; //字体大小
    /**
     * Countdown length in seconds: both timers run for 60 × 1000 = 60,000 ms, and the first
     * countdown label shows this value directly.
     */
    final int verCodeTime = 60; //验证码获取时间

    /**
     * Replaced by a fresh Dialog on each show that passes the isShowing check; the close button
     * and the success branches dismiss whichever instance is current.
     */
    private Dialog bindDialog;
    /**
     * Built only by the bind layouts; bindVer reads it, and only bind-mode buttons can reach
     * bindVer, so it is set whenever that read happens.
     */
    private EditText mobileEditText;
    private EditText verEditText;

    /**
     * Built only by the unbind branch of showDialog.
     */
    private EditText unbindVerEditText;

    private EditText passwordEditText;
    /**
     * The handler checks it for null in the countdown case because an unbind-only dialog never
     * creates it.
     */
    private Button verifyCodeButton;
    /**
     * Null until an unbind dialog has been built, so the handler skips unbind countdown updates
     * before then.
     */
    private Button unbindCodeButton;

    /**
     * Shared by bindVer (through CommonTools) and unbindVer (created here lazily), and hidden
     * through hideProgress by every result case.
     */
    private ProgressDialog progressDialog;


    /**
     * Ticks once per second for 60 seconds and only posts messages; the button is changed inside
     * handleMessage. The callbacks read handler when they run, so declaring the timers before the
     * handler field is harmless: they cannot fire before construction finishes.
     */
    CountDownTimer timerForUnbind = new CountDownTimer(verCodeTime * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {//计时过程
            // obtainMessage binds the message to handler, so sendToTarget queues it there.
            Message msg = handler.obtainMessage();
            msg.what = HANDLER_UNBIND_UPDATECOUNT;
            // arg1 = 2 is the tick code, which the handler turns into a disabled button showing
            // the remaining seconds.
            msg.arg1 = 2;
            // The cast binds to millisUntilFinished before the division, which is fine because at
            // most 60,000 ms remain; integer division truncates, so 59,400 ms left gives arg2 =
            // 59.
            msg.arg2 = (int) millisUntilFinished / 1000;
            msg.sendToTarget();
        }

        @Override
        public void onFinish() {//计时完毕时触发
            Message msg = handler.obtainMessage();
            msg.what = HANDLER_UNBIND_UPDATECOUNT;
            // arg1 = 3 marks natural expiry; arg2 is not read for this code.
            msg.arg1 = 3;
            msg.sendToTarget();
        }
    };
    /**
     * Same countdown as timerForUnbind, but posts HANDLER_REGIST_UPDATECOUNT so the bind-side
     * verifyCodeButton is the one updated.
     */
    CountDownTimer timerForVer = new CountDownTimer(verCodeTime * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {//计时过程
            Message msg = handler.obtainMessage();
            msg.what = HANDLER_REGIST_UPDATECOUNT;
            msg.arg1 = 2;
            msg.arg2 = (int) millisUntilFinished / 1000;
            msg.sendToTarget();
        }

        @Override
        public void onFinish() {//计时完毕时触发
            Message msg = handler.obtainMessage();
            msg.what = HANDLER_REGIST_UPDATECOUNT;
            msg.arg1 = 3;
            msg.sendToTarget();
        }
    };

    /**
     * Only stores the context. No view or dialog exists until showDialog or showDialogForPay runs.
     */
    public BindDialog(Context context) {
        this.mContext = context;
    }

    /**
     * Used for every view, the Dialog, toasts, the progress dialog and the Glide request, so it
     * must be a context that can host a Dialog window.
     */
    private Context mContext;
    /**
     * Set by showDialogForPay and never cleared. cancel() runs when the pay dialog's close button
     * is pressed, and finish() runs on the bind-success message, even after a later showDialog.
     */
    private BindForPayHandler mBindForPayHandler;//绑定操作引起回调

    /**
     * isBind chooses the layout: true gives phone, code and 绑定 buttons; false gives only a code
     * field with 获取验证码 and 解绑 buttons. Every click posts a message code instead of doing the work
     * inline.
     */
    public void showDialog(boolean isBind) {
        // A second call while the dialog is visible does nothing. Once it is dismissed, the next
        // call builds a brand-new dialog and view tree.
        if (bindDialog == null || !bindDialog.isShowing()) {
            // Width for the content column, taken from ScreenCoefficientUtils and applied when
            // llayout is added to root_layout.
            final int dialog_w = ScreenCoefficientUtils.getWidthForDialog(mContext);
            bindDialog = new Dialog(mContext);
            bindDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the rounded white GradientDrawable on
            // root_layout show its corners without a rectangular frame behind it.
            bindDialog.getWindow().setBackgroundDrawableResource(R.color.transparent_base);
            // Back and outside touches cannot close it; only the close button or a success branch
            // in the handler dismisses it.
            bindDialog.setCancelable(false);

            //根布局layout
            final LinearLayout root_layout = new LinearLayout(mContext);
            // Five pixels of padding keep the 1 px green stroke of the background from being
            // covered by child views.
            root_layout.setPadding(5, 5, 5, 5);

            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor("#ffffff"));
            // The radius of 30 px and the 1 px GREEN stroke recur on every input and button
            // background, giving one consistent rounded style.
            gd.setCornerRadius(30);
            gd.setStroke(1, Color.parseColor(GREEN));
            root_layout.setBackgroundDrawable(gd);

            LinearLayout llayout = new LinearLayout(mContext);
            llayout.setOrientation(LinearLayout.VERTICAL);


            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            relativeLayout.setPadding(0, 0, 0, 10);

            //title
            TextView title = new TextView(mContext);
            title.setText(isBind ? "绑定账号" : "解绑账号");
            title.setTextColor(Color.BLACK);
            title.setTextSize(20);
            relativeLayout.addView(title);
            // getLayoutParams is non-null only after addView; RelativeLayout has just assigned its
            // own LayoutParams type, so this cast holds and addRule can be used.
            RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
            titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleLayoutParams.setMargins(0, 50, 0, 20);

            ImageButton backBtn = new ImageButton(mContext);
            backBtn.setBackgroundResource(android.R.drawable.ic_menu_close_clear_cancel);
            backBtn.setPadding(5, 5, 5, 5);
            relativeLayout.addView(backBtn);
            RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) backBtn.getLayoutParams();
            iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // 85 × 85 raw pixels, not dp, so the close icon's physical size varies with screen
            // density.
            iconLayoutParams.height = 85;
            iconLayoutParams.width = 85;

            //添加标题布局
            llayout.addView(relativeLayout, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

            LinearLayout line_layout = new LinearLayout(mContext);
            // A one-pixel-high MATCH_PARENT child acts as the gray divider under the title row.
            llayout.addView(line_layout, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1));
            line_layout.setBackgroundColor(Color.GRAY);
            llayout.setPadding(10, 10, 10, 10);

            if (isBind) {
                //绑定时输入手机号
                LinearLayout inputLayout = new LinearLayout(mContext);
                inputLayout.setOrientation(LinearLayout.VERTICAL);

                //手机号排布（左右布局）
                LinearLayout numberLayout = new LinearLayout(mContext);
                numberLayout.setOrientation(LinearLayout.HORIZONTAL);
                TextView info = new TextView(mContext);
                info.setText("手机号");
                info.setTextSize(fontSize);
                info.setTextColor(Color.BLACK);
                info.setGravity(Gravity.LEFT);

                // WRAP_CONTENT width with MATCH_PARENT height and CENTER gravity keeps the 手机号
                // label vertically centred beside the taller input box.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, 10, 0, 10);
                numberLayout.addView(info, lp);

                mobileEditText = new EditText(mContext);
                mobileEditText.setSingleLine(true);
                mobileEditText.setTextColor(Color.BLACK);
                mobileEditText.setPadding(15, 15, 15, 15);
                mobileEditText.setBackgroundColor(Color.TRANSPARENT);
                mobileEditText.setTextSize(fontSize);
                mobileEditText.setTextColor(Color.BLACK);
                //设置EditText样式
                GradientDrawable mobileEditTextGD = new GradientDrawable();
                mobileEditTextGD.setColor(Color.TRANSPARENT);
                mobileEditTextGD.setCornerRadius(30);
                mobileEditTextGD.setStroke(1, Color.parseColor(GREEN));
                mobileEditText.setBackgroundDrawable(mobileEditTextGD);

                mobileEditText.setGravity(Gravity.CENTER_VERTICAL);
                mobileEditText.setMaxLines(1);
                LinearLayout.LayoutParams countEdittextLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                countEdittextLP.setMargins(10, 0, 10, 10);
                numberLayout.addView(mobileEditText, countEdittextLP);

                inputLayout.addView(numberLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                //添加间距
                ((LinearLayout.LayoutParams) numberLayout.getLayoutParams()).setMargins(20, 20, 20, 20);

                //验证
                LinearLayout verifyLayout = new LinearLayout(mContext);
                verifyLayout.setOrientation(LinearLayout.HORIZONTAL);
                //editText
                verEditText = new EditText(mContext);
                verEditText.setSingleLine(true);
                verEditText.setPadding(15, 15, 15, 15);
                verEditText.setBackgroundColor(Color.TRANSPARENT);
                verEditText.setHint("验证码");
                verEditText.setHintTextColor(Color.GRAY);
                verEditText.setTextColor(Color.BLACK);
                verEditText.setTextSize(fontSize);
                // Plain text class: the code field is not limited to digits.
                verEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                verifyLayout.addView(verEditText);
                //设置EditText样式
                GradientDrawable verEditTextGD = new GradientDrawable();
                verEditTextGD.setColor(Color.TRANSPARENT);
                verEditTextGD.setCornerRadius(30);
                verEditTextGD.setStroke(1, Color.parseColor(GREEN));
                verEditText.setBackgroundDrawable(verEditTextGD);
                // addView in a horizontal LinearLayout gave WRAP_CONTENT params. Weights 2 (field)
                // and 1 (button) split the spare width 2:1, so about two thirds goes to the code
                // field.
                LinearLayout.LayoutParams verifyCodeEditTextLp = (LinearLayout.LayoutParams) verEditText.getLayoutParams();
                verifyCodeEditTextLp.setMargins(20, 0, 20, 0);
                verifyCodeEditTextLp.weight = 2;

                verifyCodeButton = new Button(mContext);
                verifyCodeButton.setText("获取验证码");
                verifyCodeButton.setTextSize(fontSize);
                verifyCodeButton.setPadding(0, 5, 0, 5);
                //设置Button样式
                GradientDrawable verifyCodeButtonGd = new GradientDrawable();
                verifyCodeButtonGd.setColor(Color.parseColor(GREEN));
                verifyCodeButtonGd.setCornerRadius(30);
                verifyCodeButtonGd.setStroke(1, Color.parseColor(GREEN));
                verifyCodeButton.setBackgroundDrawable(verifyCodeButtonGd);

                verifyLayout.addView(verifyCodeButton);

                LinearLayout.LayoutParams verifyCodeButtonLp = (LinearLayout.LayoutParams) verifyCodeButton.getLayoutParams();
                verifyCodeButtonLp.setMargins(0, 0, 20, 0);
                // A fixed 90 px height keeps the code button as tall as the submit button.
                verifyCodeButtonLp.height = 90;
                verifyCodeButtonLp.weight = 1;

                inputLayout.addView(verifyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                ((LinearLayout.LayoutParams) verifyLayout.getLayoutParams()).setMargins(20, 20, 20, 20);

                llayout.addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                ((LinearLayout.LayoutParams) inputLayout.getLayoutParams()).setMargins(20, 20, 20, 0);
                //按钮布局
                LinearLayout button_layout = new LinearLayout(mContext);
                Button submitButton = new Button(mContext);
                submitButton.setText("绑定");
                submitButton.setTextSize(fontSize);
                submitButton.setPadding(0, 5, 0, 5);
                //设置Button样式
                GradientDrawable payButtonGd = new GradientDrawable();
                payButtonGd.setColor(Color.parseColor(GREEN));
                payButtonGd.setCornerRadius(30);
                payButtonGd.setStroke(1, Color.parseColor(GREEN));
                submitButton.setBackgroundDrawable(payButtonGd);
                button_layout.addView(submitButton, new LayoutParams(LayoutParams.MATCH_PARENT, 90));
                LinearLayout.LayoutParams payButtonLp = (LinearLayout.LayoutParams) submitButton.getLayoutParams();
                // Margins of 150 px on each side shrink the MATCH_PARENT submit button toward the
                // centre of the dialog.
                payButtonLp.setMargins(150, 50, 150, 50);
                llayout.addView(button_layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
                root_layout.addView(llayout, new LinearLayout.LayoutParams(dialog_w, LayoutParams.WRAP_CONTENT));
                // Posts HANDLER_BIND, which handleMessage routes to bind().
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(HANDLER_BIND);
                    }
                });
                // Posts HANDLER_BIND_VER, which routes to bindVer: a phone check, then loading and
                // the 60-second countdown.
                verifyCodeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(HANDLER_BIND_VER);
                    }
                });
            } else {
                //解绑时布局
                LinearLayout inputLayout = new LinearLayout(mContext);
                inputLayout.setOrientation(LinearLayout.VERTICAL);

                //验证
                LinearLayout verifyLayout = new LinearLayout(mContext);
                verifyLayout.setOrientation(LinearLayout.HORIZONTAL);
                //editText
                unbindVerEditText = new EditText(mContext);
                unbindVerEditText.setSingleLine(true);
                unbindVerEditText.setPadding(15, 15, 15, 15);
                unbindVerEditText.setBackgroundColor(Color.TRANSPARENT);
                unbindVerEditText.setHint("验证码");
                unbindVerEditText.setHintTextColor(Color.GRAY);
                unbindVerEditText.setTextColor(Color.BLACK);
                unbindVerEditText.setTextSize(fontSize);
                unbindVerEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                verifyLayout.addView(unbindVerEditText);
                //设置EditText样式
                GradientDrawable verEditTextGD = new GradientDrawable();
                verEditTextGD.setColor(Color.TRANSPARENT);
                verEditTextGD.setCornerRadius(30);
                verEditTextGD.setStroke(1, Color.parseColor(GREEN));
                unbindVerEditText.setBackgroundDrawable(verEditTextGD);
                LinearLayout.LayoutParams verifyCodeEditTextLp = (LinearLayout.LayoutParams) unbindVerEditText.getLayoutParams();
                verifyCodeEditTextLp.setMargins(20, 0, 20, 0);
                // Unlike the bind layout, field and button both have weight 1 here, so they split
                // the spare width evenly.
                verifyCodeEditTextLp.weight = 1;

                unbindCodeButton = new Button(mContext);
                unbindCodeButton.setText("获取验证码");
                unbindCodeButton.setTextSize(fontSize);
                unbindCodeButton.setPadding(0, 5, 0, 5);
                //设置Button样式
                GradientDrawable verifyCodeButtonGd = new GradientDrawable();
                verifyCodeButtonGd.setColor(Color.parseColor(GREEN));
                verifyCodeButtonGd.setCornerRadius(30);
                verifyCodeButtonGd.setStroke(1, Color.parseColor(GREEN));
                unbindCodeButton.setBackgroundDrawable(verifyCodeButtonGd);

                verifyLayout.addView(unbindCodeButton);
                LinearLayout.LayoutParams verifyCodeButtonLp = (LinearLayout.LayoutParams) unbindCodeButton.getLayoutParams();
                verifyCodeButtonLp.setMargins(0, 0, 20, 0);
                verifyCodeButtonLp.height = 90;
                verifyCodeButtonLp.weight = 1;

                inputLayout.addView(verifyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                ((LinearLayout.LayoutParams) verifyLayout.getLayoutParams()).setMargins(20, 20, 20, 20);
                llayout.addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                ((LinearLayout.LayoutParams) inputLayout.getLayoutParams()).setMargins(20, 20, 20, 0);
                //按钮布局
                LinearLayout button_layout = new LinearLayout(mContext);
                Button submitButton = new Button(mContext);
                submitButton.setText("解绑");
                submitButton.setTextSize(fontSize);
                submitButton.setPadding(0, 5, 0, 5);
                //设置Button样式
                GradientDrawable payButtonGd = new GradientDrawable();
                payButtonGd.setColor(Color.parseColor(GREEN));
                payButtonGd.setCornerRadius(30);
                payButtonGd.setStroke(1, Color.parseColor(GREEN));
                submitButton.setBackgroundDrawable(payButtonGd);
                button_layout.addView(submitButton, new LayoutParams(LayoutParams.MATCH_PARENT, 90));
                LinearLayout.LayoutParams payButtonLp = (LinearLayout.LayoutParams) submitButton.getLayoutParams();
                payButtonLp.setMargins(150, 50, 150, 50);
                llayout.addView(button_layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
                root_layout.addView(llayout, new LinearLayout.LayoutParams(dialog_w, LayoutParams.WRAP_CONTENT));
                // Posts HANDLER_UNBIND, which handleMessage routes to unbind().
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(HANDLER_UNBIND);
                    }
                });
                //获取验证码
                unbindCodeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(HANDLER_UNBIND_VER);
                    }
                });
            }

            //绑定内容布局到dialog中
            bindDialog.setContentView(root_layout);
            bindDialog.show();
            backBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    bindDialog.dismiss();
                }
            });
            //显示更新验证码时按钮状态
            finishVerCount();
            finishUnbindCount();
        }
    }


    /**
     * The callback is stored before the visibility check, so a call while a dialog is showing
     * still replaces mBindForPayHandler without rebuilding anything.
     */
    public void showDialogForPay(BindForPayHandler bindForPayHandler) {
        this.mBindForPayHandler = bindForPayHandler;
        if (bindDialog == null || (!bindDialog.isShowing())) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // Half of the longer screen side: on a 1080 × 1920 screen dialog_w = (int)(1920 × 0.5)
            // = 960 px, whatever the orientation.
            final int dialog_w = (int) ((dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels) * 0.5f); //获取对话框大小

            bindDialog = new Dialog(mContext);
            bindDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            bindDialog.getWindow().setBackgroundDrawableResource(R.color.transparent_base);
            // Not cancelable, so the close button is the only user path that reaches
            // mBindForPayHandler.cancel().
            bindDialog.setCancelable(false);

            //根布局layout
            final LinearLayout root_layout = new LinearLayout(mContext);
            root_layout.setPadding(5, 5, 5, 5);

            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor("#ffffff"));
            gd.setCornerRadius(30);
            gd.setStroke(1, Color.parseColor(GREEN));
            root_layout.setBackgroundDrawable(gd);

            LinearLayout llayout = new LinearLayout(mContext);
            llayout.setOrientation(LinearLayout.VERTICAL);

            //标题布局
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            relativeLayout.setPadding(0, 0, 0, 10);

            //title
            TextView title = new TextView(mContext);
            title.setText("绑定账号");
            title.setTextColor(Color.BLACK);
            title.setTextSize(20);
            relativeLayout.addView(title);
            RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
            titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleLayoutParams.setMargins(0, 50, 0, 20);

            ImageButton backBtn = new ImageButton(mContext);
            backBtn.setBackgroundResource(Color.parseColor("#00000000"));
            backBtn.setPadding(10, 10, 10, 10);
            // FIT_XY stretches the image loaded below to fill the 85 × 85 px bounds.
            backBtn.setScaleType(ImageView.ScaleType.FIT_XY);
            relativeLayout.addView(backBtn);
            RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) backBtn.getLayoutParams();
            iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iconLayoutParams.height = 85;
            iconLayoutParams.width = 85;
            // The close icon is fetched over the network from Constants.getBaseUrl() plus the
            // image path, so the button shows no icon until Glide finishes loading.
            Glide.with(mContext)
                    //设置图片路径
                    .load(Constants.getBaseUrl() + "image/close_button.png")
                    .into(backBtn);

            //添加标题布局
            llayout.addView(relativeLayout, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

            LinearLayout line_layout = new LinearLayout(mContext);
            llayout.addView(line_layout, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1));
            line_layout.setBackgroundColor(Color.GRAY);

            llayout.setPadding(10, 10, 10, 10);

            // A 10 sp green notice that the account has no bound phone number and binding is
            // suggested. It appears only in this pay variant.
            TextView tip = new TextView(mContext);
            tip.setText("您的账号未绑定手机号码，为方便找回账户，建议先绑定");
            tip.setTextColor(Color.parseColor(GREEN));
            tip.setGravity(Gravity.CENTER);
            tip.setTextSize(10);
            llayout.addView(tip, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));


            //绑定时输入手机号
            LinearLayout inputLayout = new LinearLayout(mContext);
            inputLayout.setOrientation(LinearLayout.VERTICAL);

            //手机号排布（左右布局）
            LinearLayout numberLayout = new LinearLayout(mContext);
            numberLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView info = new TextView(mContext);
            info.setText("手机号");
            info.setTextSize(fontSize);
            info.setTextColor(Color.BLACK);
            info.setGravity(Gravity.LEFT);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            lp.setMargins(0, 10, 0, 10);
            numberLayout.addView(info, lp);

            mobileEditText = new EditText(mContext);
            mobileEditText.setSingleLine(true);
            mobileEditText.setTextColor(Color.BLACK);
            mobileEditText.setPadding(15, 15, 15, 15);
            mobileEditText.setBackgroundColor(Color.TRANSPARENT);
            mobileEditText.setTextSize(fontSize);
            mobileEditText.setTextColor(Color.BLACK);
            //设置EditText样式
            GradientDrawable mobileEditTextGD = new GradientDrawable();
            mobileEditTextGD.setColor(Color.TRANSPARENT);
            mobileEditTextGD.setCornerRadius(30);
            mobileEditTextGD.setStroke(1, Color.parseColor(GREEN));
            mobileEditText.setBackgroundDrawable(mobileEditTextGD);

            mobileEditText.setGravity(Gravity.CENTER_VERTICAL);
            mobileEditText.setMaxLines(1);
            LinearLayout.LayoutParams countEdittextLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            countEdittextLP.setMargins(10, 0, 10, 10);
            numberLayout.addView(mobileEditText, countEdittextLP);

            inputLayout.addView(numberLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            //添加间距
            ((LinearLayout.LayoutParams) numberLayout.getLayoutParams()).setMargins(20, 20, 20, 20);

            //验证
            LinearLayout verifyLayout = new LinearLayout(mContext);
            verifyLayout.setOrientation(LinearLayout.HORIZONTAL);
            //editText
            verEditText = new EditText(mContext);
            verEditText.setSingleLine(true);
            verEditText.setPadding(15, 15, 15, 15);
            verEditText.setBackgroundColor(Color.TRANSPARENT);
            verEditText.setHint("验证码");
            verEditText.setHintTextColor(Color.GRAY);
            verEditText.setTextColor(Color.BLACK);
            verEditText.setTextSize(fontSize);
            verEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            verifyLayout.addView(verEditText);
            //设置EditText样式
            GradientDrawable verEditTextGD = new GradientDrawable();
            verEditTextGD.setColor(Color.TRANSPARENT);
            verEditTextGD.setCornerRadius(30);
            verEditTextGD.setStroke(1, Color.parseColor(GREEN));
            verEditText.setBackgroundDrawable(verEditTextGD);
            LinearLayout.LayoutParams verifyCodeEditTextLp = (LinearLayout.LayoutParams) verEditText.getLayoutParams();
            verifyCodeEditTextLp.setMargins(20, 0, 20, 0);
            // Same 2:1 split between code field and code button as the bind branch of showDialog.
            verifyCodeEditTextLp.weight = 2;

            verifyCodeButton = new Button(mContext);
            verifyCodeButton.setText("获取验证码");
            verifyCodeButton.setTextSize(fontSize);
            verifyCodeButton.setPadding(0, 5, 0, 5);
            //设置Button样式
            GradientDrawable verifyCodeButtonGd = new GradientDrawable();
            verifyCodeButtonGd.setColor(Color.parseColor(GREEN));
            verifyCodeButtonGd.setCornerRadius(30);
            verifyCodeButtonGd.setStroke(1, Color.parseColor(GREEN));
            verifyCodeButton.setBackgroundDrawable(verifyCodeButtonGd);

            verifyLayout.addView(verifyCodeButton);

            LinearLayout.LayoutParams verifyCodeButtonLp = (LinearLayout.LayoutParams) verifyCodeButton.getLayoutParams();
            verifyCodeButtonLp.setMargins(0, 0, 20, 0);
            verifyCodeButtonLp.height = 90;
            verifyCodeButtonLp.weight = 1;

            inputLayout.addView(verifyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ((LinearLayout.LayoutParams) verifyLayout.getLayoutParams()).setMargins(20, 20, 20, 20);

            llayout.addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ((LinearLayout.LayoutParams) inputLayout.getLayoutParams()).setMargins(20, 20, 20, 0);
            //按钮布局
            LinearLayout button_layout = new LinearLayout(mContext);
            Button submitButton = new Button(mContext);
            submitButton.setText("绑定");
            submitButton.setTextSize(fontSize);
            submitButton.setPadding(0, 5, 0, 5);
            //设置Button样式
            GradientDrawable payButtonGd = new GradientDrawable();
            payButtonGd.setColor(Color.parseColor(GREEN));
            payButtonGd.setCornerRadius(30);
            payButtonGd.setStroke(1, Color.parseColor(GREEN));
            submitButton.setBackgroundDrawable(payButtonGd);
            button_layout.addView(submitButton, new LayoutParams(LayoutParams.MATCH_PARENT, 90));
            LinearLayout.LayoutParams payButtonLp = (LinearLayout.LayoutParams) submitButton.getLayoutParams();
            payButtonLp.setMargins(150, 50, 150, 50);
            llayout.addView(button_layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            root_layout.addView(llayout, new LinearLayout.LayoutParams(dialog_w, LayoutParams.WRAP_CONTENT));
            // Same HANDLER_BIND route as showDialog's bind submit; only the success case of
            // handleMessage looks at mBindForPayHandler.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(HANDLER_BIND);
                }
            });
            verifyCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(HANDLER_BIND_VER);
                }
            });
            //绑定内容布局到dialog中
            bindDialog.setContentView(root_layout);
            bindDialog.show();
            // Closing here tells the pay flow through cancel() that the dialog was left without
            // binding; the null check covers a null argument to showDialogForPay.
            backBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    bindDialog.dismiss();
                    if (mBindForPayHandler != null) {
                        mBindForPayHandler.cancel();
                    }
                }
            });
            //显示更新验证码时按钮状态
            finishVerCount();
        }
    }

    private void bind() {
        Tus.s("bind...该方法还没实现");
    }

    /**
     * Fourteen message codes, 0 through 13, all distinct; handleMessage switches on msg.what to
     * tell user actions, results and countdown updates apart.
     */
    private final static int HANDLER_BIND = 3;
    private final static int HANDLER_BIND_VER = 6;
    private final static int HANDLER_BIND_VER_SUCCESS = 7;
    private final static int HANDLER_BIND_VER_FAIL = 8;
    private final static int HANDLER_BIND_SUCCESS = 4;
    private final static int HANDLER_BIND_FAIL = 5;

    /**
     * Countdown channel for the bind-side code button, fed by timerForVer, startVerCount and
     * finishVerCount.
     */
    private final static int HANDLER_REGIST_UPDATECOUNT = 9;

    private final static int HANDLER_UNBIND = 0;
    private final static int HANDLER_UNBIND_SUCCESS = 1;
    private final static int HANDLER_UNBIND_FAIL = 2;
    private final static int HANDLER_UNBIND_VER = 13;
    private final static int HANDLER_UNBIND_VER_SUCCESS = 11;
    private final static int HANDLER_UNBIND_VER_FAIL = 12;
    /**
     * Countdown channel for the unbind-side code button, fed by timerForUnbind, startUnbindCount
     * and finishUnbindCount.
     */
    private final static int HANDLER_UNBIND_UPDATECOUNT = 10;

    /**
     * Runs inside handleMessage. Only emptiness is checked: any non-empty text, digits or not,
     * passes, while empty input shows a toast and returns before any loading or countdown.
     */
    private void bindVer() {
        String mobile = mobileEditText.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(mContext, "请正确输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // CommonTools receives the current progressDialog and returns the instance to keep, so
        // hideProgress later hides that same object.
        progressDialog = CommonTools.getInstance().showLoading(mContext, progressDialog, true, "正在提交，请稍等...");

        // Posts arg1 = 1, which disables the button, shows the 60-second label and starts
        // timerForVer.
        startVerCount();
    }

    private void unbindVer() {
        // Created once and reused on later requests, with spinner style and no cancel, so the user
        // cannot dismiss it while a request is pending.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("正在提交，请稍等...");
        }
        progressDialog.show();
        // Same start sequence as startVerCount but on the unbind channel, driving unbindCodeButton
        // and timerForUnbind.
        startUnbindCount();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Every result case calls msg.obj.toString(), so anything sending those codes must set a
        // non-null obj.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_BIND_VER://提交绑定验证码
                    bindVer();
                    break;
                case HANDLER_BIND_VER_SUCCESS://验证绑定验证码结果
                    hideProgress();
                    Tus.s(msg.obj.toString());
                    break;
                case HANDLER_BIND_VER_FAIL://验证码验证失败
                    hideProgress();
                    Tus.s(msg.obj.toString());
                    // On failure the countdown is cancelled and the button reset a second later,
                    // so the user can ask for a new code.
                    finishVerCount();
                    break;
                case HANDLER_REGIST_UPDATECOUNT://绑定倒计时
                    if (verifyCodeButton != null) {
                        // arg1 codes: 1 starts the countdown, 2 is a tick carrying seconds in
                        // arg2, 3 is natural expiry, and 4 is a forced reset from finishVerCount.
                        // Codes 3 and 4 produce the same button state.
                        if (msg.arg1 == 1) {
                            verifyCodeButton.setEnabled(false);
                            verifyCodeButton.setText(verCodeTime + "秒后重新获取");
                            // The timer starts only after the label is set, so the button reads
                            // 60秒后重新获取 until the first tick overwrites it with the remaining
                            // seconds.
                            timerForVer.start();
                        } else if (msg.arg1 == 2) {
                            verifyCodeButton.setEnabled(false);
                            verifyCodeButton.setText(msg.arg2 + "秒后重新获取");
                        } else if (msg.arg1 == 3) {
                            verifyCodeButton.setEnabled(true);
                            verifyCodeButton.setText("获取验证码");
                        } else if (msg.arg1 == 4) {
                            verifyCodeButton.setEnabled(true);
                            verifyCodeButton.setText("获取验证码");
                        }
                    }
                    break;
                case HANDLER_UNBIND://提交解绑手机验证码
                    unbind();
                    break;
                case HANDLER_UNBIND_SUCCESS://成功验证解绑手机验证码
                    hideProgress();
                    // Dismisses whichever dialog instance is current in bindDialog.
                    bindDialog.dismiss();
                    Tus.s(msg.obj.toString());
                    break;
                case HANDLER_UNBIND_FAIL://解绑失败
                    hideProgress();
                    Tus.s(msg.obj.toString());
                    break;
                case HANDLER_UNBIND_VER://获取解绑手机验证码
                    unbindVer();
                    break;
                case HANDLER_UNBIND_VER_SUCCESS://成功发送解绑手机验证码
                    hideProgress();
                    Tus.s(msg.obj.toString());
                    break;
                case HANDLER_UNBIND_VER_FAIL://获取验证码失败
                    hideProgress();
                    Tus.s(msg.obj.toString());
                    // Mirror of the bind failure path: cancel timerForUnbind and re-enable the
                    // unbind code button after one second.
                    finishUnbindCount();
                    break;
                case HANDLER_UNBIND_UPDATECOUNT://解绑获取验证码倒计时
                    if (unbindCodeButton != null) {
                        if (msg.arg1 == 1) {
                            unbindCodeButton.setEnabled(false);
                            unbindCodeButton.setText(verCodeTime + "秒后重新获取");
                            timerForUnbind.start();
                        } else if (msg.arg1 == 2) {
                            unbindCodeButton.setEnabled(false);
                            unbindCodeButton.setText(msg.arg2 + "秒后重新获取");
                        } else if (msg.arg1 == 3) {
                            unbindCodeButton.setEnabled(true);
                            unbindCodeButton.setText("获取验证码");
                        } else if (msg.arg1 == 4) {
                            unbindCodeButton.setEnabled(true);
                            unbindCodeButton.setText("获取验证码");
                        }
                    }
                    break;

                case HANDLER_BIND://提交绑定手机验证码
                    bind();
                    break;
                case HANDLER_BIND_SUCCESS://成功验证绑定手机验证码
                    hideProgress();
                    bindDialog.dismiss();
                    Tus.s(msg.obj.toString());
                    // Only the pay variant sets this callback, but a previous pay dialog's handler
                    // is still notified here after a later showDialog bind succeeds.
                    if (mBindForPayHandler != null) {
                        mBindForPayHandler.finish();
                    }
                    break;
                case HANDLER_BIND_FAIL://绑定失败
                    hideProgress();
                    Tus.s(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Sent through the handler instead of touching the button directly, so the start goes through
     * the same case that handles ticks and resets.
     */
    private void startUnbindCount() {
        Message msg = handler.obtainMessage();
        msg.what = HANDLER_UNBIND_UPDATECOUNT;
        msg.arg1 = 1;
        msg.sendToTarget();
    }

    private void finishUnbindCount() {
        // Cancelling stops new ticks, but a tick already queued could still overwrite the label.
        timerForUnbind.cancel();
        Message msg = handler.obtainMessage();
        msg.what = HANDLER_UNBIND_UPDATECOUNT;
        msg.arg1 = 4;
        // The one-second delay queues the reset after any tick message already waiting, so the
        // button ends enabled with 获取验证码 and not a stale seconds count.
        handler.sendMessageDelayed(msg, 1000);
    }

    private void startVerCount() {
        Message msg = handler.obtainMessage();
        msg.what = HANDLER_REGIST_UPDATECOUNT;
        msg.arg1 = 1;
        msg.sendToTarget();
    }

    /**
     * Unlike startVerCount, this does not depend on the countdown having started; called at dialog
     * creation it simply normalises the button one second after showing.
     */
    private void finishVerCount() {
        if (timerForVer != null) {
            timerForVer.cancel();
        }
        Message msg = handler.obtainMessage();
        msg.what = HANDLER_REGIST_UPDATECOUNT;
        msg.arg1 = 4;
        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Every success and failure case routes through here, passing whichever progressDialog bindVer
     * or unbindVer last stored to CommonTools.
     */
    private void hideProgress() {
        CommonTools.getInstance().hideLoading(mContext, progressDialog);
    }

    private void unbind() {
    }
}
