/*
 * Exposes the three views of item_search_result_friends_list (a container, a circular portrait and
 * a nickname text) together with one bindable FriendListBean. Callers obtain an instance from the
 * static inflate or bind methods and then call setListBean, whose concrete implementation lives in
 * a subclass. getListBean returns whatever mListBean currently holds. The overloads without a
 * component use DataBindingUtil's default one, and the layout id decides which concrete binding
 * the library builds.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.valnonix.paysdk.servicebase.bean.FriendListBean;
import cn.valnonix.paysdk.servicebase.view.custom.YLCircleImageView;
import cn.valnonix.paysdk.servicelayout.R;

public abstract class ItemSearchResultFriendsListBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final YLCircleImageView ivPortrait;

  @NonNull
  public final TextView tvNickName;

  /**
   * Starts null and is written only by subclasses; getListBean returns it as it stands.
   */
  @Bindable
  protected FriendListBean mListBean;

  protected ItemSearchResultFriendsListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, YLCircleImageView ivPortrait,
      TextView tvNickName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivPortrait = ivPortrait;
    this.tvNickName = tvNickName;
  }

  /**
   * Abstract here, so how the bean reaches the views is decided by the concrete subclass.
   */
  public abstract void setListBean(@Nullable FriendListBean listBean);

  @Nullable
  public FriendListBean getListBean() {
    return mListBean;
  }

  @NonNull
  public static ItemSearchResultFriendsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchResultFriendsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ItemSearchResultFriendsListBinding)DataBindingUtil.<ItemSearchResultFriendsListBinding>inflate(inflater, R.layout.item_search_result_friends_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchResultFriendsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchResultFriendsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is passed, so the row is created unattached and the caller must add it to a
    // hierarchy.
    return (ItemSearchResultFriendsListBinding)DataBindingUtil.<ItemSearchResultFriendsListBinding>inflate(inflater, R.layout.item_search_result_friends_list, null, false, component);
  }

  public static ItemSearchResultFriendsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSearchResultFriendsListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must have been inflated from item_search_result_friends_list, because the layout id
    // decides which binding is returned and then cast.
    return (ItemSearchResultFriendsListBinding)bind(component, view, R.layout.item_search_result_friends_list);
  }
}
