/*
 * Holder of nine properties that extends BaseObservable, yet it has no @Bindable getter and never
 * calls notifyPropertyChanged, so its setters never alert bound views.
 */
package cn.valnonix.paysdk.servicebase.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import cn.valnonix.paysdk.servicebase.BR;
import java.util.List;

public class PostBean extends BaseObservable {
    /**
     * Every field starts null or false, and there is no constructor that takes values.
     */
    private String id;
    private String userId;
    private String accid;
    private String userName;
    private String avatar;
    private String content;
    /**
     * The setter keeps the caller's list reference and the getter returns it, so edits on either
     * side are shared.
     */
    private List<String> imageList;
    private boolean hidden;
    /**
     * Stored as text; no parsing or formatting happens here.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
