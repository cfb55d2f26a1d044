/*
 * Concrete binding for the widget layout with a delete icon. Static tables tell mapBindings where
 * each view and the included title land, and the constructor casts that array into the base
 * fields. One long of dirty bits, guarded by synchronized(this), is set by invalidateAll and
 * onFieldChange, read by hasPendingBindings and cleared by executeBindings, which then runs the
 * title's own bindings. With no variables of its own, this binding only passes work through to the
 * included title.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.valnonix.paysdk.servicebase.R;
import cn.valnonix.paysdk.servicebase.databinding.CommonTitleBinding;
import cn.valnonix.paysdk.servicelayout.BR;

import com.youth.banner.Banner;

public class FullImageSlideFriendCircleWidgetBindingImpl extends FullImageSlideFriendCircleWidgetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to four binding slots; the include inside slot 0, the root container, places the
        // common_title binding in slot 1. This R is servicebase's, which owns common_title, while
        // the ids below use servicelayout's R.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"common_title"},
            new int[] {1},
            new int[] {R.layout.common_title});
        // These views are found by id: the delete icon in slot 2 and the banner in slot 3, the
        // reverse of the order the base constructor takes them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.valnonix.paysdk.servicelayout.R.id.iv_delete, 2);
        sViewsWithIds.put(cn.valnonix.paysdk.servicelayout.R.id.banner, 3);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll sets the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FullImageSlideFriendCircleWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FullImageSlideFriendCircleWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; id 0 is the title binding that
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (Banner) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[2]
            , (CommonTitleBinding) bindings[1]
            );
        // Clears the root container's tag, then tags the root with this binding so looking up that
        // view returns this instance.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: a pending title bit 0x1 is replaced by the
                // full-rebind bit 0x2, which covers it.
                mDirtyFlags = 0x2L;
        }
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding's own bits are clear here, but pending work in the included title still
        // counts.
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the title, is observed; other ids return false.
                return onChangeTitle((CommonTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(CommonTitleBinding Title, int fieldId) {
        // Only an all-properties change of the title sets bit 0x1; a single-property change
        // returns false and leaves the flags as they were.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock keeps a change flagged during execution
            // in fresh bits instead of dropping it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Executes the title's pending bindings as part of this pass.
        executeBindingsOn(title);
    }
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
