/*
 * Data holder for one download entry: a display name, a download URL, and group and app numbers,
 * all stored as strings with plain getters and setters.
 */
package cn.valnonix.paysdk.servicedata.bean;

public class DownBean {
    private String name;
    private String download_url;
    private String group_no;
    private String app_no;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getGroup_no() {
        return group_no;
    }

    public void setGroup_no(String group_no) {
        this.group_no = group_no;
    }

    public String getApp_no() {
        return app_no;
    }

    public void setApp_no(String app_no) {
        this.app_no = app_no;
    }
}
