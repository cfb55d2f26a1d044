/*
 * Binds a cover image string and a user-info bean to the views of the item_friend_circle_detail
 * layout. Each setter stores its value, sets one bit in mDirtyFlags under a lock and requests a
 * rebind. executeBindings later takes and clears those bits and refreshes only the views that
 * depend on them. The cover bit drives the cover image, the userInfo bit drives the avatar and
 * name text, and the bit set by invalidateAll refreshes both groups.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.valnonix.paysdk.servicelayout.BR;
import cn.valnonix.paysdk.servicelayout.R;

public class ItemFriendCircleDetailBindingImpl extends ItemFriendCircleDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only iv_publish is found by its id, into slot 4 of the five-slot bindings array; the
        // other bound views are found through their layout tags.
        sViewsWithIds.put(R.id.iv_publish, 4);
    }

    public ItemFriendCircleDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemFriendCircleDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags mapBindings used to find these four views; iv_publish was found by id
        // and is left alone.
        this.container.setTag(null);
        this.ivCover.setTag(null);
        this.userAvatar.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills every view even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 overlaps both masks in executeBindings (0x6 and
                // 0x5), so the next pass refreshes the cover and the user views.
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
        if (BR.cover == variableId) {
            setCover((java.lang.String) variable);
        }
        else if (BR.userInfo == variableId) {
            setUserInfo((cn.valnonix.paysdk.servicebase.bean.UserInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCover(@Nullable java.lang.String Cover) {
        this.mCover = Cover;
        synchronized(this) {
            // Bit 0x1 passes only the 0x5 test, so a new cover reloads the cover image without
            // touching the avatar or the name.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cover);
        super.requestRebind();
    }
    @Override
    public void setUserInfo(@Nullable cn.valnonix.paysdk.servicebase.bean.UserInfoBean UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            // Bit 0x2 passes only the 0x6 test: for example 0x2 & 0x5 is 0, so the cover image is
            // not reloaded.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched here (the local field count passed to super is 0), so
        // no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setter that runs during this
            // pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cover = mCover;
        java.lang.String toolsRemarkNameUserInfoAccidUserInfoNickName = null;
        cn.valnonix.paysdk.servicebase.bean.UserInfoBean userInfo = mUserInfo;
        java.lang.String userInfoUserAvatar = null;
        java.lang.String userInfoAccid = null;
        java.lang.String userInfoNickName = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null userInfo the avatar, accid and nick name stay null, and those nulls
                // are still passed to remarkName and the avatar loader.
                if (userInfo != null) {
                    // read userInfo.userAvatar
                    userInfoUserAvatar = userInfo.getUserAvatar();
                    // read userInfo.accid
                    userInfoAccid = userInfo.getAccid();
                    // read userInfo.nick_name
                    userInfoNickName = userInfo.getNick_name();
                }

                // read Tools.remarkName(userInfo.getAccid(),userInfo.getNick_name())
                toolsRemarkNameUserInfoAccidUserInfoNickName = cn.valnonix.paysdk.servicebase.tools.Tools.remarkName(userInfoAccid, userInfoNickName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            cn.valnonix.paysdk.servicebase.tools.ImageTools.loadImage(this.ivCover, cover, getDrawableFromResource(this.ivCover, R.drawable.panda_icon_loading), this.ivCover.getResources().getString(R.string.chat_default));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // getDimension returns the dp_7 dimension already converted to pixels for this view's
            // resources.
            cn.valnonix.paysdk.servicebase.tools.ImageTools.loadRadiusImage(this.userAvatar, userInfoUserAvatar, getDrawableFromResource(this.userAvatar, R.drawable.icon_headportrait), this.userAvatar.getResources().getDimension(R.dimen.dp_7));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, toolsRemarkNameUserInfoAccidUserInfoNickName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cover
        flag 1 (0x2L): userInfo
        flag 2 (0x4L): null
    flag mapping end*/
}
