/*
 * Observable holder of five strings, in which only userNickName is bindable and notifies on
 * change.
 */
package cn.valnonix.paysdk.servicebase.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import cn.valnonix.paysdk.servicebase.BR;

public class FriendListBean extends BaseObservable {
    /**
     * userId, accid, userName and userPortrait have plain setters, so updating only those won't
     * refresh bound views.
     */
    private String userId;
    private String accid;
    private String userName;
    private String userNickName;
    private String userPortrait;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Bindable
    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
        // The notice comes after the assignment, so a bound view that re-reads the getter sees the
        // new nickname.
        notifyPropertyChanged(BR.userNickName);
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }
}
