/*
 * Data holder for game box details: user id, nickname, APK file URL and target size, each a string
 * with a getter and setter pair.
 */
package cn.valnonix.paysdk.servicedata.bean;

public class GameBoxInfoBean {
    private String user_id;
    private String nick_name;
    private String apk_file_url;
    /**
     * The size is stored as text, not as a number.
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

    public String getApk_file_url() {
        return apk_file_url;
    }

    public void setApk_file_url(String apk_file_url) {
        this.apk_file_url = apk_file_url;
    }

    public String getTarget_size() {
        return target_size;
    }

    public void setTarget_size(String target_size) {
        this.target_size = target_size;
    }
}
