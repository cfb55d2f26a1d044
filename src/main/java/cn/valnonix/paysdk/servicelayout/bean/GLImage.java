/*
 * Immutable record of a picked local image: its path plus width and height, set once in the
 * constructor. It is Serializable, so it can be stored in an Intent extra or Bundle.
 */
package cn.valnonix.paysdk.servicelayout.bean;

import java.io.Serializable;

/**
 * 选中的本地图片：路径与宽高（图片选择结果"extra_result_items"中的条目）
 */
public class GLImage implements Serializable {
    private final String path;
    private final int width;
    private final int height;

    public GLImage(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
