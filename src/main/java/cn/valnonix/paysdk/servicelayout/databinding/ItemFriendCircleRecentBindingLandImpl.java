package cn.valnonix.paysdk.servicelayout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The landscape variant of item_friend_circle_recent has the same views and bindings.
 */
public class ItemFriendCircleRecentBindingLandImpl extends ItemFriendCircleRecentBindingImpl {
    /**
     * Passes straight through, so any change to the parent binding applies to both orientations.
     */
    public ItemFriendCircleRecentBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
