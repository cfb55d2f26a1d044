/*
 * Generated data binding that shows a friend's nickname in a search-result row and keeps it
 * current as the bound FriendListBean changes. Setting the bean or receiving a property change
 * sets bits in mDirtyFlags under a lock and requests a rebind. executeBindings later takes and
 * clears those bits, then writes the nickname into tvNickName. The portrait image view is only
 * looked up here and is never bound to data.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.valnonix.paysdk.servicelayout.BR;
import cn.valnonix.paysdk.servicelayout.R;

public class ItemSearchResultFriendsListBindingImpl extends ItemSearchResultFriendsListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the portrait view's id to slot 2 of the array from mapBindings, so it is found by
        // id rather than by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_portrait, 2);
    }

    public ItemSearchResultFriendsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of view slots: 0 for the root container, 1 for the nickname text
        // view, 2 for the portrait.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSearchResultFriendsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; the bean is watched in slot 0 through
        // updateRegistration.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (cn.valnonix.paysdk.servicebase.view.custom.YLCircleImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.container.setTag(null);
        this.tvNickName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by flag 2 alone, which
                // makes the next executeBindings refresh everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.listBean == variableId) {
            setListBean((cn.valnonix.paysdk.servicebase.bean.FriendListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListBean(@Nullable cn.valnonix.paysdk.servicebase.bean.FriendListBean ListBean) {
        // Registers the new bean in observer slot 0, so its property changes come back through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ListBean);
        this.mListBean = ListBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, so any other id returns false and causes no
                // rebind.
                return onChangeListBean((cn.valnonix.paysdk.servicebase.bean.FriendListBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListBean(cn.valnonix.paysdk.servicebase.bean.FriendListBean ListBean, int fieldId) {
        // BR._all means the whole bean changed, so it is treated like a new bean (flag 0); a
        // change to userNickName alone sets flag 1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.userNickName) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them in one locked step, so a change that arrives during
            // binding sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String listBeanUserNickName = null;
        cn.valnonix.paysdk.servicebase.bean.FriendListBean listBean = mListBean;

        // The mask 0x7 covers all three flags. For example, setListBean after invalidateAll leaves
        // 0x5, and 0x5 & 0x7 is non-zero, so the text is read and set.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null bean the nickname stays null and the text view is given null.
                if (listBean != null) {
                    // read listBean.userNickName
                    listBeanUserNickName = listBean.getUserNickName();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.tvNickName, listBeanUserNickName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listBean
        flag 1 (0x2L): listBean.userNickName
        flag 2 (0x4L): null
    flag mapping end*/
}
