/*
 * Bundles a user id, a text content, an int permission and a list of image strings for one post,
 * using plain getters and setters with no checks.
 */
package cn.valnonix.paysdk.servicedata.bean;

import java.util.List;

public class PostMessageBean {
    private String user_id;
    private String content;
    /**
     * This is a primitive int, so it reads 0 until setPermission is called.
     */
    private int permission;
    private List<String> image_list;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public List<String> getImage_list() {
        return image_list;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through getImage_list.
     */
    public void setImage_list(List<String> image_list) {
        this.image_list = image_list;
    }
}
