/*
 * Binds a PostBean to a list-item view: the post text, an image-count label, a status label whose
 * text and color follow isHidden(), and one of several image layouts chosen by the size of the
 * image list. setData, invalidateAll and observable callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object's lock and
 * writes every bound view in one pass. Each image view shows a list item when its layout's size
 * test holds (exactly 1, 2 or 3, or 4 and over), otherwise the avatar.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.valnonix.paysdk.servicelayout.BR;
import cn.valnonix.paysdk.servicelayout.R;

public class ItemFriendCircleDetailListBindingImpl extends ItemFriendCircleDetailListBinding  {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views reached by resource id only; mapBindings puts them at the given indices of the
     * bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // tv_date and bg_pic land at slots 17 and 18, and executeBindings never writes either of
        // them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_date, 17);
        sViewsWithIds.put(R.id.bg_pic, 18);
    }
    /**
     * Bit 0x1 means the data changed and bit 0x2 means invalidate everything. The -1 start sets
     * every bit, so hasPendingBindings is true even before the constructor's invalidateAll
     * replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemFriendCircleDetailListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the length of the bindings array, covering indices 0 through 18, the highest slot
        // used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Unpacks the mapped views by index into the superclass fields; the index order must match the
     * superclass constructor's parameter order.
     */
    private ItemFriendCircleDetailListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, matching the single slot 0 registered in
        // setData.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            );
        // Clears the tag on each view that mapBindings located, leaving only the root tagged via
        // setRootTag.
        this.container.setTag(null);
        this.groupImgsFour.setTag(null);
        this.groupImgsThree.setTag(null);
        this.groupImgsTwo.setTag(null);
        this.ivFourFour.setTag(null);
        this.ivFourOne.setTag(null);
        this.ivFourThree.setTag(null);
        this.ivFourTwo.setTag(null);
        this.ivOneOne.setTag(null);
        this.ivThreeOne.setTag(null);
        this.ivThreeThree.setTag(null);
        this.ivThreeTwo.setTag(null);
        this.ivTwoOne.setTag(null);
        this.ivTwoTwo.setTag(null);
        this.tvCheckStatus.setTag(null);
        this.tvContent.setTag(null);
        this.tvPicNum.setTag(null);
        setRootTag(root);
        // Guarantees the first executeBindings runs the full recompute under the 0x3 mask.
        invalidateAll();
    }

    /**
     * Requests a rebind of every view regardless of what changed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; dropping a pending 0x1 loses nothing because 0x2 alone
                // passes the same 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports whether a rebind is queued; after construction the field only ever holds the bits
     * 0x1 and 0x2, because branch bits live in executeBindings' local copy.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used with BR ids; returns false for any id it does not own.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data is accepted; passing an object that is not a PostBean throws
        // ClassCastException from the cast.
        if (BR.data == variableId) {
            setData((cn.valnonix.paysdk.servicebase.bean.PostBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swaps the bound bean, marks it dirty and schedules a rebind.
     */
    @Override
    public void setData(@Nullable cn.valnonix.paysdk.servicebase.bean.PostBean Data) {
        // Moves the slot 0 listener to the new bean, so later onFieldChange calls with
        // localFieldId 0 refer to it.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that the data variable itself was replaced.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change; slot 0 is the only slot, so any other
     * id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((cn.valnonix.paysdk.servicebase.bean.PostBean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks the item dirty; a change to one named property
     * returns false and triggers no rebind.
     */
    private boolean onChangeData(cn.valnonix.paysdk.servicebase.bean.PostBean Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Recomputes every derived value from the flag snapshot and then writes the views in one pass.
     */
    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a setData arriving mid-bind sets fresh bits for
        // the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults survive when data is null: null strings, isHidden false and image count
        // 0.
        java.lang.String dataContent = null;
        java.lang.String dataIsHiddenTvCheckStatusAndroidStringPublishIllegalTvCheckStatusAndroidStringPublishSuccess = null;
        int dataImageListSizeInt2ViewVISIBLEViewGONE = 0;
        boolean dataImageListSizeInt1 = false;
        java.lang.String dataAvatar = null;
        java.lang.String tvPicNumAndroidStringCirclePicNumDataImageListSize = null;
        java.lang.String dataImageListSizeInt4DataImageListGetInt1DataAvatar = null;
        java.lang.String dataImageListSizeInt4DataImageListGetInt2DataAvatar = null;
        boolean dataImageListSizeInt4 = false;
        int dataIsHiddenTvCheckStatusAndroidColorColorFf0018TvCheckStatusAndroidColorColor2eb014 = 0;
        java.util.List<java.lang.String> dataImageList = null;
        java.lang.String dataImageListGetInt3 = null;
        java.lang.String dataImageListGetInt1 = null;
        java.lang.String dataImageListSizeInt3DataImageListGetInt0DataAvatar = null;
        int dataImageListSizeInt1ViewVISIBLEViewGONE = 0;
        boolean dataImageListSizeInt2 = false;
        java.lang.String dataImageListSizeInt1DataImageListGetInt0DataAvatar = null;
        java.lang.String dataImageListSizeInt4DataImageListGetInt3DataAvatar = null;
        int dataImageListSizeInt3ViewVISIBLEViewGONE = 0;
        cn.valnonix.paysdk.servicebase.bean.PostBean data = mData;
        java.lang.String dataImageListSizeInt2DataImageListGetInt0DataAvatar = null;
        boolean dataIsHidden = false;
        java.lang.String dataImageListSizeInt2DataImageListGetInt1DataAvatar = null;
        java.lang.String dataImageListSizeInt3DataImageListGetInt1DataAvatar = null;
        int dataImageListSizeInt4ViewVISIBLEViewGONE = 0;
        java.lang.String dataImageListSizeInt3DataImageListGetInt2DataAvatar = null;
        int dataImageListSize = 0;
        boolean dataImageListSizeInt3 = false;
        java.lang.String dataImageListSizeInt4DataImageListGetInt0DataAvatar = null;
        java.lang.String dataImageListGetInt2 = null;
        java.lang.String dataImageListGetInt0 = null;

        // Either bit 0x1 or bit 0x2 forces the full recompute; the later masks only test bits
        // added below.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null data, the status shows the publish_success text and color and the
                // count label reads 0.
                if (data != null) {
                    // read data.content
                    dataContent = data.getContent();
                    // read data.imageList
                    dataImageList = data.getImageList();
                    // read data.isHidden()
                    dataIsHidden = data.isHidden();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // Branch bits are added only to the local snapshot and steer which reads happen
                // further down.
                if(dataIsHidden) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x400L;
                }
            }
            // A null list leaves the size at 0, so all four size tests fail and every image slot
            // falls back to the avatar.
            if (dataImageList != null) {
                // read data.imageList.size()
                dataImageListSize = dataImageList.size();
            }
                // read data.isHidden() ? publish_illegal : publish_success
                dataIsHiddenTvCheckStatusAndroidStringPublishIllegalTvCheckStatusAndroidStringPublishSuccess = ((dataIsHidden) ? (tvCheckStatus.getResources().getString(R.string.publish_illegal)) : (tvCheckStatus.getResources().getString(R.string.publish_success)));
                // read data.isHidden() ? color_ff0018 : color_2eb014
                dataIsHiddenTvCheckStatusAndroidColorColorFf0018TvCheckStatusAndroidColorColor2eb014 = ((dataIsHidden) ? (getColorFromResource(tvCheckStatus, R.color.color_ff0018)) : (getColorFromResource(tvCheckStatus, R.color.color_2eb014)));
                dataImageListSizeInt1 = dataImageListSize == 1;
                // The count is passed as a format argument to circle_pic_num, for example 0 for a
                // null list.
                tvPicNumAndroidStringCirclePicNumDataImageListSize = tvPicNum.getResources().getString(R.string.circle_pic_num, dataImageListSize);
                // Unlike the exact tests, this one is open-ended: a list of 6 uses the four-image
                // layout and shows items 0 to 3.
                dataImageListSizeInt4 = dataImageListSize >= 4;
                dataImageListSizeInt2 = dataImageListSize == 2;
                dataImageListSizeInt3 = dataImageListSize == 3;
            if((dirtyFlags & 0x3L) != 0) {
                // Bits from the true branch request list items and bits from the else branch
                // request the avatar, so only the values each slot needs are read.
                if(dataImageListSizeInt1) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // The true branch sets bits tested by the get(0) through get(3) blocks; the else
                // branch sets bits in the avatar mask.
                if(dataImageListSizeInt4) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x100000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataImageListSizeInt2) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataImageListSizeInt3) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x40000000L;
                }
            }
                // At most one of the four size tests can hold, so at most one layout is VISIBLE;
                // for an empty list all are GONE.
                dataImageListSizeInt1ViewVISIBLEViewGONE = ((dataImageListSizeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                dataImageListSizeInt4ViewVISIBLEViewGONE = ((dataImageListSizeInt4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                dataImageListSizeInt2ViewVISIBLEViewGONE = ((dataImageListSizeInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                dataImageListSizeInt3ViewVISIBLEViewGONE = ((dataImageListSizeInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The mask is the union of the else-branch bits, for example 0x40 for size under 4 and
        // 0x10000 for size not 1, so the avatar is read when any slot falls back to it.
        if ((dirtyFlags & 0x145451140L) != 0) {



                if (data != null) {
                    // read data.avatar
                    dataAvatar = data.getAvatar();
                }
        }
        // get(3) runs only under bit 0x80000, set when size is 4 or more, so it never indexes past
        // a shorter list.
        if ((dirtyFlags & 0x80000L) != 0) {



                if (dataImageList != null) {
                    // read data.imageList.get(3)
                    dataImageListGetInt3 = dataImageList.get(3);
                }
        }
        // 0x80 (size of 4 or more), 0x2000000 (size 2) and 0x8000000 (size 3) each guarantee that
        // index 1 exists.
        if ((dirtyFlags & 0xa000080L) != 0) {



                if (dataImageList != null) {
                    // read data.imageList.get(1)
                    dataImageListGetInt1 = dataImageList.get(1);
                }
        }
        // 0x200 (size of 4 or more) and 0x80000000 (size 3) each guarantee that index 2 exists.
        if ((dirtyFlags & 0x80000200L) != 0) {



                if (dataImageList != null) {
                    // read data.imageList.get(2)
                    dataImageListGetInt2 = dataImageList.get(2);
                }
        }
        // Index 0 is needed by every layout: 0x20000 (size 1), 0x800000 (size 2), 0x2000 (size 3)
        // and 0x200000000 (size of 4 or more).
        if ((dirtyFlags & 0x200822000L) != 0) {



                if (dataImageList != null) {
                    // read data.imageList.get(0)
                    dataImageListGetInt0 = dataImageList.get(0);
                }
        }
        // Each slot takes its list item when its layout's size test holds, otherwise the avatar.
        // With list items a, b, c the three-image slots get a, b, c, while the one, two and
        // four-image slots all get the avatar.
        if ((dirtyFlags & 0x3L) != 0) {



                // read if true: data.imageList.get(1) else data.avatar
                dataImageListSizeInt4DataImageListGetInt1DataAvatar = ((dataImageListSizeInt4) ? (dataImageListGetInt1) : (dataAvatar));
                // read if true: data.imageList.get(2) else data.avatar
                dataImageListSizeInt4DataImageListGetInt2DataAvatar = ((dataImageListSizeInt4) ? (dataImageListGetInt2) : (dataAvatar));
                // read if true: data.imageList.get(0) else data.avatar
                dataImageListSizeInt3DataImageListGetInt0DataAvatar = ((dataImageListSizeInt3) ? (dataImageListGetInt0) : (dataAvatar));
                // read if true: data.imageList.get(0) else data.avatar
                dataImageListSizeInt1DataImageListGetInt0DataAvatar = ((dataImageListSizeInt1) ? (dataImageListGetInt0) : (dataAvatar));
                // read if true: data.imageList.get(3) else data.avatar
                dataImageListSizeInt4DataImageListGetInt3DataAvatar = ((dataImageListSizeInt4) ? (dataImageListGetInt3) : (dataAvatar));
                // read if true: data.imageList.get(0) else data.avatar
                dataImageListSizeInt2DataImageListGetInt0DataAvatar = ((dataImageListSizeInt2) ? (dataImageListGetInt0) : (dataAvatar));
                // read if true: data.imageList.get(1) else data.avatar
                dataImageListSizeInt2DataImageListGetInt1DataAvatar = ((dataImageListSizeInt2) ? (dataImageListGetInt1) : (dataAvatar));
                // read if true: data.imageList.get(1) else data.avatar
                dataImageListSizeInt3DataImageListGetInt1DataAvatar = ((dataImageListSizeInt3) ? (dataImageListGetInt1) : (dataAvatar));
                // read if true: data.imageList.get(2) else data.avatar
                dataImageListSizeInt3DataImageListGetInt2DataAvatar = ((dataImageListSizeInt3) ? (dataImageListGetInt2) : (dataAvatar));
                // read if true: data.imageList.get(0) else data.avatar
                dataImageListSizeInt4DataImageListGetInt0DataAvatar = ((dataImageListSizeInt4) ? (dataImageListGetInt0) : (dataAvatar));
        }
        // Every view is written on each full pass; no view is updated on its own.
        if ((dirtyFlags & 0x3L) != 0) {

            // Group views apply their visibility to the views they reference in the
            // ConstraintLayout.
            this.groupImgsFour.setVisibility(dataImageListSizeInt4ViewVISIBLEViewGONE);
            this.groupImgsThree.setVisibility(dataImageListSizeInt3ViewVISIBLEViewGONE);
            this.groupImgsTwo.setVisibility(dataImageListSizeInt2ViewVISIBLEViewGONE);
            cn.valnonix.paysdk.servicebase.tools.ImageTools.loadImage(this.ivFourFour, dataImageListSizeInt4DataImageListGetInt3DataAvatar);
            cn.valnonix.paysdk.servicebase.tools.ImageTools.loadImage(this.ivFourOne, dataImageListSizeInt4DataImageListGetInt0DataAvatar);
            cn.valnonix.paysdk.servicebase.tools.ImageTools.loadImage(this.ivFourThree, dataImageListSizeInt4DataImageListGetInt2DataAvatar);
            cn.valnonix.paysdk.servicebase.tools.ImageTools.loadImage(this.ivFourTwo, dataImageListSizeInt4DataImageListGetInt1DataAvatar);
            // The single-image view is not driven by a Group, so its own visibility is set on the
            // next line.
            cn.valnonix.paysdk.servicebase.tools.ImageTools.loadImage(this.ivOneOne, dataImageListSizeInt1DataImageListGetInt0DataAvatar);
            this.ivOneOne.setVisibility(dataImageListSizeInt1ViewVISIBLEViewGONE);
            cn.valnonix.paysdk.servicebase.tools.ImageTools.loadImage(this.ivThreeOne, dataImageListSizeInt3DataImageListGetInt0DataAvatar);
            cn.valnonix.paysdk.servicebase.tools.ImageTools.loadImage(this.ivThreeThree, dataImageListSizeInt3DataImageListGetInt2DataAvatar);
            cn.valnonix.paysdk.servicebase.tools.ImageTools.loadImage(this.ivThreeTwo, dataImageListSizeInt3DataImageListGetInt1DataAvatar);
            cn.valnonix.paysdk.servicebase.tools.ImageTools.loadImage(this.ivTwoOne, dataImageListSizeInt2DataImageListGetInt0DataAvatar);
            cn.valnonix.paysdk.servicebase.tools.ImageTools.loadImage(this.ivTwoTwo, dataImageListSizeInt2DataImageListGetInt1DataAvatar);
            // Text and color both come from isHidden(), so the label and its color always change
            // together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCheckStatus, dataIsHiddenTvCheckStatusAndroidStringPublishIllegalTvCheckStatusAndroidStringPublishSuccess);
            this.tvCheckStatus.setTextColor(dataIsHiddenTvCheckStatusAndroidColorColorFf0018TvCheckStatusAndroidColorColor2eb014);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, dataContent);
            // Shows the formatted image count built above, including 0 for a missing list.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPicNum, tvPicNumAndroidStringCirclePicNumDataImageListSize);
        }
    }
}
