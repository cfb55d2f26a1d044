/*
 * Binds one list row to an ApplyStatusBean. It shows the avatar, the nickname and the request
 * text, and it uses the bean's applyStatus to choose which of the accept, refuse and status views
 * appear and what the status view says. The setters and the bean's property callbacks only set
 * bits in mDirtyFlags and ask for a rebind. executeBindings later reads and clears those bits and
 * updates only the views whose inputs changed. Bit 0x1 marks a new bean, 0x2 the avatar, 0x4 the
 * user, 0x8 applyStatus and 0x10 a full refresh; higher bits are set only inside executeBindings,
 * to steer which derived values get computed.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.valnonix.paysdk.servicelayout.BR;
import cn.valnonix.paysdk.servicelayout.R;

public class ItemFriendsListAddStatusBindingImpl extends ItemFriendsListAddStatusBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, so the row reports pending work before the constructor's
     * invalidateAll runs. Every write, and the read-and-clear in executeBindings, happens under
     * the instance lock.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemFriendsListAddStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the number of views in the layout. mapBindings fills the array by index, and
        // the private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemFriendsListAddStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. The bean is the only one, registered as
        // field 0 in setApplyStatusBean.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.container.setTag(null);
        this.ivPortrait.setTag(null);
        this.tvAccept.setTag(null);
        this.tvAddReason.setTag(null);
        this.tvHasAdded.setTag(null);
        this.tvNickName.setTag(null);
        this.tvRefuse.setTag(null);
        setRootTag(root);
        // Makes the first pass bind every view even before a bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any other pending input bits. This loses
                // nothing, because 0x10 is part of each input mask that executeBindings tests
                // (0x1f, 0x13, 0x19, 0x15 and 0x11).
                mDirtyFlags = 0x10L;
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
        // Any other variable id leaves the binding untouched and returns false.
        if (BR.applyStatusBean == variableId) {
            setApplyStatusBean((cn.valnonix.paysdk.servicebase.bean.ApplyStatusBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setApplyStatusBean(@Nullable cn.valnonix.paysdk.servicebase.bean.ApplyStatusBean ApplyStatusBean) {
        // Registering first moves the property listener from any previous bean to the new one, so
        // the new bean's later property changes reach onFieldChange as local field 0.
        updateRegistration(0, ApplyStatusBean);
        this.mApplyStatusBean = ApplyStatusBean;
        synchronized(this) {
            // Bit 0x1 alone selects every bean-derived view, since it is part of each read mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.applyStatusBean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the only registered field; any other id is reported as unhandled.
                return onChangeApplyStatusBean((cn.valnonix.paysdk.servicebase.bean.ApplyStatusBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeApplyStatusBean(cn.valnonix.paysdk.servicebase.bean.ApplyStatusBean ApplyStatusBean, int fieldId) {
        // _all is treated like a new bean. Any property id not matched below, applyContent
        // included, returns false and sets no bit. A change notified only for applyContent
        // therefore leaves tvAddReason stale until the bean is replaced or invalidateAll runs.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == BR.avatar) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == BR.user) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == BR.applyStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A change that lands while the views are being updated
        // sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int refusedStatusColor = 0;
        java.lang.String hasAddedText = null;
        cn.valnonix.paysdk.servicebase.bean.ApplyStatusBean applyStatusBean = mApplyStatusBean;
        boolean isStatus1 = false;
        int hasAddedColor = 0;
        java.lang.String avatar = null;
        int tvHasAddedVisibility = 0;
        java.lang.String applyStatus = null;
        java.lang.String user = null;
        int tvAcceptVisibility = 0;
        java.lang.String refusedText = null;
        int tvRefuseVisibility = 0;
        java.lang.String applyContent = null;

        // 0x1f is the union of the five input bits. Each sub-mask below holds just the bits a view
        // depends on; for example, 0x13 reloads the avatar on a full refresh, a new bean or an
        // avatar change.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x13L) != 0) {
                if (applyStatusBean != null) {
                    // read applyStatusBean.avatar
                    avatar = applyStatusBean.getAvatar();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (applyStatusBean != null) {
                    // read applyStatusBean.applyStatus
                    applyStatus = applyStatusBean.getApplyStatus();
                }
                // Every test compares against a string resource. With a null bean, applyStatus
                // stays null and all four tests are false, so accept and refuse end up GONE and
                // tvHasAdded VISIBLE.
                boolean tvRefuseIsStatus0 = android.text.TextUtils.equals(tvRefuse.getResources().getString(R.string.status0), applyStatus);
                boolean tvAcceptIsStatus0 = android.text.TextUtils.equals(tvAccept.getResources().getString(R.string.status0), applyStatus);
                isStatus1 = android.text.TextUtils.equals(tvHasAdded.getResources().getString(R.string.status1), applyStatus);
                boolean tvHasAddedIsStatus0 = android.text.TextUtils.equals(tvHasAdded.getResources().getString(R.string.status0), applyStatus);
                if((dirtyFlags & 0x19L) != 0) {
                    if(tvRefuseIsStatus0) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(tvAcceptIsStatus0) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    // These derived bits route the next block. When applyStatus equals status1,
                    // the refused text and colour are never computed; otherwise 0x80 and 0x200
                    // request them.
                    if(isStatus1) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(tvHasAddedIsStatus0) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // accept and refuse are only shown while the request is pending
                tvRefuseVisibility = tvRefuseIsStatus0 ? View.VISIBLE : View.GONE;
                tvAcceptVisibility = tvAcceptIsStatus0 ? View.VISIBLE : View.GONE;
                // Uses the inverse of the accept and refuse test, so tvHasAdded is visible exactly
                // when both buttons are gone.
                tvHasAddedVisibility = tvHasAddedIsStatus0 ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (applyStatusBean != null) {
                    // read applyStatusBean.user
                    user = applyStatusBean.getUser();
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (applyStatusBean != null) {
                    // read applyStatusBean.applyContent
                    applyContent = applyStatusBean.getApplyContent();
                }
            }
        }
        // Reached only when isStatus1 was false, since 0x80 and 0x200 are set only in that branch.
        if ((dirtyFlags & 0x280L) != 0) {
                // read applyStatus.equals(@string/status2)
                boolean isStatus2 = android.text.TextUtils.equals(tvHasAdded.getResources().getString(R.string.status2), applyStatus);
            if((dirtyFlags & 0x200L) != 0) {
                if(isStatus2) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x80L) != 0) {
                if(isStatus2) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

            if ((dirtyFlags & 0x200L) != 0) {
                // Example: applyStatus equal to status2 gives color_eb3536; any other value that
                // is not status1, null included, gives color_ebb33a.
                refusedStatusColor = isStatus2 ? getColorFromResource(tvHasAdded, R.color.color_eb3536) : getColorFromResource(tvHasAdded, R.color.color_ebb33a);
            }
            if ((dirtyFlags & 0x80L) != 0) {
                // read applyStatus.equals(@string/status2) ? has_refused : be_refused
                refusedText = isStatus2 ? tvHasAdded.getResources().getString(R.string.has_refused) : tvHasAdded.getResources().getString(R.string.be_refused);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // With isStatus1 true, the text is has_added in color_ff999999. Otherwise the values
            // from the status2 block are used; they were filled because 0x80 and 0x200 were set in
            // the same branch.
            hasAddedText = isStatus1 ? tvHasAdded.getResources().getString(R.string.has_added) : refusedText;
            hasAddedColor = isStatus1 ? getColorFromResource(tvHasAdded, R.color.color_ff999999) : refusedStatusColor;
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // The possibly null avatar string is passed with the default portrait drawable and the
            // dp_8 dimension, which getDimension converts to pixels.
            cn.valnonix.paysdk.servicebase.tools.ImageTools.loadRadiusImage(this.ivPortrait, avatar, getDrawableFromResource(ivPortrait, R.drawable.icon_headportrait), ivPortrait.getResources().getDimension(R.dimen.dp_8));
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // All status-dependent views are written under the same 0x19 mask, so their
            // visibility, text and colour come from one applyStatus reading.
            this.tvAccept.setVisibility(tvAcceptVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHasAdded, hasAddedText);
            this.tvHasAdded.setTextColor(hasAddedColor);
            this.tvHasAdded.setVisibility(tvHasAddedVisibility);
            this.tvRefuse.setVisibility(tvRefuseVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddReason, applyContent);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Refreshed on a new bean, a user change or a full refresh, the bits in 0x15.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName, user);
        }
    }
}
