/*
 * Holds the single view of the item_full_image_slide layout, a MultiTouchZoomableImageView, and
 * provides static factories that either inflate that layout or wrap a view already inflated from
 * it. The overloads without a component pass DataBindingUtil's default component to the ones that
 * take one. Those overloads hand the layout id to the data binding library, which builds the
 * concrete binding that is cast here. No bindable variables are declared, so callers only read
 * imageView.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.view.MultiTouchZoomableImageView;

public abstract class ItemFullImageSlideBinding extends ViewDataBinding {

  @NonNull
  public final MultiTouchZoomableImageView imageView;

  protected ItemFullImageSlideBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, MultiTouchZoomableImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  @NonNull
  public static ItemFullImageSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFullImageSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // Per LayoutInflater, when attachToRoot is true the new view is added to root, which then must
    // not be null.
    return (ItemFullImageSlideBinding)DataBindingUtil.<ItemFullImageSlideBinding>inflate(inflater, R.layout.item_full_image_slide, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFullImageSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFullImageSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemFullImageSlideBinding)DataBindingUtil.<ItemFullImageSlideBinding>inflate(inflater, R.layout.item_full_image_slide, null, false, component);
  }

  public static ItemFullImageSlideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFullImageSlideBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must come from item_full_image_slide; the layout id tells the library which binding
    // to build, and the result is cast to this type.
    return (ItemFullImageSlideBinding)bind(component, view, R.layout.item_full_image_slide);
  }
}
