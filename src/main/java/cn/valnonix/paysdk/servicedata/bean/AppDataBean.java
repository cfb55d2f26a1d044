/*
 * Plain data holder for one listed app: id, name, description, image, size text and a download
 * flag. Its getters and setters keep the snake_case field names.
 */
package cn.valnonix.paysdk.servicedata.bean;

public class AppDataBean {
    private String id;
    private String name;
    private String desc;
    private String img;
    private String size;
    /**
     * Defaults to false when never set.
     */
    private boolean enable_download;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isEnable_download() {
        return enable_download;
    }

    public void setEnable_download(boolean enable_download) {
        this.enable_download = enable_download;
    }
}
