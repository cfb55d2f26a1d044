/*
 * A plain data holder for the current user's profile: ids, display and contact fields,
 * verification data, a channel number, two coin counts and a list of strings. UserInfoData keeps
 * one instance as the logged-in user's state; setUserInfoBean copies its user_id and accid into
 * static fields, and its other getters and setters read and write the rest. Each field has one
 * getter and one setter with no checks or copying.
 */
package cn.valnonix.paysdk.servicebase.bean;

import java.util.List;

public class UserInfoBean {
    private String user_id;
    /**
     * accid is kept apart from user_id; UserInfoData.setUserInfoBean copies each into its own
     * static field, and only when that value is non-empty.
     */
    private String accid;
    private String nick_name;
    private String userAvatar;
    private String mobile;
    /**
     * Gender, birthday, location and create_time are plain Strings; no format is checked or parsed
     * here.
     */
    private String gender;
    private String user_birthday;
    private String location;
    private String create_time;
    /**
     * UserInfoData.isNeedCertification treats a logged-in user as unverified when either real_name
     * or id_card_no is empty.
     */
    private String real_name;
    private String id_card_no;
    private int ver_status;
    private String channel_no;
    private int coin_count;
    private int app_coin_count;
    /**
     * The setter stores the caller's list reference as is, so later changes to that list show
     * through the getter.
     */
    private List<String> customer_service;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUser_birthday() {
        return user_birthday;
    }

    public void setUser_birthday(String user_birthday) {
        this.user_birthday = user_birthday;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public void setId_card_no(String id_card_no) {
        this.id_card_no = id_card_no;
    }

    public int getVer_status() {
        return ver_status;
    }

    public void setVer_status(int ver_status) {
        this.ver_status = ver_status;
    }

    public String getChannel_no() {
        return channel_no;
    }

    public void setChannel_no(String channel_no) {
        this.channel_no = channel_no;
    }

    public int getCoin_count() {
        return coin_count;
    }

    public void setCoin_count(int coin_count) {
        this.coin_count = coin_count;
    }

    public int getApp_coin_count() {
        return app_coin_count;
    }

    public void setApp_coin_count(int app_coin_count) {
        this.app_coin_count = app_coin_count;
    }

    public List<String> getCustomer_service() {
        return customer_service;
    }

    public void setCustomer_service(List<String> customer_service) {
        this.customer_service = customer_service;
    }
}
