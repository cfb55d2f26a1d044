/*
 * Binds a title layout to one String variable: setTitle stores the text, marks it dirty and
 * requests a rebind, and executeBindings later writes it into the title TextView. mDirtyFlags uses
 * bit 0x1 for the title and bit 0x2 for a full invalidation, and every read or write of it
 * synchronizes on this.
 */
package cn.valnonix.paysdk.servicebase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.valnonix.paysdk.servicebase.BR;
import cn.valnonix.paysdk.servicebase.R;

/**
 * Binding of R.layout.common_title: the root is the container (slot 0), the title text (slot 1,
 * tag binding_1) shows mTitle, the back button is found by id (slot 2).
 */
public class CommonTitleBindingImpl extends CommonTitleBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the back button is looked up by id; the title is reached through its binding tag, and
    // the root fills slot 0.
    sViewsWithIds.put(R.id.back_btn, 2);
  }
  /**
   * Starts at -1 so hasPendingBindings is true even before the constructor's invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public CommonTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private CommonTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1], (ConstraintLayout) bindings[0]);
    this.title.setTag(null);
    this.titleContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other variable id returns false, so callers can tell the variable is not part of this
    // layout.
    if (BR.title == variableId) {
      setTitle((String) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Flags are copied and cleared under the lock, so a setTitle that runs during this call
      // marks a new pending rebind instead of being lost.
      mDirtyFlags = 0;
    }
    // 0x3 covers both bits: a title change (0x1) or invalidateAll (0x2) both rewrite the text,
    // e.g. flags of 0x2 right after construction push the current, possibly null, title.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.title, mTitle);
    }
  }
}
