/*
 * Declares the view handles for a layout that combines a banner, a content text, a fold text and
 * an included common title. Static factories inflate
 * R.layout.full_image_slide_friend_circle_text_widget or bind an existing view of it. The included
 * title arrives as its own CommonTitleBinding rather than as a plain view, and the constructor
 * links it to this binding so its pending work is driven through the parent. Overloads lacking a
 * component use DataBindingUtil's default component.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.valnonix.paysdk.servicebase.databinding.CommonTitleBinding;
import cn.valnonix.paysdk.servicelayout.R;

import com.youth.banner.Banner;

public abstract class FullImageSlideFriendCircleTextWidgetBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Binding of the included common_title layout; its views are reached through this object rather
   * than as fields of this class.
   */
  @NonNull
  public final CommonTitleBinding title;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFold;

  protected FullImageSlideFriendCircleTextWidgetBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, Banner banner, ConstraintLayout container,
      CommonTitleBinding title, TextView tvContent, TextView tvFold) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.container = container;
    this.title = title;
    // Registers the title binding as contained in this one, so a rebind the title requests is
    // routed to this binding instead of being scheduled on its own.
    setContainedBinding(this.title);
    this.tvContent = tvContent;
    this.tvFold = tvFold;
  }

  @NonNull
  public static FullImageSlideFriendCircleTextWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FullImageSlideFriendCircleTextWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // A parent with attachToRoot false gives the root layout params without adding it; true also
    // adds the root to the parent.
    return DataBindingUtil.<FullImageSlideFriendCircleTextWidgetBinding>inflate(inflater, R.layout.full_image_slide_friend_circle_text_widget, root, attachToRoot, component);
  }

  @NonNull
  public static FullImageSlideFriendCircleTextWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FullImageSlideFriendCircleTextWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // A null parent with no attach leaves the root detached until the caller places it.
    return DataBindingUtil.<FullImageSlideFriendCircleTextWidgetBinding>inflate(inflater, R.layout.full_image_slide_friend_circle_text_widget, null, false, component);
  }

  public static FullImageSlideFriendCircleTextWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FullImageSlideFriendCircleTextWidgetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from this layout, because the lookup is keyed by its
    // layout id.
    return (FullImageSlideFriendCircleTextWidgetBinding)bind(component, view, R.layout.full_image_slide_friend_circle_text_widget);
  }
}
