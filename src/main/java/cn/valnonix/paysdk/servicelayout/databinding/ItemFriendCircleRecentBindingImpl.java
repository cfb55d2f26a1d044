/*
 * Binds one recent-post cell by loading the pic string into ivPortrait through ImageTools. setPic
 * sets dirty bit 0x1 and invalidateAll sets 0x2. executeBindings reads and clears both bits under
 * the lock, and loads the image when either bit was set.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import cn.valnonix.paysdk.servicebase.tools.ImageTools;
import cn.valnonix.paysdk.servicelayout.BR;

public class ItemFriendCircleRecentBindingImpl extends ItemFriendCircleRecentBinding {

    private long mDirtyFlags = -1L;

    public ItemFriendCircleRecentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Both views are located through their binding tags, so no id map is passed; slot 0 is the
        // root container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private ItemFriendCircleRecentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            );
        this.container.setTag(null);
        this.ivPortrait.setTag(null);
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
        // Only BR.pic is accepted; any other id returns false.
        if (BR.pic == variableId) {
            setPic((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPic(@Nullable String Pic) {
        this.mPic = Pic;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pic);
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
            mDirtyFlags = 0;
        }
        // Either bit triggers a load, so the first pass after construction loads mPic even before
        // setPic has been called.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageTools.loadImage(this.ivPortrait, mPic);
        }
    }
}
