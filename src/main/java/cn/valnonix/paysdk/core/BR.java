/*
 * Fixed integer ids for named properties, from _all = 0 to remoteUrl = 19, each distinct. The
 * layout matches Android data binding's BR class, where _all stands for all properties at once.
 */
package cn.valnonix.paysdk.core;

public class BR {
    public static final int _all = 0;
    //用户昵称备注
    public static final int beizhu = 1;
    //用户昵称
    public static final int userNickName = 2;
    //用户头像
    public static final int avatar = 3;
    //title
    public static final int title = 4;
    /**
     * Ids continue one per field with no gaps or repeats, so the next unused id is 20.
     */
    public static final int user = 5;
    public static final int applyStatus = 6;
    public static final int userInfo = 7;
    public static final int listBean = 8;
    public static final int data = 9;
    public static final int uploadStatus = 10;
    public static final int applyStatusBean = 11;
    public static final int remarkName = 12;
    public static final int vertical = 13;
    public static final int pic = 14;
    public static final int url = 15;
    public static final int currentSize = 16;
    public static final int cover = 17;
    public static final int totalSize = 18;
    public static final int remoteUrl = 19;
}
