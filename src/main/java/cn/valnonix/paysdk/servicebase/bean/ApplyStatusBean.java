/*
 * Observable holder of seven strings. Only user, avatar and applyStatus are bindable and notify
 * listeners when set; the other four are plain fields.
 */
package cn.valnonix.paysdk.servicebase.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import cn.valnonix.paysdk.servicebase.BR;

public class ApplyStatusBean extends BaseObservable {
    private String userId;
    private String user;
    private String avatar;
    private String applyStatus;
    private String applyContent;
    private String beizhu;
    private String description;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Bindable
    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
        // notifyPropertyChanged runs after the assignment, so listeners read the new value.
        notifyPropertyChanged(BR.user);
    }

    @Bindable
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        notifyPropertyChanged(BR.avatar);
    }

    @Bindable
    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
        notifyPropertyChanged(BR.applyStatus);
    }

    /**
     * From here down, the setters only assign and send no change notice.
     */
    public String getApplyContent() {
        return applyContent;
    }

    public void setApplyContent(String applyContent) {
        this.applyContent = applyContent;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
