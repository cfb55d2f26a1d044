/*
 * Function item that cannot change after construction: an int icon, a name and a description,
 * exposed only through getters.
 */
package cn.valnonix.paysdk.servicedata.bean;

/**
 * 用户中心的功能项：图标、名称、说明
 */
public class FunctionBean {
    private int icon;
    private String name;
    private String desc;

    public FunctionBean(int icon, String name, String desc) {
        this.icon = icon;
        this.name = name;
        this.desc = desc;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
