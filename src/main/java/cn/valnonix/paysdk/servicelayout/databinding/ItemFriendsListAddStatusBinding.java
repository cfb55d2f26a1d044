/*
 * Holds direct references to the seven views of one friend-request row and to the ApplyStatusBean
 * bound to it. A layout becomes this type through the static inflate or bind methods. Both go
 * through DataBindingUtil's default component against R.layout.item_friends_list_add_status. The
 * concrete subclass they return implements setApplyStatusBean, and getApplyStatusBean only reads
 * the protected field that such a setter fills.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.valnonix.paysdk.servicebase.bean.ApplyStatusBean;
import cn.valnonix.paysdk.servicelayout.R;

/**
 * Binding for the item_friends_list_add_status layout: one friend request with its accept and
 * refuse buttons.
 */
public abstract class ItemFriendsListAddStatusBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvAddReason;

  @NonNull
  public final TextView tvHasAdded;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvRefuse;

  @Bindable
  protected ApplyStatusBean mApplyStatusBean;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the view arguments are stored as given, so
   * they must be the views taken from the inflated layout.
   */
  protected ItemFriendsListAddStatusBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, ImageView ivPortrait, TextView tvAccept,
      TextView tvAddReason, TextView tvHasAdded, TextView tvNickName, TextView tvRefuse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivPortrait = ivPortrait;
    this.tvAccept = tvAccept;
    this.tvAddReason = tvAddReason;
    this.tvHasAdded = tvHasAdded;
    this.tvNickName = tvNickName;
    this.tvRefuse = tvRefuse;
  }

  public abstract void setApplyStatusBean(@Nullable ApplyStatusBean applyStatusBean);

  @Nullable
  public ApplyStatusBean getApplyStatusBean() {
    return mApplyStatusBean;
  }

  @NonNull
  public static ItemFriendsListAddStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The generic cast holds only because this layout is registered to produce this binding type;
    // root and attachToRoot keep their LayoutInflater meaning.
    return DataBindingUtil.<ItemFriendsListAddStatusBinding>inflate(inflater, R.layout.item_friends_list_add_status, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFriendsListAddStatusBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating one, again using the default binding
    // component.
    return (ItemFriendsListAddStatusBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_friends_list_add_status);
  }
}
