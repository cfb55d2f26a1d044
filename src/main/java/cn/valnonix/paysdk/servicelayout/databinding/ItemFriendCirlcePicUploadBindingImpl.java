/*
 * Drives one upload cell from an observable ItemDownloadBean. setData registers the bean in slot 0
 * so its property changes reach onFieldChange, which sets bit 0x2; setData itself sets 0x1, and
 * invalidateAll sets 0x4. executeBindings snapshots and clears the flags under the lock and
 * returns early when none of the three bits is set. Otherwise it recomputes every group's
 * visibility, the progress and the picture from the current bean.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import cn.valnonix.paysdk.servicebase.tools.ImageTools;
import cn.valnonix.paysdk.servicelayout.BR;
import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.bean.ItemDownloadBean;

/**
 * Binding of item_friend_cirlce_pic_upload: without data the cell is the add tile; with data it
 * shows the picture, a progress bar while uploading (status 0) and the retry group on failure
 * (status 2).
 */
public class ItemFriendCirlcePicUploadBindingImpl extends ItemFriendCirlcePicUploadBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views without binding expressions are found by id in slots 6 to 10; slots 1 to 5 come
        // from binding tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.bg_failed, 6);
        sViewsWithIds.put(R.id.iv_add, 7);
        sViewsWithIds.put(R.id.iv_retry, 8);
        sViewsWithIds.put(R.id.tv_retry, 9);
        sViewsWithIds.put(R.id.view_add, 10);
    }
    private long mDirtyFlags = -1L;

    public ItemFriendCirlcePicUploadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private ItemFriendCirlcePicUploadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding tracks: the single bean registered
        // in setData.
        super(bindingComponent, root, 1
            , (View) bindings[6]
            , (Group) bindings[1]
            , (Group) bindings[2]
            , (Group) bindings[3]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[4]
            , (ProgressBar) bindings[5]
            , (TextView) bindings[9]
            , (View) bindings[10]
            );
        ((View) bindings[0]).setTag(null);
        this.groupAddPic.setTag(null);
        this.groupPic.setTag(null);
        this.groupRetry.setTag(null);
        this.ivUpload.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.data == variableId) {
            setData((ItemDownloadBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable ItemDownloadBean Data) {
        // Registering before storing moves the listener from any previous bean to the new one, so
        // the old bean's changes no longer rebind this cell.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every property of the bean (url, status, sizes) feeds the cell, so any change rebinds it.
        if (localFieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x7L) == 0) {
            return;
        }
        ItemDownloadBean data = mData;
        boolean hasData = data != null;
        // Without data the status defaults to 0, but the hasData checks keep the progress and
        // retry views hidden.
        int status = hasData ? data.getUploadStatus() : 0;
        this.groupAddPic.setVisibility(hasData ? View.GONE : View.VISIBLE);
        this.groupPic.setVisibility(hasData ? View.VISIBLE : View.GONE);
        // Any status other than 0 or 2 shows only the picture, with neither progress nor retry.
        this.groupRetry.setVisibility(hasData && status == 2 ? View.VISIBLE : View.GONE);
        this.progress.setVisibility(hasData && status == 0 ? View.VISIBLE : View.GONE);
        if (hasData) {
            // Current size as a percentage of total: 30 of 120 gives 25, and a total of 0 or less
            // shows 0 instead of dividing by zero.
            this.progress.setProgress(data.getTotalSize() > 0 ? (int) (data.getCurrentSize() * 100 / data.getTotalSize()) : 0);
            // The picture is reloaded on every pass, including passes caused only by progress
            // changes.
            ImageTools.loadImage(this.ivUpload, data.getUrl());
        }
    }
}
