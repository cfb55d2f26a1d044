/*
 * Gives typed access to the back button, title text view and constraint container of the
 * common_title_transparent layout. Unlike the plain title binding it declares no bindable
 * variable, so callers set text through the title view itself. The inflate overloads pass the
 * layout id and a binding component, which is the default one when none is given, to
 * DataBindingUtil.inflate and cast the result.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.valnonix.paysdk.servicebase.R;

public abstract class CommonTitleTransparentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleContainer;

  /**
   * Receives views that the concrete subclass has already found in the inflated tree. All three
   * fields are final, so they stay fixed for the life of the binding.
   */
  protected CommonTitleTransparentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, TextView title, ConstraintLayout titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @NonNull
  public static CommonTitleTransparentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonTitleTransparentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (CommonTitleTransparentBinding)DataBindingUtil.inflate(inflater, R.layout.common_title_transparent, root, attachToRoot, component);
  }

  @NonNull
  public static CommonTitleTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonTitleTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (CommonTitleTransparentBinding)DataBindingUtil.inflate(inflater, R.layout.common_title_transparent, null, false, component);
  }

  public static CommonTitleTransparentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CommonTitleTransparentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from this layout in its binding, using the given component.
    return (CommonTitleTransparentBinding)bind(component, view, R.layout.common_title_transparent);
  }
}
