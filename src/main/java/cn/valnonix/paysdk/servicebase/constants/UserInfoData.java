/*
 * Keeps the logged-in user's state in static fields: one UserInfoBean, id strings and a shared
 * friend list. setUserInfoBean installs a bean, the getters and setters read or change single
 * fields of it, and clearUserInfo resets everything. Login status itself comes from the saved user
 * id in preferences, not from the bean, so an empty bean and a logged-in status can exist
 * together.
 */
package cn.valnonix.paysdk.servicebase.constants;

import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.bean.FriendBean;
import cn.valnonix.paysdk.servicebase.bean.UserInfoBean;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前登录用户的信息，取自用户中心接口
 */
public class UserInfoData {

    public static String userId = "";
    public static String accId = "";
    public static String mUploadUserId = "";
    public static String mUploadAccountUserId = "";
    /**
     * Final and shared; it is cleared in place rather than replaced, so every holder of the
     * reference sees the same list. Tools.remarkName searches it.
     */
    public static final List<FriendBean> friendList = new ArrayList<>();

    private static UserInfoBean userInfoBean;

    public static UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public static void setUserInfoBean(UserInfoBean bean) {
        userInfoBean = bean;
        if (bean != null) {
            // Ids are overwritten only by non-empty values, so a bean without user_id or accid
            // keeps the previous ids; a null bean clears the bean but leaves both ids.
            if (!TextUtils.isEmpty(bean.getUser_id())) userId = bean.getUser_id();
            if (!TextUtils.isEmpty(bean.getAccid())) accId = bean.getAccid();
        }
    }

    private static UserInfoBean bean() {
        // Created lazily so every getter and setter below works before login or after
        // clearUserInfo; on such an empty bean Strings read as null and counts as 0.
        if (userInfoBean == null) userInfoBean = new UserInfoBean();
        return userInfoBean;
    }

    /**
     * 登录状态即登录时保存、注销时移除的user_id
     */
    public static boolean isLoginUser() {
        return !TextUtils.isEmpty(SpUtil.get(SpUtil.USER_ID));
    }

    /**
     * 登录用户未实名（没有真实姓名或身份证号）时需要实名认证
     */
    public static boolean isNeedCertification() {
        // For example a logged-in user with a real name but no id card number gets true; before
        // any bean is set, bean() gives an empty one, so a logged-in user also gets true.
        return isLoginUser() && (TextUtils.isEmpty(bean().getReal_name()) || TextUtils.isEmpty(bean().getId_card_no()));
    }

    public static void clearUserInfo() {
        // Removing the saved id is what makes isLoginUser return false afterwards.
        SpUtil.remove(SpUtil.USER_ID);
        userId = "";
        accId = "";
        mUploadUserId = "";
        mUploadAccountUserId = "";
        userInfoBean = null;
        friendList.clear();
    }

    public static String getNickName() {
        return bean().getNick_name();
    }

    public static void setNickname(String nickname) {
        // The profile setters change only the in-memory bean; nothing here saves them.
        bean().setNick_name(nickname);
    }

    public static String getAvatar() {
        return bean().getUserAvatar();
    }

    public static void setAvatar(String avatar) {
        bean().setUserAvatar(avatar);
    }

    public static String getMobile() {
        return bean().getMobile();
    }

    public static void setMobile(String mobile) {
        bean().setMobile(mobile);
    }

    public static String getSex() {
        return bean().getGender();
    }

    public static void setGender(String gender) {
        bean().setGender(gender);
    }

    public static String getBirthday() {
        return bean().getUser_birthday();
    }

    public static void setUserBirthday(String birthday) {
        bean().setUser_birthday(birthday);
    }

    public static String getLocation() {
        return bean().getLocation();
    }

    public static void setLocation(String location) {
        bean().setLocation(location);
    }

    public static String getCreateTime() {
        return bean().getCreate_time();
    }

    public static void setRealName(String realName) {
        bean().setReal_name(realName);
    }

    public static void setIdCardNo(String idCardNo) {
        bean().setId_card_no(idCardNo);
    }

    public static String getChannelNo() {
        return bean().getChannel_no();
    }

    public static int getCoinCount() {
        return bean().getCoin_count();
    }

    public static void setCoinCount(int count) {
        bean().setCoin_count(count);
    }

    public static int getAppCoinCount() {
        return bean().getApp_coin_count();
    }

    public static void setAppCoinCount(int count) {
        bean().setApp_coin_count(count);
    }
}
