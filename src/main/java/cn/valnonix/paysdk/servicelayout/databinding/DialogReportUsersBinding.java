/*
 * Exposes the report dialog's text field and two buttons as final view references. Static
 * factories either inflate R.layout.dialog_report_users or bind to a view already inflated from
 * it. No bindable variables are declared, so callers only read the view fields. Overloads without
 * a component fall back to DataBindingUtil's default component before reaching the layout-specific
 * calls.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.valnonix.paysdk.servicelayout.R;

public abstract class DialogReportUsersBinding extends ViewDataBinding {
  @NonNull
  public final EditText etReport;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView rightBtn;

  /**
   * Called by the concrete subclass once it has located each view; the base constructor receives
   * the component, the root and the observed-field count first.
   */
  protected DialogReportUsersBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText etReport, TextView leftBtn, TextView rightBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etReport = etReport;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
  }

  @NonNull
  public static DialogReportUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogReportUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // Inflates dialog_report_users under the given parent; when attachToRoot is false the parent
    // only supplies layout params and the root is not added to it.
    return DataBindingUtil.<DialogReportUsersBinding>inflate(inflater, R.layout.dialog_report_users, root, attachToRoot, component);
  }

  @NonNull
  public static DialogReportUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogReportUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with no attach returns a detached root that lacks parent-derived layout
    // params.
    return DataBindingUtil.<DialogReportUsersBinding>inflate(inflater, R.layout.dialog_report_users, null, false, component);
  }

  public static DialogReportUsersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogReportUsersBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only when the view was inflated from dialog_report_users, because the lookup
    // is keyed by that layout id.
    return (DialogReportUsersBinding)bind(component, view, R.layout.dialog_report_users);
  }
}
