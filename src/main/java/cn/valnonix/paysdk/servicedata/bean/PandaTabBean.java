/*
 * Describes one tab: a name plus an optional int icon reference, a count, a selection flag and a
 * red-point flag, with three constructors that each set a different subset.
 */
package cn.valnonix.paysdk.servicedata.bean;

public class PandaTabBean {
    private int tabIconIds;
    private String tabName;
    /**
     * Starts at -1, so a tab made by either name-only constructor reports num -1 until setNum
     * runs; only the three-argument constructor replaces it.
     */
    private int num = -1;
    private boolean isSelected;
    /**
     * No constructor sets this, so every tab starts with it false.
     */
    private boolean isHasRedPoint;
    public PandaTabBean(int tabIconIds, String tabName, int num) {
        this.tabIconIds = tabIconIds;
        this.tabName = tabName;
        this.num = num;
    }

    /**
     * Leaves tabIconIds at 0 and both flags false.
     */
    public PandaTabBean(String tabName) {
        this.tabName = tabName;
    }
    /**
     * Like the name-only constructor, but can mark the tab selected from the start.
     */
    public PandaTabBean(String tabName, boolean  isSelected) {
        this.tabName = tabName;
        this.isSelected = isSelected;
    }

    public int getTabIconIds() {
        return tabIconIds;
    }

    public void setTabIconIds(int tabIconIds) {
        this.tabIconIds = tabIconIds;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isHasRedPoint() {
        return isHasRedPoint;
    }

    public void setHasRedPoint(boolean hasRedPoint) {
        isHasRedPoint = hasRedPoint;
    }
}
