/*
 * Declares the container and ivPortrait views of the item_friend_circle_recent binding and its
 * bindable pic string, plus static helpers that inflate or bind that layout. Overloads without a
 * component pass DataBindingUtil's default component, and those without a parent inflate detached;
 * DataBindingUtil returns the concrete subclass, which implements setPic.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.valnonix.paysdk.servicelayout.R;

public abstract class ItemFriendCircleRecentBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView ivPortrait;
    /**
     * getPic returns it as stored; only this class or a subclass can assign it.
     */
    @Bindable
    protected String mPic;

    /**
     * Receives views already located by the subclass; _localFieldCount is the number of observable
     * fields that subclass registers.
     */
    protected ItemFriendCircleRecentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , ConstraintLayout container
      , ImageView ivPortrait
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.ivPortrait = ivPortrait;
    }

    @Nullable
    public String getPic() {
        return mPic;
    }

    public abstract void setPic(@Nullable String Pic);

    @NonNull
    public static ItemFriendCircleRecentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendCircleRecentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((ItemFriendCircleRecentBinding) DataBindingUtil.inflate(inflater, R.layout.item_friend_circle_recent, root, attachToRoot, bindingComponent));
    }

    @NonNull
    public static ItemFriendCircleRecentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendCircleRecentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return ((ItemFriendCircleRecentBinding) DataBindingUtil.inflate(inflater, R.layout.item_friend_circle_recent, null, false, bindingComponent));
    }

    public static ItemFriendCircleRecentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from item_friend_circle_recent instead of inflating a new one.
     */
    public static ItemFriendCircleRecentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFriendCircleRecentBinding)bind(bindingComponent, view, R.layout.item_friend_circle_recent);
    }
}
