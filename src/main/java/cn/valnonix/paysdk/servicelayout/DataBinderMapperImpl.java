/*
 * Maps this module's layout resource ids and view tags to their generated binding classes, for the
 * data binding library to query. getDataBinder turns a resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then reads the root view's tag to pick the binding class, choosing
 * between a portrait and a landscape class for the three layouts that have both. getLayoutId goes
 * the other way, from a tag to a resource id, and convertBrIdToString turns a BR id back into its
 * property name. collectDependencies lists two more mappers: the base adapters one and the
 * servicebase module's.
 */
package cn.valnonix.paysdk.servicelayout;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.valnonix.paysdk.servicelayout.databinding.DialogRemarkFriendBindingImpl;
import cn.valnonix.paysdk.servicelayout.databinding.DialogReportUsersBindingImpl;
import cn.valnonix.paysdk.servicelayout.databinding.FullImageSlideFriendCircleTextWidgetBindingImpl;
import cn.valnonix.paysdk.servicelayout.databinding.FullImageSlideFriendCircleWidgetBindingImpl;
import cn.valnonix.paysdk.servicelayout.databinding.ItemFriendCircleDetailBindingImpl;
import cn.valnonix.paysdk.servicelayout.databinding.ItemFriendCircleDetailListBindingImpl;
import cn.valnonix.paysdk.servicelayout.databinding.ItemFriendCircleDetailListBindingLandImpl;
import cn.valnonix.paysdk.servicelayout.databinding.ItemFriendCircleRecentBindingImpl;
import cn.valnonix.paysdk.servicelayout.databinding.ItemFriendCircleRecentBindingLandImpl;
import cn.valnonix.paysdk.servicelayout.databinding.ItemFriendCirlcePicUploadBindingImpl;
import cn.valnonix.paysdk.servicelayout.databinding.ItemFriendCirlcePicUploadBindingLandImpl;
import cn.valnonix.paysdk.servicelayout.databinding.ItemFriendsListAddStatusBindingImpl;
import cn.valnonix.paysdk.servicelayout.databinding.ItemFullImageSlideBindingImpl;
import cn.valnonix.paysdk.servicelayout.databinding.ItemSearchResultFriendsListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 11 and 0 is left unused. SparseIntArray.get returns 0 for a missing
   * key, and getDataBinder reads 0 as a layout not handled here.
   */
  private static final int LAYOUT_DIALOGREMARKFRIEND = 1;

  private static final int LAYOUT_DIALOGREPORTUSERS = 2;

  private static final int LAYOUT_FULLIMAGESLIDEFRIENDCIRCLETEXTWIDGET = 3;

  private static final int LAYOUT_FULLIMAGESLIDEFRIENDCIRCLEWIDGET = 4;

  private static final int LAYOUT_ITEMFRIENDCIRCLEDETAIL = 5;

  private static final int LAYOUT_ITEMFRIENDCIRCLEDETAILLIST = 6;

  private static final int LAYOUT_ITEMFRIENDCIRCLERECENT = 7;

  private static final int LAYOUT_ITEMFRIENDCIRLCEPICUPLOAD = 8;

  private static final int LAYOUT_ITEMFRIENDSLISTADDSTATUS = 9;

  private static final int LAYOUT_ITEMFULLIMAGESLIDE = 10;

  private static final int LAYOUT_ITEMSEARCHRESULTFRIENDSLIST = 11;

  /**
   * Maps a resource id to a local id, filled once in the static block below with one entry per
   * layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Each put pairs an R.layout id with its local constant. A layout added without a put here is
    // never matched by getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_remark_friend, LAYOUT_DIALOGREMARKFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_report_users, LAYOUT_DIALOGREPORTUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.full_image_slide_friend_circle_text_widget, LAYOUT_FULLIMAGESLIDEFRIENDCIRCLETEXTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.full_image_slide_friend_circle_widget, LAYOUT_FULLIMAGESLIDEFRIENDCIRCLEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend_circle_detail, LAYOUT_ITEMFRIENDCIRCLEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend_circle_detail_list, LAYOUT_ITEMFRIENDCIRCLEDETAILLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend_circle_recent, LAYOUT_ITEMFRIENDCIRCLERECENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend_cirlce_pic_upload, LAYOUT_ITEMFRIENDCIRLCEPICUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friends_list_add_status, LAYOUT_ITEMFRIENDSLISTADDSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_full_image_slide, LAYOUT_ITEMFULLIMAGESLIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_result_friends_list, LAYOUT_ITEMSEARCHRESULTFRIENDSLIST);
  }

  /**
   * Has three outcomes: null for a layout id not in the table, a binding for a known layout whose
   * tag matches, or an exception when the tag is missing or names no variant of that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a resource id from another module is absent, so get returns 0, the check below
    // fails and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is compared below with strings that name the layout folder and file, such as
      // layout/dialog_remark_friend_0.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGREMARKFRIEND: {
          if ("layout/dialog_remark_friend_0".equals(tag)) {
            return new DialogRemarkFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_remark_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREPORTUSERS: {
          if ("layout/dialog_report_users_0".equals(tag)) {
            return new DialogReportUsersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_report_users is invalid. Received: " + tag);
        }
        case  LAYOUT_FULLIMAGESLIDEFRIENDCIRCLETEXTWIDGET: {
          if ("layout/full_image_slide_friend_circle_text_widget_0".equals(tag)) {
            return new FullImageSlideFriendCircleTextWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for full_image_slide_friend_circle_text_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_FULLIMAGESLIDEFRIENDCIRCLEWIDGET: {
          if ("layout/full_image_slide_friend_circle_widget_0".equals(tag)) {
            return new FullImageSlideFriendCircleWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for full_image_slide_friend_circle_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRIENDCIRCLEDETAIL: {
          if ("layout/item_friend_circle_detail_0".equals(tag)) {
            return new ItemFriendCircleDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_friend_circle_detail is invalid. Received: " + tag);
        }
        // Two files share this resource id, so the tag decides:
        // layout-land/item_friend_circle_detail_list_0 gives the Land class and the layout/ tag
        // gives the other.
        case  LAYOUT_ITEMFRIENDCIRCLEDETAILLIST: {
          if ("layout/item_friend_circle_detail_list_0".equals(tag)) {
            return new ItemFriendCircleDetailListBindingImpl(component, view);
          }
          if ("layout-land/item_friend_circle_detail_list_0".equals(tag)) {
            return new ItemFriendCircleDetailListBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_friend_circle_detail_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRIENDCIRCLERECENT: {
          // Here the landscape tag is tested first. One tag cannot equal both strings, so the
          // order does not change the result.
          if ("layout-land/item_friend_circle_recent_0".equals(tag)) {
            return new ItemFriendCircleRecentBindingLandImpl(component, view);
          }
          if ("layout/item_friend_circle_recent_0".equals(tag)) {
            return new ItemFriendCircleRecentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_friend_circle_recent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRIENDCIRLCEPICUPLOAD: {
          if ("layout/item_friend_cirlce_pic_upload_0".equals(tag)) {
            return new ItemFriendCirlcePicUploadBindingImpl(component, view);
          }
          if ("layout-land/item_friend_cirlce_pic_upload_0".equals(tag)) {
            return new ItemFriendCirlcePicUploadBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_friend_cirlce_pic_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRIENDSLISTADDSTATUS: {
          if ("layout/item_friends_list_add_status_0".equals(tag)) {
            return new ItemFriendsListAddStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_friends_list_add_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFULLIMAGESLIDE: {
          if ("layout/item_full_image_slide_0".equals(tag)) {
            return new ItemFullImageSlideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_full_image_slide is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHRESULTFRIENDSLIST: {
          if ("layout/item_search_result_friends_list_0".equals(tag)) {
            return new ItemSearchResultFriendsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_result_friends_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * This variant takes an array of root views, and null or empty input gives null. For a layout of
   * this module, the first view must carry a tag or an exception is thrown. Every path that does
   * not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * A null or unknown tag gives 0. The portrait and landscape tags of one layout give the same id:
   * layout-land/item_friend_cirlce_pic_upload_0 and layout/item_friend_cirlce_pic_upload_0 both
   * give R.layout.item_friend_cirlce_pic_upload.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for an id not in InnerBrLookup. For example, 12 gives remarkName and 0 gives
   * _all.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call. The data binding library also consults the listed mappers, so
   * layouts and BR ids from those modules are resolved there rather than here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.valnonix.paysdk.servicebase.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so Java initializes it, and builds the table, only when convertBrIdToString
   * first reads sKeys. Keys 0 to 19 hold the same names as the BR constants.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(21);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "beizhu");
      sKeys.put(2, "userNickName");
      sKeys.put(3, "avatar");
      sKeys.put(4, "title");
      sKeys.put(5, "user");
      sKeys.put(6, "applyStatus");
      sKeys.put(7, "userInfo");
      sKeys.put(8, "listBean");
      sKeys.put(9, "data");
      sKeys.put(10, "uploadStatus");
      sKeys.put(11, "applyStatusBean");
      sKeys.put(12, "remarkName");
      sKeys.put(13, "vertical");
      sKeys.put(14, "pic");
      sKeys.put(15, "url");
      sKeys.put(16, "currentSize");
      sKeys.put(17, "cover");
      sKeys.put(18, "totalSize");
      sKeys.put(19, "remoteUrl");
    }
  }

  /**
   * Holds fourteen tags for eleven layouts: item_friend_circle_detail_list,
   * item_friend_circle_recent and item_friend_cirlce_pic_upload each have a layout and a
   * layout-land tag mapped to one resource id. This table is also built lazily, on the first
   * getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/dialog_remark_friend_0", R.layout.dialog_remark_friend);
      sKeys.put("layout/dialog_report_users_0", R.layout.dialog_report_users);
      sKeys.put("layout/full_image_slide_friend_circle_text_widget_0", R.layout.full_image_slide_friend_circle_text_widget);
      sKeys.put("layout/full_image_slide_friend_circle_widget_0", R.layout.full_image_slide_friend_circle_widget);
      sKeys.put("layout/item_friend_circle_detail_0", R.layout.item_friend_circle_detail);
      sKeys.put("layout/item_friend_circle_detail_list_0", R.layout.item_friend_circle_detail_list);
      sKeys.put("layout-land/item_friend_circle_detail_list_0", R.layout.item_friend_circle_detail_list);
      sKeys.put("layout-land/item_friend_circle_recent_0", R.layout.item_friend_circle_recent);
      sKeys.put("layout/item_friend_circle_recent_0", R.layout.item_friend_circle_recent);
      sKeys.put("layout/item_friend_cirlce_pic_upload_0", R.layout.item_friend_cirlce_pic_upload);
      sKeys.put("layout-land/item_friend_cirlce_pic_upload_0", R.layout.item_friend_cirlce_pic_upload);
      sKeys.put("layout/item_friends_list_add_status_0", R.layout.item_friends_list_add_status);
      sKeys.put("layout/item_full_image_slide_0", R.layout.item_full_image_slide);
      sKeys.put("layout/item_search_result_friends_list_0", R.layout.item_search_result_friends_list);
    }
  }
}
