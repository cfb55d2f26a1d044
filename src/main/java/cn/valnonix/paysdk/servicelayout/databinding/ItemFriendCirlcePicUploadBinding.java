/*
 * Declares the views of the item_friend_cirlce_pic_upload binding, among them a failure
 * background, add, picture and retry groups, three images, a progress bar and retry text, together
 * with its bindable ItemDownloadBean. Static helpers inflate the layout or bind an existing view,
 * with overloads defaulting to DataBindingUtil's default component and to no parent. The base
 * class only stores the views and exposes getData; the concrete subclass that DataBindingUtil
 * returns implements setData.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.valnonix.paysdk.servicelayout.R;
import cn.valnonix.paysdk.servicelayout.bean.ItemDownloadBean;

public abstract class ItemFriendCirlcePicUploadBinding extends ViewDataBinding {

    @NonNull
    public final View bgFailed;
    /**
     * A ConstraintLayout Group sets the visibility of all the views it references at once, so
     * these three fields switch whole sections of the item.
     */
    @NonNull
    public final Group groupAddPic;
    @NonNull
    public final Group groupPic;
    @NonNull
    public final Group groupRetry;
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final ImageView ivRetry;
    @NonNull
    public final ImageView ivUpload;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView tvRetry;
    @NonNull
    public final View viewAdd;
    /**
     * Defaults to null; getData returns it as stored, and only this class or a subclass can assign
     * it.
     */
    @Bindable
    protected ItemDownloadBean mData;

    /**
     * Receives the views already located by the subclass in this fixed order; _localFieldCount is
     * how many observable fields that subclass registers.
     */
    protected ItemFriendCirlcePicUploadBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , View bgFailed
      , Group groupAddPic
      , Group groupPic
      , Group groupRetry
      , ImageView ivAdd
      , ImageView ivRetry
      , ImageView ivUpload
      , ProgressBar progress
      , TextView tvRetry
      , View viewAdd
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgFailed = bgFailed;
        this.groupAddPic = groupAddPic;
        this.groupPic = groupPic;
        this.groupRetry = groupRetry;
        this.ivAdd = ivAdd;
        this.ivRetry = ivRetry;
        this.ivUpload = ivUpload;
        this.progress = progress;
        this.tvRetry = tvRetry;
        this.viewAdd = viewAdd;
    }

    @Nullable
    public ItemDownloadBean getData() {
        return mData;
    }

    public abstract void setData(@Nullable ItemDownloadBean Data);

    @NonNull
    public static ItemFriendCirlcePicUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendCirlcePicUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((ItemFriendCirlcePicUploadBinding) DataBindingUtil.inflate(inflater, R.layout.item_friend_cirlce_pic_upload, root, attachToRoot, bindingComponent));
    }

    @NonNull
    public static ItemFriendCirlcePicUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendCirlcePicUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return ((ItemFriendCirlcePicUploadBinding) DataBindingUtil.inflate(inflater, R.layout.item_friend_cirlce_pic_upload, null, false, bindingComponent));
    }

    public static ItemFriendCirlcePicUploadBinding bind(@NonNull View view) {
        // Uses the default component to bind a view that was already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Creates or returns the binding for an existing view rather than inflating a new one.
     */
    public static ItemFriendCirlcePicUploadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFriendCirlcePicUploadBinding)bind(bindingComponent, view, R.layout.item_friend_cirlce_pic_upload);
    }
}
