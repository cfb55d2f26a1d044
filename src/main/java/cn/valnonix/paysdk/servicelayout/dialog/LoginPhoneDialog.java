/*
 * A phone-number login dialog with two modes. Manual mode takes a phone number and an SMS code
 * requested from the service; saved mode offers phones from earlier logins, kept as JSON in
 * preferences under "LOGIN_PHONE_LIST". initData loads that list into dataList and picks saved
 * mode when the list is non-empty. A successful code login puts the phone at the front of the
 * list, stores the list and a LoginInfoBean, sets UserInfoData.userId and notifies the
 * quick-register listener. In saved mode a popup picks an entry by index into the same list, and
 * the service checks it before the same store-and-notify step.
 */
package cn.valnonix.paysdk.servicelayout.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valnonix.paysdk.servicebase.bean.LoginInfoBean;
import cn.valnonix.paysdk.servicebase.bean.PhoneListBean;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.listener.TimerListener;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.JsonUtils;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicedata.bean.LoginBean;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.adapter.PhoneListAdapter;
import cn.valnonix.paysdk.servicelayout.utils.RvUtils;
import cn.galsavo.core.handler.HandlerUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description：手机号登录弹窗
 */
public class LoginPhoneDialog extends BaseLoginDialog implements View.OnClickListener {
    private TextView tvTitle;
    private EditText etPhone;
    private ImageView ivClear;
    private EditText etVerCode;
    private TextView tvVerCode;
    private TextView tvConfirm;
    private RelativeLayout rlAutoLogin;
    private TextView tvPhone;
    private TextView tvSwitch;
    private TextView tvConfirmAuto;
    private RecyclerView rvList;

    /**
     * Saved phones, most recent first; the popup adapter is given this same list instance, so
     * popup positions index straight into it.
     */
    private List<PhoneListBean> dataList = new ArrayList<>();
    /**
     * 快速注册回调方法
     */
    private IListener.OnQuickRegisterListener onQuickRegisterListener;

    /**
     * Built lazily on the first showPop call and reused after that.
     */
    private PopupWindow popupWindow;
    /**
     * Index into dataList of the saved entry the confirm-auto button logs in with; 0 is the entry
     * that setAutoLoginStyle shows first.
     */
    private int clickPosition = 0;

    public LoginPhoneDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_login_phone;
    }

    @Override
    protected void initView() {
        tvTitle = find(R.id.dialog_login_phone_tv_title);
        ivClear = find(R.id.dialog_login_phone_iv_clear);
        etPhone = find(R.id.dialog_login_phone_et_phone);
        etVerCode = find(R.id.dialog_login_phone_et_ver_code);
        tvVerCode = find(R.id.dialog_login_phone_tv_ver_code);
        tvConfirm = find(R.id.dialog_login_phone_tv_confirm);
        rlAutoLogin = find(R.id.dialog_login_phone_rl_auto_login);
        tvSwitch = find(R.id.dialog_login_phone_tv_switch);
        tvConfirm = find(R.id.dialog_login_phone_tv_confirm);
        tvConfirmAuto = find(R.id.dialog_login_phone_tv_confirm_auto);
        tvPhone = find(R.id.dialog_login_phone_tv_phone);
        rvList = find(R.id.rv_list);
    }

    /**
     * Attaches handlers to the fields assigned in initView, so it depends on initView having run.
     */
    @Override
    protected void initListener() {
        find(R.id.dialog_login_phone_iv_clear).setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvVerCode.setOnClickListener(this);
        tvSwitch.setOnClickListener(this);
        tvConfirmAuto.setOnClickListener(this);
        rlAutoLogin.setOnClickListener(this);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The clear icon follows whether the field is empty, and the confirm button is enabled
            // only at exactly 11 characters; for example a 10-digit entry disables it and one more
            // digit enables it.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (TextUtils.isEmpty(str)) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    setConfirmStyle(str.length() == 11);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 设置确认按钮样式
     */
    private void setConfirmStyle(boolean isClick) {
        if (isClick) {
            tvConfirm.setBackgroundResource(R.drawable.shape_bg_r5_168fed_5fd2ff);
        } else {
            tvConfirm.setBackgroundResource(R.drawable.shape_bg_r5_999999);
        }
        tvConfirm.setClickable(isClick);
        tvConfirm.setEnabled(isClick);
    }

    /**
     * 设置是否自动登录模式
     *
     * @param isAutoLogin boolean
     */
    private void setAutoLoginStyle(boolean isAutoLogin) {
        if (dataList != null && dataList.size() > 0) {
            tvPhone.setText(dataList.get(0).getPhone());
        }
        etPhone.setVisibility(isAutoLogin ? View.GONE : View.VISIBLE);
        ivClear.setVisibility(isAutoLogin ? View.GONE : View.VISIBLE);
        etVerCode.setVisibility(isAutoLogin ? View.GONE : View.VISIBLE);
        tvVerCode.setVisibility(isAutoLogin ? View.GONE : View.VISIBLE);
        tvConfirm.setVisibility(isAutoLogin ? View.GONE : View.VISIBLE);
        rlAutoLogin.setVisibility(isAutoLogin ? View.VISIBLE : View.GONE);
        tvSwitch.setVisibility(isAutoLogin ? View.VISIBLE : View.GONE);
        tvConfirmAuto.setVisibility(isAutoLogin ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        setCanceledOnTouchOutside(false);

        // 判断是否有保存的手机号
        String accountListStr = SpUtil.get("LOGIN_PHONE_LIST");
        if (!TextUtils.isEmpty(accountListStr)) {
            List<PhoneListBean> list = JsonUtils.fromJson(accountListStr, new TypeToken<List<PhoneListBean>>() {
            }.getType());
            // If parsing yields null, the current list is kept unchanged.
            if (list != null) {
                dataList.clear();
                dataList.addAll(list);
            }
        }
        setAutoLoginStyle(dataList != null && dataList.size() > 0);
    }

    @Override
    public void setLoginConfig(String config) {

    }

    @Override
    public void setOnQuickRegisterListener(IListener.OnQuickRegisterListener listener) {
        this.onQuickRegisterListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_login_phone_tv_title) {
            CommonTools.fastClick();
        } else if (v.getId() == R.id.dialog_login_phone_iv_clear) {
            // Clearing the text fires the watcher with an empty string, which hides the clear
            // icon; the confirm button is disabled here directly.
            etPhone.setText("");
            setConfirmStyle(false);
        } else if (v.getId() == R.id.dialog_login_phone_tv_confirm) {
            // Only non-empty checks are made here; the 11-character rule applies through the
            // button's enabled state.
            final String phone = etPhone.getText().toString();
            String code = etVerCode.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Tus.s("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                Tus.s("请输入验证码");
                return;
            }
            IRequestService.getInstance().verCodeLogin(phone, code, new OnResponseListener<LoginBean>() {
                @Override
                public void onSuccess(int code, String msg, LoginBean response) {
                    // A null response does nothing: nothing is stored and no callback is made.
                    if (response != null) {
                        // 保存手机号
                        Iterator<PhoneListBean> iterator = dataList.iterator();
                        while (iterator.hasNext()) {
                            PhoneListBean item = iterator.next();
                            if (TextUtils.equals(item.getPhone(), phone)) {
                                iterator.remove();
                            }
                        }
                        dataList.add(0, new PhoneListBean(phone, response.getUser_id()));
                        SpUtil.put("LOGIN_PHONE_LIST", JsonUtils.toJson(dataList));

                        UserInfoData.userId = response.getUser_id();
                        LoginInfoBean loginInfoBean = new LoginInfoBean();
                        loginInfoBean.setUser_id(response.getUser_id());
                        loginInfoBean.setLogin_style(1);
                        loginInfoBean.setMobile(phone);

                        LogUtil.i("TestPrint-loginPhoneDialog:" + JsonUtils.toJson(loginInfoBean));

                        // This stored bean is what the saved-mode path rebuilds from the list
                        // entry, with the same login_style of 1.
                        SpUtil.put("LOGIN_INFO_BEAN", JsonUtils.toJson(loginInfoBean));

                        if (onQuickRegisterListener != null) {
                            // 快速注册的回调
                            onQuickRegisterListener.onQuickRegister(true, response.getUser_id());
                        }
                    }
                }
            });
        } else if (v.getId() == R.id.dialog_login_phone_tv_ver_code) {
            String phone = etPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Tus.s("请输入手机号");
                return;
            }

            // On success the code field takes focus and the resend countdown starts.
            IRequestService.getInstance().getLoginCode(phone, new OnResponseListener<String>() {
                @Override
                public void onSuccess(int code, String msg, String response) {
                    Tus.s(R.string.ver_code_get_success);
                    etVerCode.setFocusable(true);
                    etVerCode.setFocusableInTouchMode(true);
                    etVerCode.requestFocus();

                    startTimer();
                }
            });
        } else if (v.getId() == R.id.dialog_login_phone_tv_switch) {
            // Only the views change; dataList and clickPosition keep their values.
            setAutoLoginStyle(false);
        } else if (v.getId() == R.id.dialog_login_phone_tv_confirm_auto) {
            final String phone = dataList.get(clickPosition).getPhone();
            final String userId = dataList.get(clickPosition).getUserId();
            // Moves the chosen entry to the front of the list in memory, and the choice with it. The
            // list is not saved to preferences on this path.
            dataList.remove(clickPosition);
            dataList.add(0, new PhoneListBean(phone, userId));
            clickPosition = 0;

            UserInfoData.userId = userId;
            final LoginInfoBean loginInfoBean = new LoginInfoBean();
            loginInfoBean.setUser_id(userId);
            loginInfoBean.setLogin_style(1);
            loginInfoBean.setMobile(phone);

            LogUtil.i("TestPrint-loginPhoneDialogSelectPhone:" + JsonUtils.toJson(loginInfoBean));

            // Unlike the code-login path, LOGIN_INFO_BEAN is written only after the service
            // accepts the check; on failure the service message is shown as a toast and nothing is
            // stored.
            IRequestService.getInstance().checkLoginInfo(loginInfoBean, new OnResponseListener<LoginBean>() {
                @Override
                public void onSuccess(int code, String msg, LoginBean response) {
                    SpUtil.put("LOGIN_INFO_BEAN", JsonUtils.toJson(loginInfoBean));
                    if (onQuickRegisterListener != null) {
                        // 快速注册的回调
                        onQuickRegisterListener.onQuickRegister(true, userId);
                    }
                }

                @Override
                public void onFailure(int code, String msg, LoginBean response) {
                    Tus.s(msg);
                }
            });
        } else if (v.getId() == R.id.dialog_login_phone_rl_auto_login) {
            // The popup opens as a dropdown anchored under the saved-phone row.
            showPop(rlAutoLogin);
        }
    }

    /**
     * 开始倒计时
     */
    private void startTimer() {
        HandlerUtils.startLoginTimer(60, new TimerListener() {
            @Override
            public void refreshTime(int time) {
                // At zero or below the button is restored and tappable again. Any positive value
                // is shown in the label, for example 42 gives "重新获取(42秒)", on a grey background
                // with 5dp corners, and the button is disabled meanwhile.
                if (time <= 0) {
                    tvVerCode.setText("获取验证码");
                    tvVerCode.setBackgroundResource(R.drawable.shape_bg_r5_168fed_5fd2ff);
                    tvVerCode.setEnabled(true);
                    tvVerCode.setClickable(true);
                } else {
                    tvVerCode.setText("重新获取(" + time + "秒)");

                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(Tools.dp2px(5.0f));
                    drawable.setColor(Color.parseColor("#999999"));
                    tvVerCode.setBackground(drawable);

                    tvVerCode.setEnabled(false);
                    tvVerCode.setClickable(false);
                }
            }
        });
    }

    /**
     * 显示Pop 列表
     *
     * @param targetView
     */
    private void showPop(View targetView) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.panda_pop_account_list, null, false);

            RecyclerView rv_list = contentView.findViewById(R.id.rv_list);
            RvUtils.getInstance().setLinearLayoutManager(context, rv_list);
            rv_list.setAdapter(new PhoneListAdapter(context, dataList, new IListener.OnOperatorListener() {
                @Override
                public void onItemClick(int position, String desc) {
                    popupWindow.dismiss();
                    clickPosition = position;
                    tvPhone.setText(desc);
                }
            }));

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background together with outside-touchable lets a tap outside the popup close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.showAsDropDown(targetView);
    }
}
