/*
 * Data-binding mapper for a module with no layouts of its own. Both layout tables are empty, so
 * getDataBinder always returns null and getLayoutId always returns 0. convertBrIdToString turns BR
 * ids into variable names, and collectDependencies returns mappers from four other libraries that
 * supply their own bindings.
 */
package com.game.jstxhdwsw.manba.ddmh;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The table is empty and get returns 0 for any missing key, so localizedLayoutId is never above
   * 0 and the tag checks never run.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every layoutId reaches this point, since no layout is registered.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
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

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map is empty, so any non-null tag also yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An unknown id gives null; for example 19 gives "remoteUrl" and 20 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.valnonix.paysdk.core.DataBinderMapperImpl());
    result.add(new cn.valnonix.paysdk.servicebase.DataBinderMapperImpl());
    result.add(new cn.valnonix.paysdk.servicelayout.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 21 leaves room above the 20 entries put in the static block.
     */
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

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
