/*
 * Holds the views of a detail item: a cover image, a publish image, and the user's avatar and name
 * inside a container. It also carries two bindable values, a cover string and a UserInfoBean. Both
 * setters are abstract and left to the concrete subclass, while the getters return the protected
 * fields. Static inflate and bind overloads resolve against R.layout.item_friend_circle_detail and
 * fall back to DataBindingUtil's default component when none is given.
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

import cn.valnonix.paysdk.servicebase.bean.UserInfoBean;
import cn.valnonix.paysdk.servicelayout.R;

public abstract class ItemFriendCircleDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPublish;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userName;

  /**
   * Read back by getCover; it is null until a value is stored through the abstract setCover.
   */
  @Bindable
  protected String mCover;

  /**
   * Read back by getUserInfo; it stays null until setUserInfo stores a bean, and null is also an
   * accepted value.
   */
  @Bindable
  protected UserInfoBean mUserInfo;

  /**
   * A concrete subclass passes in the located views after the base class is set up with the
   * component, the root and the count of observed fields.
   */
  protected ItemFriendCircleDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, ImageView ivCover, ImageView ivPublish,
      ImageView userAvatar, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivCover = ivCover;
    this.ivPublish = ivPublish;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  /**
   * Abstract, so the concrete binding decides how a new cover value is kept in mCover and applied
   * to the views.
   */
  public abstract void setCover(@Nullable String cover);

  @Nullable
  public String getCover() {
    return mCover;
  }

  public abstract void setUserInfo(@Nullable UserInfoBean userInfo);

  @Nullable
  public UserInfoBean getUserInfo() {
    return mUserInfo;
  }

  @NonNull
  public static ItemFriendCircleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFriendCircleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // Inflates item_friend_circle_detail under the given parent; with attachToRoot false the
    // parent only provides layout params, and the root is not added to it.
    return DataBindingUtil.<ItemFriendCircleDetailBinding>inflate(inflater, R.layout.item_friend_circle_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFriendCircleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFriendCircleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with no attach returns a detached root that has no layout params from a
    // container.
    return DataBindingUtil.<ItemFriendCircleDetailBinding>inflate(inflater, R.layout.item_friend_circle_detail, null, false, component);
  }

  public static ItemFriendCircleDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFriendCircleDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view is the root of item_friend_circle_detail, because the lookup is
    // keyed by that layout id.
    return (ItemFriendCircleDetailBinding)bind(component, view, R.layout.item_friend_circle_detail);
  }
}
