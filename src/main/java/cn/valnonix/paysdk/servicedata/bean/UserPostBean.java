/*
 * Groups three profile strings (avatar, background, gender) with a list of PostBean entries. All
 * fields are plain holders with no logic, and each is null until set.
 */
package cn.valnonix.paysdk.servicedata.bean;

import cn.valnonix.paysdk.servicebase.bean.PostBean;

import java.util.List;

public class UserPostBean {
    private String avatar;
    private String background;
    private String gender;
    /**
     * ChatCircleAdapter reads getBackground from this bean to fill its cover row.
     */
    private List<PostBean> dataList;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public List<PostBean> getDataList() {
        return dataList;
    }

    /**
     * Keeps the given list reference without copying it.
     */
    public void setDataList(List<PostBean> dataList) {
        this.dataList = dataList;
    }
}
