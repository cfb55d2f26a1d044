/*
 * Binds a transparent title layout that has no variables: the constructor maps the root, back
 * button and title views, and a rebind only clears the dirty flag. Any title text must therefore
 * be set on the view itself, not through setVariable.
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

import cn.valnonix.paysdk.servicebase.R;

/**
 * Binding of R.layout.common_title_transparent: the root is the container (slot 0); the back
 * button (slot 1) and the title (slot 2) are found by id. It has no variables.
 */
public class CommonTitleTransparentBindingImpl extends CommonTitleTransparentBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Both child views are found by id; slot 0 is the root container passed to the superclass.
    sViewsWithIds.put(R.id.back_btn, 1);
    sViewsWithIds.put(R.id.title, 2);
  }
  /**
   * Starts at -1 so hasPendingBindings reports true until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public CommonTitleTransparentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private CommonTitleTransparentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (ConstraintLayout) bindings[0]);
    this.titleContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit is enough, since there is no variable to track.
      mDirtyFlags = 0x1L;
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
    // Returns false for every id because the layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing to bind, so this only marks the binding clean.
      mDirtyFlags = 0;
    }
  }
}
