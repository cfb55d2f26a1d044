/*
 * Binds a PostBean to a list-item layout: status text and color from isHidden, the content text, a
 * picture-count label, and one of four image arrangements picked by the size of the image list.
 * setData stores the bean, registers it as observed field 0 and sets dirty bit 0x1, while
 * invalidateAll sets bit 0x2. executeBindings then takes and clears the dirty bits under the
 * instance lock and rewrites every bound view when either bit is set. Extra bits OR-ed into its
 * local copy only decide which list entries and whether the avatar must be read before URLs are
 * assigned.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.valnonix.paysdk.servicebase.tools.ImageTools;
import cn.valnonix.paysdk.servicelayout.BR;
import cn.valnonix.paysdk.servicelayout.R;

public class ItemFriendCircleDetailListBindingLandImpl extends ItemFriendCircleDetailListBinding {

    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with an id but no binding expression, mapped to their slot in the 19-entry bindings
     * array: tv_date goes to 17 and bg_pic to 18.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_date, 17);
        sViewsWithIds.put(R.id.bg_pic, 18);
    }

    /**
     * Bit 0x1 means the bean changed and bit 0x2 means rebind everything; the constructor's
     * invalidateAll replaces the -1 start value before any bind runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and collects 19 views into an array, which the private
     * constructor unpacks by index.
     */
    public ItemFriendCircleDetailListBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    /**
     * The literal 1 is the number of observed local fields (only the bean, id 0); each cast takes
     * a view from its mapBindings slot, e.g. slot 0 is the root container and slot 18 is bg_pic.
     */
    private ItemFriendCircleDetailListBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (View) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.Group) bindings[1]
                , (androidx.constraintlayout.widget.Group) bindings[6]
                , (androidx.constraintlayout.widget.Group) bindings[10]
                , (ImageView) bindings[5]
                , (ImageView) bindings[2]
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (ImageView) bindings[13]
                , (ImageView) bindings[7]
                , (ImageView) bindings[9]
                , (ImageView) bindings[8]
                , (ImageView) bindings[11]
                , (ImageView) bindings[12]
                , (TextView) bindings[16]
                , (TextView) bindings[14]
                , (TextView) bindings[17]
                , (TextView) bindings[15]
        );
        // Clears the tags that mapBindings used to find these bound views.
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
        // Marks the root as owned by this binding; invalidateAll then forces the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs: bit 0x2 alone is enough because executeBindings tests the mask 0x3.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set by setData, a bean change or invalidateAll, until
     * executeBindings clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.data is accepted; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((cn.valnonix.paysdk.servicebase.bean.PostBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registers the bean as observed field 0 before storing it, so its change callbacks reach
     * onFieldChange; a null bean binds as an empty post.
     */
    @Override
    public void setData(@Nullable cn.valnonix.paysdk.servicebase.bean.PostBean Data) {
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    /**
     * Only local field 0, the bean, is registered; any other id returns false and causes no
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((cn.valnonix.paysdk.servicebase.bean.PostBean) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object change (BR._all) marks the item dirty and returns true; a
     * single-property change returns false and the views keep their old values.
     */
    private boolean onChangeData(cn.valnonix.paysdk.servicebase.bean.PostBean Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a setData arriving during this pass sets fresh
        // bits and requests its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataContent = null;
        int groupImgsFourVis = 0;
        java.lang.String ivFourFourUrl = null;
        java.lang.String ivFourOneUrl = null;
        int groupImgsTwoVis = 0;
        java.lang.String ivTwoTwoUrl = null;
        java.lang.String ivTwoOneUrl = null;
        int groupImgsThreeVis = 0;
        java.lang.String ivFourTwoUrl = null;
        java.lang.String ivThreeThreeUrl = null;
        java.lang.String ivThreeTwoUrl = null;
        java.lang.String image0 = null;
        java.lang.String ivThreeOneUrl = null;
        java.lang.String statusStr = null;
        java.lang.String image1 = null;
        java.lang.String image3 = null;
        java.lang.String ivFourThreeUrl = null;
        java.lang.String image2 = null;
        boolean dataIsHidden = false;
        cn.valnonix.paysdk.servicebase.bean.PostBean data = mData;
        java.util.List<java.lang.String> dataImageList = null;
        java.lang.String dataAvatar = null;
        int ivOneOneVis = 0;
        java.lang.String ivOneOneUrl = null;
        boolean isEqualsImgCount1 = false;
        boolean isEqualsImgCount4 = false;
        boolean isEqualsImgCount2 = false;
        boolean isEqualsImgCount3 = false;
        int statusColor = 0;
        int imgSize = 0;
        java.lang.String picNumStr = null;

        // Either bit 0x1 or 0x2 leads here; with a null bean every read is skipped, so hidden
        // stays false, the success text shows and imgSize stays 0.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                // read data.content
                dataContent = data.getContent();
                // read data.imageList
                dataImageList = data.getImageList();
                // read data.isHidden()
                dataIsHidden = data.isHidden();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataIsHidden) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x400L;
                }
            }
            if (dataIsHidden) {
                statusStr = tvCheckStatus.getResources().getString(R.string.publish_illegal);
            } else {
                statusStr = tvCheckStatus.getResources().getString(R.string.publish_success);
            }
            if (dataIsHidden) {
                statusColor = getColorFromResource(tvCheckStatus, R.color.color_ff0018);
            } else {
                statusColor = getColorFromResource(tvCheckStatus, R.color.color_2eb014);
            }
            if (dataImageList != null) {
                // read data.imageList.size()
                imgSize = dataImageList.size();
            }

            // At most one size flag is true, and none for 0 images; e.g. 3 images set only
            // isEqualsImgCount3.
            isEqualsImgCount1 = ((imgSize) == (1));
            // The label formats the full size, even when more than four images exist and only four
            // are shown.
            picNumStr = tvPicNum.getResources().getString(R.string.circle_pic_num, imgSize);
            // four or more images use the four-image grid
            isEqualsImgCount4 = ((imgSize) >= (4));
            isEqualsImgCount2 = ((imgSize) == (2));
            isEqualsImgCount3 = ((imgSize) == (3));
            // Per size flag, true bits mean its views take list entries and false bits mean they
            // take the avatar; the masks below read these bits to decide what to fetch.
            if ((dirtyFlags & 0x3L) != 0) {
                if (isEqualsImgCount1) {
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isEqualsImgCount4) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x20000000L;
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x10000000L;
                    dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isEqualsImgCount2) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x800000L;
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isEqualsImgCount3) {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x8000000L;
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x4000000L;
                    dirtyFlags |= 0x40000000L;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so only the arrangement matching the size
            // shows; with 0 images all four stay gone.
            ivOneOneVis = ((isEqualsImgCount1) ? (0) : (8));
            groupImgsFourVis = ((isEqualsImgCount4) ? (0) : (8));
            groupImgsTwoVis = ((isEqualsImgCount2) ? (0) : (8));
            groupImgsThreeVis = ((isEqualsImgCount3) ? (0) : (8));
        }
        // 0x145451140 is the OR of all false-branch bits, so the avatar is read whenever some slot
        // falls back to it; with at most one size flag true, that is every full pass.
        if ((dirtyFlags & 0x145451140L) != 0) {
            if (data != null) {
                // read data.avatar
                dataAvatar = data.getAvatar();
            }
        }
        // Index 3 is read only on the four-or-more branch, which guarantees at least four entries.
        if ((dirtyFlags & 0x80000L) != 0) {
            // read data.imageList.get(3)
            if (dataImageList != null) {
                image3 = dataImageList.get(3);
            }
        }
        // 0xa000080 joins the true bits of the two-, three- and four-image branches, each having
        // at least two entries.
        if ((dirtyFlags & 0xa000080L) != 0) {
            if (dataImageList != null) {
                image1 = dataImageList.get(1);
            }
        }
        // 0x80000200 is set only by the three- or four-image branch, so index 2 exists.
        if ((dirtyFlags & 0x80000200L) != 0) {
            if (dataImageList != null) {
                image2 = dataImageList.get(2);
            }
        }
        // 0x200822000 covers every true branch (1, 2, 3 or 4+ images), so index 0 is read whenever
        // any arrangement shows.
        if ((dirtyFlags & 0x200822000L) != 0){
            if (dataImageList != null) {
                image0 = dataImageList.get(0);
            }
        }

        // Each view takes a list entry only when its arrangement is active, else the avatar; e.g.
        // with 2 images ivTwoOne gets image0, ivTwoTwo gets image1, and ivOneOne plus the three-
        // and four-image views get the avatar.
        if ((dirtyFlags & 0x3L) != 0) {
            ivFourTwoUrl = ((isEqualsImgCount4) ? (image1) : (dataAvatar));
            ivFourThreeUrl = ((isEqualsImgCount4) ? (image2) : (dataAvatar));
            ivThreeOneUrl = ((isEqualsImgCount3) ? (image0) : (dataAvatar));
            ivOneOneUrl = ((isEqualsImgCount1) ? (image0) : (dataAvatar));
            ivFourFourUrl = ((isEqualsImgCount4) ? (image3) : (dataAvatar));
            ivTwoOneUrl = ((isEqualsImgCount2) ? (image0) : (dataAvatar));
            ivTwoTwoUrl = ((isEqualsImgCount2) ? (image1) : (dataAvatar));
            ivThreeTwoUrl = ((isEqualsImgCount3) ? (image1) : (dataAvatar));
            ivThreeThreeUrl = ((isEqualsImgCount3) ? (image2) : (dataAvatar));
            ivFourOneUrl = ((isEqualsImgCount4) ? (image0) : (dataAvatar));
        }
        // Hidden groups are written too, so images from an earlier bean are always overwritten.
        if ((dirtyFlags & 0x3L) != 0) {
            this.groupImgsFour.setVisibility(groupImgsFourVis);
            this.groupImgsThree.setVisibility(groupImgsThreeVis);
            this.groupImgsTwo.setVisibility(groupImgsTwoVis);
            ImageTools.loadImage(this.ivFourFour,  ivFourFourUrl);
            ImageTools.loadImage(this.ivFourOne,  ivFourOneUrl);
            ImageTools.loadImage(this.ivFourThree,  ivFourThreeUrl);
            ImageTools.loadImage(this.ivFourTwo,  ivFourTwoUrl);
            ImageTools.loadImage(this.ivOneOne,  ivOneOneUrl);
            this.ivOneOne.setVisibility(ivOneOneVis);
            ImageTools.loadImage(this.ivThreeOne,  ivThreeOneUrl);
            ImageTools.loadImage(this.ivThreeThree,  ivThreeThreeUrl);
            ImageTools.loadImage(this.ivThreeTwo,  ivThreeTwoUrl);
            ImageTools.loadImage(this.ivTwoOne,  ivTwoOneUrl);
            ImageTools.loadImage(this.ivTwoTwo,  ivTwoTwoUrl);
            // Text and color come from the same isHidden flag, so they change together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCheckStatus, statusStr);
            this.tvCheckStatus.setTextColor(statusColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, dataContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPicNum, picNumStr);
        }
    }
}
