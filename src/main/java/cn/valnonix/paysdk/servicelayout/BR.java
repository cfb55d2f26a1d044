/*
 * Integer ids for bindable property names, which data binding uses to say which property changed.
 * _all is 0, and the rest run 1 to 19 and match the names held in DataBinderMapperImpl's
 * InnerBrLookup.
 */
package cn.valnonix.paysdk.servicelayout;

public class BR {
  public static final int _all = 0;

  public static final int beizhu = 1;

  public static final int userNickName = 2;

  public static final int avatar = 3;

  public static final int title = 4;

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
