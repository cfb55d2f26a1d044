/*
 * A plain data holder for one user's account summary: identity, contact and verification fields, a
 * login type, a channel number and two coin counts. Each of its ten fields has one getter and one
 * setter that copy the value with no checks, so unset Strings stay null and unset ints stay 0.
 */
package cn.valnonix.paysdk.servicebase.bean;

public class UserCenterBean {
    private String user_id;
    private String nick_name;
    private String mobile;
    private String real_name;
    private String id_card_no;
    /**
     * Int fields cannot be null, so a value of 0 cannot be told apart from a field that was never
     * set.
     */
    private int ver_status;
    private int login_type;
    private String channel_no;
    /**
     * The two coin counts are separate ints; nothing here keeps them in step with each other or
     * bounds them.
     */
    private int coin_count;
    private int app_coin_count;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public int getLogin_type() {
        return login_type;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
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
}
