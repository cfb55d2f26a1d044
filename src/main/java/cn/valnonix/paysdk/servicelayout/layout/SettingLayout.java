/*
 * Builds the account settings screen, with the user id, a password row, a phone-binding row and
 * two switches. initView looks up the views, initListener routes the row clicks and switch changes
 * to this object, and initData fills the views from UserInfoData and stored preferences, so
 * initView must run before the other two. The switches write their state to SpUtil under
 * IS_AUTO_LOGIN and IS_AUTO_HIDE. The password and phone rows open an InfoSetDialog. While that
 * dialog is open, the main view is hidden through the operator listener held by ImTools, and it is
 * shown again when the dialog is dismissed.
 */
package cn.valnonix.paysdk.servicelayout.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicebase.view.widget.SwitchButton;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;
import cn.valnonix.paysdk.servicelayout.dialog.InfoSetDialog;
import cn.valnonix.paysdk.servicelayout.utils.tools.ImTools;
import cn.galsavo.core.handler.HandlerUtils;

/**
 * Receives its own row clicks through onClick and both switch changes through OnChanged, and tells
 * the two apart by view id.
 */
public class SettingLayout extends BaseILayout implements View.OnClickListener, SwitchButton.OnChangedListener {
    /************************* UI组件 **********************/
    private TextView tvUserId, tvMobileSet;
    private ImageView ivRightArrow;
    private RelativeLayout rlModifyPwd, rlMobileSet;
    private SwitchButton sbToggle, sbToggleHide;
    private FrameLayout flContent;


    public SettingLayout(@NonNull Context context) {
        super(context);
    }

    protected int initLayout() {
        return R.layout.layout_setting;
    }

    public void initView() {
        tvUserId = find(R.id.layout_setting_tv_user_id);
        rlModifyPwd = find(R.id.layout_setting_rl_modify_pwd);
        rlMobileSet = find(R.id.layout_setting_rl_mobile_set);
        ivRightArrow = find(R.id.layout_setting_iv_right_arrow);
        tvMobileSet = find(R.id.layout_setting_tv_mobile_set);
        sbToggle = find(R.id.layout_setting_sb_toggle);
        sbToggleHide = find(R.id.layout_setting_sb_toggle_hide);
        flContent = find(R.id.layout_setttiing_fl_content);

    }

    public void initListener() {
        // The base class's listeners are set first, and the row and switch listeners are added
        // after them.
        super.initListener();
        rlModifyPwd.setOnClickListener(this);
        rlMobileSet.setOnClickListener(this);
        sbToggle.setOnChangedListener(this);
        sbToggleHide.setOnChangedListener(this);
    }

    public void initData() {
        tvUserId.setText(UserInfoData.userId);
        // The defaults apply only when nothing has been stored yet: auto-login starts on and
        // auto-hide starts off.
        boolean isAutoLogin = SpUtil.getBoolean("IS_AUTO_LOGIN", true);
        sbToggle.setCheck(isAutoLogin);
        boolean isAutoHide = SpUtil.getBoolean("IS_AUTO_HIDE", false);
        sbToggleHide.setCheck(isAutoHide);
        isBindMobile();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_setting_rl_modify_pwd) {
            // A password change needs a bound phone number, so an empty mobile shows a toast and
            // stops before any dialog opens.
            if (TextUtils.isEmpty(UserInfoData.getMobile())) {
                Tus.s("您还未绑定手机号,请先绑定手机号");
                return;
            }
            // The main view is hidden before the dialog opens, and the dismiss listener below
            // shows it again, so each hide is paired with a show.
            showMainView(false);
            final InfoSetDialog infoSetDialog = new InfoSetDialog(mActivity);
            infoSetDialog.setInfoType(1003);
            infoSetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showMainView(true);
                }
            });
            infoSetDialog.show();

        } else if (v.getId() == R.id.layout_setting_rl_mobile_set) {
            // isBindMobile disables this row once a phone is bound, so this check repeats that
            // rule for a click that still arrives.
            if (TextUtils.isEmpty(UserInfoData.getMobile())) {

                showMainView(false);
                final InfoSetDialog infoSetDialog = new InfoSetDialog(mActivity);
                infoSetDialog.setInfoType(1001);
                infoSetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The binding row is refreshed before the main view comes back, because
                        // the dialog may have stored a mobile number in UserInfoData.
                        isBindMobile();
                        showMainView(true);
                    }
                });
                infoSetDialog.show();
            }

        }
    }

    /**
     * Does nothing when ImTools has no operator listener set, so hiding and showing are both
     * skipped in that case.
     */
    private void showMainView(boolean isShow) {
        if (null != ImTools.getInstance().getOnOperatorListener()) {
            ImTools.getInstance().getOnOperatorListener().onSuccess(isShow);

        }
    }

    /**
     * Reads the mobile number each time it runs. For example, an empty mobile makes the row
     * clickable and shows the arrow with "去绑定". A stored mobile disables the row, hides the arrow
     * and shows the selected "已绑定" text.
     */
    private void isBindMobile() {
        boolean isEmptyMobile = TextUtils.isEmpty(UserInfoData.getMobile());
        rlMobileSet.setClickable(isEmptyMobile);
        rlMobileSet.setEnabled(isEmptyMobile);
        ivRightArrow.setVisibility(isEmptyMobile ? View.VISIBLE : View.GONE);
        tvMobileSet.setText(isEmptyMobile ? "去绑定" : "已绑定");
        tvMobileSet.setSelected(!isEmptyMobile);
    }

    @Override
    public void OnChanged(View v, boolean checkState) {
        if (v.getId() == R.id.layout_setting_sb_toggle) {
            //自动登录
            SpUtil.put("IS_AUTO_LOGIN", checkState);
        } else if (v.getId() == R.id.layout_setting_sb_toggle_hide) {
            //自动隐藏
            if (!checkState) {
                // Turning auto-hide off stops any running pop timer before the new value is
                // stored. Turning it on only stores the value.
                HandlerUtils.stopPopTimer();
            }
            SpUtil.put("IS_AUTO_HIDE", checkState);
        }
    }
}
