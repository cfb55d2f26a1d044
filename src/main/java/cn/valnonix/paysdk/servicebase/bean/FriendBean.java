/*
 * Four string properties with getters and setters. Unlike FriendListBean it has no observable
 * base, so changes send no binding notice.
 */
package cn.valnonix.paysdk.servicebase.bean;

public class FriendBean {
    /**
     * No constructor sets values, so every field starts null.
     */
    private String account;
    private String beizhu;
    private String userNickName;
    private String avatar;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
