/*
 * Resolves data binding for the two title layouts. A binding is built only when both the layout id
 * and the view's tag string match. The class also exposes layout tags, BR ids and the base
 * adapters mapper for the binding library's lookups.
 */
package cn.valnonix.paysdk.servicebase;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.valnonix.paysdk.servicebase.databinding.CommonTitleBindingImpl;
import cn.valnonix.paysdk.servicebase.databinding.CommonTitleTransparentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's binding layouts, the two title bars, to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are the tag strings the views carry, ending in _0; capacity 2 fits the two entries.
   */
  private static final HashMap<String, Integer> LAYOUT_ID_LOOKUP = new HashMap<String, Integer>(2);

  static {
    LAYOUT_ID_LOOKUP.put("layout/common_title_0", R.layout.common_title);
    LAYOUT_ID_LOOKUP.put("layout/common_title_transparent_0", R.layout.common_title_transparent);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Other layout ids return null so that another mapper can handle them.
    if (layoutId != R.layout.common_title && layoutId != R.layout.common_title_transparent) {
      return null;
    }
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (layoutId == R.layout.common_title && "layout/common_title_0".equals(tag)) {
      return new CommonTitleBindingImpl(component, view);
    }
    if (layoutId == R.layout.common_title_transparent && "layout/common_title_transparent_0".equals(tag)) {
      return new CommonTitleTransparentBindingImpl(component, view);
    }
    // Reached when the id matches but the tag doesn't, for example a common_title id carrying the
    // transparent layout's tag.
    throw new IllegalArgumentException("The tag for the title layout is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag yields 0.
    Integer tmpVal = tag == null ? null : LAYOUT_ID_LOOKUP.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR.title and BR._all map to names; any other id gives null.
    return localId == BR.title ? "title" : localId == BR._all ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
