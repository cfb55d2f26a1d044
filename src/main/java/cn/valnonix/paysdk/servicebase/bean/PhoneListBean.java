/*
 * Pairs a phone string with a user id string; the constructor sets both, and either can be
 * replaced later.
 */
package cn.valnonix.paysdk.servicebase.bean;

public class PhoneListBean {
    private String phone;
    private String userId;

    public PhoneListBean(String phone, String userId) {
        this.phone = phone;
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
