/*
 * Plain holder of five strings, one int and one boolean, with getters and setters and no
 * observable base or logic.
 */
package cn.valnonix.paysdk.servicebase.bean;

public class LoginInfoBean {
    /**
     * All fields start null, 0 or false until set.
     */
    private String user_id;
    /**
     * An int code that this class gives no meaning.
     */
    private int login_style;
    private String nick_name;
    private String password;
    private String mobile;
    private String wx_open_id;
    /**
     * The only field in camelCase; its getter is isOauthLogin.
     */
    private boolean oauthLogin;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getLogin_style() {
        return login_style;
    }

    public void setLogin_style(int login_style) {
        this.login_style = login_style;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWx_open_id() {
        return wx_open_id;
    }

    public void setWx_open_id(String wx_open_id) {
        this.wx_open_id = wx_open_id;
    }

    public boolean isOauthLogin() {
        return oauthLogin;
    }

    public void setOauthLogin(boolean oauthLogin) {
        this.oauthLogin = oauthLogin;
    }
}
