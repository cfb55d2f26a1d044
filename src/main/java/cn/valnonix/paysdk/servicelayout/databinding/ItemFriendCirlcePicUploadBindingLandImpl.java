package cn.valnonix.paysdk.servicelayout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The landscape variant of item_friend_cirlce_pic_upload has the same views and bindings.
 */
public class ItemFriendCirlcePicUploadBindingLandImpl extends ItemFriendCirlcePicUploadBindingImpl {
    /**
     * Adds nothing to ItemFriendCirlcePicUploadBindingImpl, so a change to the layout's bindings
     * belongs in the parent class.
     */
    public ItemFriendCirlcePicUploadBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
