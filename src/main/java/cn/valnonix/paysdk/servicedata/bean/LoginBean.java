/*
 * Holds four string fields behind plain getters and setters. Nothing is validated, and every field
 * stays null until its setter runs.
 */
package cn.valnonix.paysdk.servicedata.bean;

public class LoginBean {
    private String user_id;
    private String nick_name;
    private String mobile;
    /**
     * target_size is kept as a string like the other fields, and this class never parses it into a
     * number.
     */
    private String target_size;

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

    public String getTarget_size() {
        return target_size;
    }

    public void setTarget_size(String target_size) {
        this.target_size = target_size;
    }
}
