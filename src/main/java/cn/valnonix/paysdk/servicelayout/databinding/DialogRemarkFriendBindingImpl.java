/*
 * Binds the remark dialog: the remarkName string is written into etRemarkName, while the confirm
 * TextView is only looked up. Setting the variable marks bit 0x1 dirty and requests a rebind, and
 * invalidateAll marks 0x2. executeBindings takes and clears the flags under the lock, then writes
 * the text when either bit is set.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.valnonix.paysdk.servicelayout.BR;
import cn.valnonix.paysdk.servicelayout.R;

public class DialogRemarkFriendBindingImpl extends DialogRemarkFriendBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 2 of the bindings array is found by id; slot 1, the input, is found through its
        // binding tag, and slot 0 is the root.
        sViewsWithIds.put(R.id.tv_confirm, 2);
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public DialogRemarkFriendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private DialogRemarkFriendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // The binding tags are cleared once the views are mapped.
        this.etRemarkName.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other variable id returns false, telling the caller that this layout does not
        // declare it.
        if (BR.remarkName == variableId) {
            setRemarkName((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setRemarkName(@Nullable String RemarkName) {
        this.mRemarkName = RemarkName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.remarkName);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // remarkName is a plain String with no observable fields, so no field change ever needs a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The remark name fills the input, so an existing remark can be edited.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.etRemarkName, mRemarkName);
        }
    }
}
