/*
 * Shows the signed-in user's profile (avatar, nickname, gender, birthday, location, account and
 * creation time), fills it from UserInfoData in initData, and lets each editable row change its
 * value. Each row click opens a chooser: image picker, input dialog, list dialog, date wheel or
 * address wheel. The chooser's callback sends the new value through IRequestService, and only the
 * success callback updates the view, UserInfoData and the optional change listener. The avatar
 * takes the longest path: image picker, then activity-result listener, then onPicked, then upload,
 * then modifyAvatar.
 */
package cn.valnonix.paysdk.servicelayout.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valnonix.paysdk.servicebase.bean.LoginInfoBean;
import cn.valnonix.paysdk.servicebase.bean.UserInfoBean;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.listener.ImListener;
import cn.valnonix.paysdk.servicebase.listener.OnResponseListener;
import cn.valnonix.paysdk.servicebase.listener.OnUploadCallBackListener;
import cn.valnonix.paysdk.servicebase.tools.ImageTools;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.valnonix.paysdk.servicebase.tools.common.JsonUtils;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicebase.tools.common.UploadClient;
import cn.valnonix.paysdk.servicebase.view.custom.YLCircleImageView;
import cn.valnonix.paysdk.servicedata.IRequestService;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.bean.GLImage;
import cn.valnonix.paysdk.servicelayout.core.BaseILayout;
import cn.valnonix.paysdk.servicelayout.dialog.EditInfoDialog;
import cn.valnonix.paysdk.servicelayout.dialog.TextListDialog;
import cn.valnonix.paysdk.servicelayout.utils.media.ImagePickerLauncher;
import cn.valnonix.paysdk.servicelayout.utils.tools.ImTools;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditInfoLayout extends BaseILayout implements View.OnClickListener, IListener.OnInputListener, OnAddressPickedListener, OnDatePickedListener {

    private RelativeLayout rlAvatar, rlNickname, rlSex, rlBirthday, rlLocation;
    private TextView tvNickname, tvSex, tvBirthday, tvLocation, tvAccount, tvCreateData;
    private YLCircleImageView ivAvatar;
    /**
     * Created on the first nickname click and reused afterwards, so its input listener is attached
     * only once.
     */
    private EditInfoDialog editInfoDialog;
    /**
     * Optional observer told about successful avatar, nickname and gender changes; every call site
     * checks it for null first.
     */
    private IListener.OnUserInfoChangeListener onUserInfoChangeListener;
    /**
     * Separator used both to build birthday and location strings and to split the stored birthday
     * back into parts, so all three must agree on it.
     */
    private String point = "-";
    /**
     * Container passed to the image picker when the avatar row is clicked.
     */
    private FrameLayout flContent;

    public EditInfoLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int initLayout() {
        return R.layout.layout_edit_info;
    }

    @Override
    public void initView() {
        initTitleLayout();
        rlAvatar = find(R.id.layout_edit_info_rl_avatar);
        ivAvatar = find(R.id.layout_edit_info_iv_avatar);
        rlNickname = find(R.id.layout_edit_info_rl_nickname);
        tvNickname = find(R.id.layout_edit_info_tv_nickname);
        rlSex = find(R.id.layout_edit_info_rl_sex);
        tvSex = find(R.id.layout_edit_info_tv_sex);
        rlBirthday = find(R.id.layout_edit_info_rl_birthday);
        tvBirthday = find(R.id.layout_edit_info_tv_birthday);
        rlLocation = find(R.id.layout_edit_info_rl_location);
        tvLocation = find(R.id.layout_edit_info_tv_location);
        tvAccount = find(R.id.layout_edit_info_tv_account);
        tvCreateData = find(R.id.layout_edit_info_tv_create_date);
        flContent = find(R.id.layout_edit_info_fl_content);
    }

    @Override
    public void initListener() {
        super.initListener();
        rlAvatar.setOnClickListener(this);
        rlNickname.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        rlBirthday.setOnClickListener(this);
        rlLocation.setOnClickListener(this);
    }

    /**
     * Runs after the views are bound, so every field found in initView is non-null here.
     */
    @Override
    public void initData() {
        tvTitleCenter.setText("编辑资料");
        ivAvatar.setCircle(true);
        ImageTools.loadAvatar(ivAvatar, UserInfoData.getAvatar());
        // Nickname and gender show a hint when empty, while birthday, location and creation time
        // take the stored text as it is.
        setTextDealEmpty(tvNickname, UserInfoData.getNickName());
        setTextDealEmpty(tvSex, UserInfoData.getSex());
        tvBirthday.setText(UserInfoData.getBirthday());
        tvLocation.setText(UserInfoData.getLocation());
        tvAccount.setText(getAccount());
        tvCreateData.setText(UserInfoData.getCreateTime());
    }

    /**
     * Uses the mobile number when one is stored and falls back to the nickname otherwise; either
     * one is passed through Tools.hideMobileNumber before display.
     */
    private String getAccount() {
        return Tools.hideMobileNumber(TextUtils.isEmpty(UserInfoData.getMobile()) ? UserInfoData.getNickName() : UserInfoData.getMobile());
    }

    /**
     * An empty or null value leaves the text untouched and only sets the hint, so a stale value
     * set earlier would still show over it.
     */
    private void setTextDealEmpty(TextView tv, String str) {
        if (TextUtils.isEmpty(str)) {
            tv.setHint("未设置");
        } else {
            tv.setText(str);
        }
    }

    /**
     * Dispatches on the clicked row's id; only the five rows registered in initListener reach
     * here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_edit_info_rl_avatar) {
            // The same request code is matched by the result listener, which is what routes the
            // picked image to onPicked.
            showSelector(R.string.set_head_image, 104);
        } else if (v.getId() == R.id.layout_edit_info_rl_nickname) {
            if (editInfoDialog == null) {
                editInfoDialog = new EditInfoDialog(mActivity);
                editInfoDialog.setOnInputListener(this);
            }
            editInfoDialog.showDelayed();
        } else if (v.getId() == R.id.layout_edit_info_rl_sex) {
            // A new gender dialog is built on every click, with two fixed choices and no button
            // bar; picking an item closes it at once.
            TextListDialog dialog = new TextListDialog(mActivity);
            List<String> setList = new ArrayList<>();
            setList.add("男");
            setList.add("女");
            dialog.setDataList(setList);
            dialog.setShowBtnLayout(false);
            dialog.setOnOperatorListener(new IListener.OnOperatorListener() {
                @Override
                public void onItemClick(int position, String desc) {
                    dialog.dismiss();
                    // The chosen item text itself is sent to the server and, on success, stored as
                    // the gender and shown.
                    IRequestService.getInstance().updateUserGender(desc, new OnResponseListener<String>() {
                        @Override
                        public void onSuccess(int code, String msg, String response) {
                            tvSex.setText(desc);
                            Tus.s("性别修改成功！");
                            UserInfoData.setGender(desc);
                            if (onUserInfoChangeListener != null) {
                                onUserInfoChangeListener.onGenderModify(true, desc);
                            }
                        }
                    });
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.layout_edit_info_rl_birthday) {
            DatePicker picker = new DatePicker(mActivity);
            // Sets the linkage reset flag on the wheel before styling it and setting its range.
            picker.getWheelLayout().setResetWhenLinkage(false);
            DateWheelLayout wheelLayout = picker.getWheelLayout();
            wheelLayout.setTextColor(getColor(R.color.color_666666));
            wheelLayout.setSelectedTextColor(getColor(R.color.color_1088ed));
            // Seeds the wheel with the stored birthday when it parses, else with today, inside a
            // fixed range from 1900-01-01 to 2100-12-31.
            DateEntity selfDateEntity = getSelfDateEntity();
            wheelLayout.setRange(DateEntity.target(1900, 1, 1),
                    DateEntity.target(2100, 12, 31), selfDateEntity == null ? DateEntity.today() : selfDateEntity);
            picker.setOnDatePickedListener(this);
            picker.show();
        } else if (v.getId() == R.id.layout_edit_info_rl_location) {
            AddressPicker addressPicker = new AddressPicker(mActivity);
            // Mode 0 is passed as given; the callback below always reads province, city and county
            // together.
            addressPicker.setAddressMode(0);
            addressPicker.setOnAddressPickedListener(this);
            addressPicker.show();
        }
    }

    /**
     * Parses the stored birthday split on the separator, for example "1990-05-20" gives year 1990,
     * month 5, day 20. Missing parts stay 0, so "1990" gives month 0 and day 0. A non-numeric part
     * throws, the exception is caught and null is returned, so the caller falls back to today.
     */
    private DateEntity getSelfDateEntity() {
        if (!TextUtils.isEmpty(UserInfoData.getBirthday())) {
            try {
                String[] split = UserInfoData.getBirthday().split(point);
                int year = 0;
                int month = 0;
                int day = 0;
                if (split.length > 0) {
                    year = Integer.parseInt(split[0]);
                }
                if (split.length > 1) {
                    month = Integer.parseInt(split[1]);
                }
                if (split.length > 2) {
                    day = Integer.parseInt(split[2]);
                }
                DateEntity dateEntity = new DateEntity();
                dateEntity.setYear(year);
                dateEntity.setMonth(month);
                dateEntity.setDay(day);
                return dateEntity;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Registers the result listener before launching the picker, so the picker's result reaches
     * onPicked.
     */
    private void showSelector(int titleId, int requestCode) {
        ImTools.getInstance().addActivityResultListener(listener);
        ImagePickerLauncher.pickImage(mActivity, requestCode, titleId, flContent, null);
    }

    /**
     * Shared result listener; it ignores every request code other than the two listed, so other
     * results handled through ImTools pass through without effect.
     */
    private ImListener.OnActivityResultListener listener = new ImListener.OnActivityResultListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            if (requestCode == 104 ||
                    requestCode == 212) {
                onPicked(data);
            }
        }
    };

    /**
     * Called by the nickname dialog with the entered text. The dialog is dismissed only on
     * success, so a failed request leaves it open.
     */
    @Override
    public void onConfirm(String dataStr) {
        IRequestService.getInstance().changeNickname(dataStr, new OnResponseListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                editInfoDialog.dismiss();
                Tus.s("用户名修改成功！");
                // The displayed and saved nickname comes from the server's "nick_name" field, not
                // from the typed text.
                String nickName = JsonUtils.optString(response, "nick_name");
                updateLocalSaveNickname(nickName);
                tvNickname.setText(nickName);
                UserInfoData.setNickname(nickName);
                if (onUserInfoChangeListener != null) {
                    onUserInfoChangeListener.onNicknameModify(true, nickName);
                }
            }
        });
    }

    //更新本地保存到数据
    private void updateLocalSaveNickname(String nickName) {
        // Rewrites the cached login JSON so its nickname matches. It does nothing when the key is
        // absent or the JSON fails to parse into a LoginInfoBean.
        if (SpUtil.contains("LOGIN_INFO_BEAN")) {
            LoginInfoBean loginInfoBean = JsonUtils.fromJsonTryException(SpUtil.get("LOGIN_INFO_BEAN"), LoginInfoBean.class);
            if (loginInfoBean != null) {
                loginInfoBean.setNick_name(nickName);
                SpUtil.put("LOGIN_INFO_BEAN", JsonUtils.toJson(loginInfoBean));
            }
        }
    }

    public void setOnUserInfoChangeListener(IListener.OnUserInfoChangeListener onUserInfoChangeListener) {
        this.onUserInfoChangeListener = onUserInfoChangeListener;
    }

    /**
     * The unchecked cast is needed because the picker returns its list as a Serializable extra
     * under "extra_result_items".
     */
    @SuppressWarnings("unchecked")
    private void onPicked(Intent data) {
        if (data == null) {
            return;
        }
        ArrayList<GLImage> images = (ArrayList<GLImage>) data.getSerializableExtra("extra_result_items");
        if (images == null || images.isEmpty()) {
            return;
        }
        // Only the first selected image is used as the avatar.
        GLImage image = images.get(0);
        final String path = image.getPath();
        updateTeamIcon(path);
    }

    /**
     * Two-step avatar change: upload the local file, then register the returned path with the
     * server. An empty path stops before anything is sent.
     */
    private void updateTeamIcon(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        LogUtil.i("updateTeamIcon", "start upload icon, local file path=" + file.getAbsolutePath());
        UploadClient.getInstance().uploadAvatar(file.getAbsolutePath(), new OnUploadCallBackListener() {
            @Override
            public void onCallBack(boolean isSuccessful, String filePath) {
                // A failed upload ends quietly, with no message and no server call.
                if (!isSuccessful) {
                    return;
                }
                IRequestService.getInstance().modifyAvatar(filePath, new OnResponseListener<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String response) {
                        Tus.s("保存成功");
                        // The path from the upload callback, not the local file, is what gets
                        // stored, displayed and reported.
                        UserInfoData.setAvatar(filePath);
                        ImageTools.loadAvatar(ivAvatar, filePath);
                        if (onUserInfoChangeListener != null) {
                            onUserInfoChangeListener.onAvatarModify(true, filePath);
                        }
                    }
                });
            }
        });
    }

    /**
     * Joins the picked names with the separator. When the province and city names are equal, the
     * city is left out, giving "Province-County" instead of "Province-City-County".
     */
    @Override
    public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
        LogUtil.i("TestPrint:" + province.toString() + "--" + city.toString() + "--" + county.toString());
        final String finalLocation;
        if (TextUtils.equals(province.getName(), city.getName())) {
            finalLocation = province.getName() + point + county.getName();
        } else {
            finalLocation = province.getName() + point + city.getName() + point + county.getName();
        }
        IRequestService.getInstance().modifyLocation(finalLocation, new OnResponseListener<UserInfoBean>() {
            @Override
            public void onSuccess(int code, String msg, UserInfoBean response) {
                // On success the view shows the locally built string while UserInfoData stores the
                // location the server returned; both steps are skipped when the server's location
                // is empty.
                if (!TextUtils.isEmpty(response.getLocation())) {
                    tvLocation.setText(finalLocation);
                    Tus.s("所在地修改成功");
                    UserInfoData.setLocation(response.getLocation());
                }
            }
        });
    }

    /**
     * Builds a zero-padded date, for example 2001, 3, 7 becomes "2001-03-07", and sends it to the
     * server.
     */
    @Override
    public void onDatePicked(int year, int month, int day) {
        LogUtil.i("TestPrint:" + year + "--" + month + "--" + day);
        final String birthday = year + point + hasZero(month) + point + hasZero(day);
        IRequestService.getInstance().modifyBirthday(birthday, new OnResponseListener<UserInfoBean>() {
            @Override
            public void onSuccess(int code, String msg, UserInfoBean response) {
                // As with location, the view takes the local string and UserInfoData takes the
                // server's value, and both only when that value is non-empty.
                if (!TextUtils.isEmpty(response.getUser_birthday())) {
                    tvBirthday.setText(birthday);
                    Tus.s("生日修改成功");
                    UserInfoData.setUserBirthday(response.getUser_birthday());
                }
            }
        });
    }

    /**
     * Pads single-digit numbers to two characters, so 7 becomes "07" and 12 stays "12". Negative
     * numbers also get the "0" prefix, since only the < 10 test is applied.
     */
    private String hasZero(int num) {
        return num < 10 ? ("0" + num) : String.valueOf(num);
    }
}
