/*
 * Concrete binding for the text widget layout. The static tables tell mapBindings which slot each
 * view and the included title occupy, and the constructor casts that array into the base class's
 * fields. A single long of dirty bits, guarded by synchronized(this), records pending work:
 * invalidateAll and onFieldChange set it, hasPendingBindings reads it, and executeBindings clears
 * it before running the title's bindings. The layout has no variables of its own, so all binding
 * work passes through to the included title.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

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

public class FullImageSlideFriendCircleTextWidgetBindingImpl extends FullImageSlideFriendCircleTextWidgetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to five binding slots; the include inside slot 0, the root container, puts the
        // common_title binding in slot 1. The R here is servicebase's, which owns common_title,
        // while the view ids below are spelled with servicelayout's R.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"common_title"},
            new int[] {1},
            new int[] {R.layout.common_title});
        // These views are found by id and mapped to their slots: banner to 2, content text to 3,
        // fold text to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.valnonix.paysdk.servicelayout.R.id.banner, 2);
        sViewsWithIds.put(cn.valnonix.paysdk.servicelayout.R.id.tv_content, 3);
        sViewsWithIds.put(cn.valnonix.paysdk.servicelayout.R.id.tv_fold, 4);
    }
    /**
     * Starts with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FullImageSlideFriendCircleTextWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FullImageSlideFriendCircleTextWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; local id 0 is the title binding, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (Banner) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (CommonTitleBinding) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // Clears the tag on the root container, then tags the root with this binding so later
        // lookups of that view return this instance.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any pending title bit 0x1 is replaced by the
                // full-rebind bit 0x2, because a full rebind covers it.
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
        // The binding's own bits are zero at this point, but the title may still have pending work
        // that must be reported here.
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
                // Local field 0 is the included title; any other id is not observed and falls
                // through to false.
                return onChangeTitle((CommonTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(CommonTitleBinding Title, int fieldId) {
        // Only a change reported for all properties of the title sets bit 0x1; a change to any
        // single property returns false and leaves the flags untouched.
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
            // Reading and zeroing under the lock means a change flagged while bindings run lands
            // in fresh bits instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the title's pending bindings now, within this pass.
        executeBindingsOn(title);
    }
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
