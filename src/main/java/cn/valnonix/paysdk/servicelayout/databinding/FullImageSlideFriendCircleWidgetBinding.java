/*
 * Declares the view handles for a layout with a banner, a delete icon and an included common title
 * inside a constraint container. Static factories inflate
 * R.layout.full_image_slide_friend_circle_widget or bind a view already built from it. The title
 * is held as its own CommonTitleBinding and linked to this binding in the constructor, so the
 * parent drives its bindings. Overloads without a component use DataBindingUtil's default
 * component.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.valnonix.paysdk.servicebase.databinding.CommonTitleBinding;
import cn.valnonix.paysdk.servicelayout.R;

import com.youth.banner.Banner;

public abstract class FullImageSlideFriendCircleWidgetBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Binding of the included common_title layout; its views are reached through it rather than
   * through fields here.
   */
  @NonNull
  public final CommonTitleBinding title;

  protected FullImageSlideFriendCircleWidgetBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, Banner banner, ConstraintLayout container,
      ImageView ivDelete, CommonTitleBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.container = container;
    this.ivDelete = ivDelete;
    this.title = title;
    // Marks the title binding as contained in this one, so rebinds it requests are routed through
    // this binding rather than scheduled separately.
    setContainedBinding(this.title);
  }

  @NonNull
  public static FullImageSlideFriendCircleWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FullImageSlideFriendCircleWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A parent with attachToRoot false only supplies layout params; true also adds the root to
    // that parent.
    return DataBindingUtil.<FullImageSlideFriendCircleWidgetBinding>inflate(inflater, R.layout.full_image_slide_friend_circle_widget, root, attachToRoot, component);
  }

  @NonNull
  public static FullImageSlideFriendCircleWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FullImageSlideFriendCircleWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with no attach returns a detached root without parent-derived layout params.
    return DataBindingUtil.<FullImageSlideFriendCircleWidgetBinding>inflate(inflater, R.layout.full_image_slide_friend_circle_widget, null, false, component);
  }

  public static FullImageSlideFriendCircleWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FullImageSlideFriendCircleWidgetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from full_image_slide_friend_circle_widget, because
    // the lookup is keyed by that layout id.
    return (FullImageSlideFriendCircleWidgetBinding)bind(component, view, R.layout.full_image_slide_friend_circle_widget);
  }
}
