/*
 * Declares the views and the bound PostBean of the item_friend_circle_detail_list layout, with
 * static factories that inflate the layout or attach to an existing view. The constructor only
 * stores the views a concrete subclass passes in; that subclass implements setData and fills
 * mData, which getData returns. Every inflate and bind overload ends in DataBindingUtil with the
 * same layout id, using the default component when none is given.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.valnonix.paysdk.servicebase.bean.PostBean;
import cn.valnonix.paysdk.servicelayout.R;

public abstract class ItemFriendCircleDetailListBinding extends ViewDataBinding {
  @NonNull
  public final View bgPic;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  @NonNull
  public final Group groupImgsFour;

  @NonNull
  public final Group groupImgsThree;

  @NonNull
  public final Group groupImgsTwo;

  @NonNull
  public final ImageView ivFourFour;

  @NonNull
  public final ImageView ivFourOne;

  @NonNull
  public final ImageView ivFourThree;

  @NonNull
  public final ImageView ivFourTwo;

  @NonNull
  public final ImageView ivOneOne;

  @NonNull
  public final ImageView ivThreeOne;

  @NonNull
  public final ImageView ivThreeThree;

  @NonNull
  public final ImageView ivThreeTwo;

  @NonNull
  public final ImageView ivTwoOne;

  @NonNull
  public final ImageView ivTwoTwo;

  @NonNull
  public final TextView tvCheckStatus;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPicNum;

  /**
   * Filled by the subclass's setData and read back by getData; null until data is set.
   */
  @Bindable
  protected PostBean mData;

  protected ItemFriendCircleDetailListBinding(DataBindingComponent _bindingComponent, View _root,
     int _localFieldCount, View bgPic, androidx.constraintlayout.widget.ConstraintLayout container,
     Group groupImgsFour, Group groupImgsThree, Group groupImgsTwo, ImageView ivFourFour,
     ImageView ivFourOne, ImageView ivFourThree, ImageView ivFourTwo, ImageView ivOneOne,
     ImageView ivThreeOne, ImageView ivThreeThree, ImageView ivThreeTwo, ImageView ivTwoOne,
     ImageView ivTwoTwo, TextView tvCheckStatus, TextView tvContent, TextView tvDate,
     TextView tvPicNum) {
    // The local field count goes to ViewDataBinding; each view is then stored once in a public
    // final field, so callers reach the views directly.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgPic = bgPic;
    this.container = container;
    this.groupImgsFour = groupImgsFour;
    this.groupImgsThree = groupImgsThree;
    this.groupImgsTwo = groupImgsTwo;
    this.ivFourFour = ivFourFour;
    this.ivFourOne = ivFourOne;
    this.ivFourThree = ivFourThree;
    this.ivFourTwo = ivFourTwo;
    this.ivOneOne = ivOneOne;
    this.ivThreeOne = ivThreeOne;
    this.ivThreeThree = ivThreeThree;
    this.ivThreeTwo = ivThreeTwo;
    this.ivTwoOne = ivTwoOne;
    this.ivTwoTwo = ivTwoTwo;
    this.tvCheckStatus = tvCheckStatus;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvPicNum = tvPicNum;
  }

  /**
   * Takes a nullable bean; the concrete binding subclass decides how it reaches the views.
   */
  public abstract void setData(@Nullable PostBean data);

  @Nullable
  public PostBean getData() {
    return mData;
  }

  @NonNull
  public static ItemFriendCircleDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFriendCircleDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return (ItemFriendCircleDetailListBinding)DataBindingUtil.<ItemFriendCircleDetailListBinding>inflate(inflater, R.layout.item_friend_circle_detail_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFriendCircleDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFriendCircleDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and no attach, so the root view gets no parent layout parameters until
    // it is added somewhere.
    return (ItemFriendCircleDetailListBinding)DataBindingUtil.<ItemFriendCircleDetailListBinding>inflate(inflater, R.layout.item_friend_circle_detail_list, null, false, component);
  }

  public static ItemFriendCircleDetailListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFriendCircleDetailListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Expects a view already inflated from item_friend_circle_detail_list; the cast assumes the
    // binding found for it is of this type.
    return (ItemFriendCircleDetailListBinding)bind(component, view, R.layout.item_friend_circle_detail_list);
  }
}
