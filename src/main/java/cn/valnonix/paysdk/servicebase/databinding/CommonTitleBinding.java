/*
 * Gives typed access to the views of the common_title layout: a back button image, a title text
 * view and their constraint container, plus a bindable title string. Every inflate overload ends
 * in DataBindingUtil.inflate with that layout id and a binding component, which is the default one
 * when none is passed, and casts the result. The bind overloads wrap a view that was already
 * inflated from the same layout.
 */
package cn.valnonix.paysdk.servicebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.valnonix.paysdk.servicebase.R;

public abstract class CommonTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleContainer;

  /**
   * Backing value for the layout's title variable. getTitle reads it, but setTitle is abstract, so
   * the concrete subclass decides how the value is stored and pushed to the views.
   */
  @Bindable
  protected String mTitle;

  protected CommonTitleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, TextView title, ConstraintLayout titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (CommonTitleBinding)DataBindingUtil.inflate(inflater, R.layout.common_title, root, attachToRoot, component);
  }

  @NonNull
  public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // With no parent and attachToRoot false, the root is returned detached. Its layout_ attributes
    // are not resolved against any parent until the caller adds it to one.
    return (CommonTitleBinding)DataBindingUtil.inflate(inflater, R.layout.common_title, null, false, component);
  }

  public static CommonTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CommonTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (CommonTitleBinding)bind(component, view, R.layout.common_title);
  }
}
