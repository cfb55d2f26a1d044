/*
 * Describes one menu entry: a name, an int icon reference, a selection flag and an unread count,
 * all of which can be changed after construction.
 */
package cn.valnonix.paysdk.servicedata.bean;

public class MenuBean {

    private String menuName;
    private int iconIds;
    private boolean isSelected;
    /**
     * Plain int with no lower bound, so nothing here stops a negative count.
     */
    private int unreadNum;

    /**
     * Sets only the name and the icon, so isSelected starts false and unreadNum starts at 0 until
     * their setters run.
     */
    public MenuBean(String menuName, int iconIds) {
        this.menuName = menuName;
        this.iconIds = iconIds;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getIconIds() {
        return iconIds;
    }

    public void setIconIds(int iconIds) {
        this.iconIds = iconIds;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
