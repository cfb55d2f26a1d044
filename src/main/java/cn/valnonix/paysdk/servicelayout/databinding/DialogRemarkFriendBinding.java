/*
 * Holds typed references to the views of the remark-name dialog layout and one bindable string.
 * Static factories either inflate that layout or attach to a view already built from it. Each
 * overload without a component argument fills in DataBindingUtil's default component and then
 * reaches an overload that names R.layout.dialog_remark_friend, so every creation path resolves
 * against that one layout.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.valnonix.paysdk.servicelayout.R;

public abstract class DialogRemarkFriendBinding extends ViewDataBinding {
  @NonNull
  public final EditText etRemarkName;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Backing value for the bindable remark name, read back by getRemarkName; it is null until a
   * value is stored, and storing it is left to the abstract setRemarkName.
   */
  @Bindable
  protected String mRemarkName;

  /**
   * A concrete subclass passes in the views it has located; the base ViewDataBinding is set up
   * first with the component, the root view and the count of observed fields.
   */
  protected DialogRemarkFriendBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText etRemarkName, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etRemarkName = etRemarkName;
    this.tvConfirm = tvConfirm;
  }

  /**
   * Abstract, so the concrete binding decides how a new remark name is stored in mRemarkName and
   * applied to the views.
   */
  public abstract void setRemarkName(@Nullable String remarkName);

  @Nullable
  public String getRemarkName() {
    return mRemarkName;
  }

  @NonNull
  public static DialogRemarkFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRemarkFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With a parent and attachToRoot false, LayoutInflater uses the parent only to build layout
    // params for the root view; with true it also adds the root to the parent.
    return DataBindingUtil.<DialogRemarkFriendBinding>inflate(inflater, R.layout.dialog_remark_friend, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRemarkFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRemarkFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and no attach, so the root comes back detached and gets no layout
    // params from a container until the caller adds it somewhere.
    return DataBindingUtil.<DialogRemarkFriendBinding>inflate(inflater, R.layout.dialog_remark_friend, null, false, component);
  }

  public static DialogRemarkFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogRemarkFriendBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view is the root of dialog_remark_friend, since the lookup is keyed by
    // that layout id.
    return (DialogRemarkFriendBinding)bind(component, view, R.layout.dialog_remark_friend);
  }
}
