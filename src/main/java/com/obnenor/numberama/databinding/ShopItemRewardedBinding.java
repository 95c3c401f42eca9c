/*
 * Holds the views of the shop_item_rewarded layout and the ShopRewardedItem they show, including
 * an ad badge with its anchor view and a Lottie progress animation next to the get button. Static
 * factories either inflate the layout or bind an existing view of it. Each one funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.shop_item_rewarded, and
 * the result is cast to this type. The concrete subclass implements setItem to store the item, and
 * getItem reads it back.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;
import com.obnenor.numberama.shop.ShopRewardedItem;

public abstract class ShopItemRewardedBinding extends ViewDataBinding {
  @NonNull
  public final TextView adBadge;

  @NonNull
  public final View adBadgeAnchor;

  @NonNull
  public final Button btnGet;

  @NonNull
  public final ImageView imvDecor;

  @NonNull
  public final ImageView inappImage;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final TextView tvBoostAmount;

  @NonNull
  public final TextView tvBoostType;

  @NonNull
  public final TextView tvSale;

  @NonNull
  public final View tvSaleAnchorStart;

  @Bindable
  protected ShopRewardedItem mItem;

  public ShopItemRewardedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adBadge, View adBadgeAnchor, Button btnGet, ImageView imvDecor, ImageView inappImage,
      LottieAnimationView progress, TextView tvBoostAmount, TextView tvBoostType, TextView tvSale,
      View tvSaleAnchorStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBadge = adBadge;
    this.adBadgeAnchor = adBadgeAnchor;
    this.btnGet = btnGet;
    this.imvDecor = imvDecor;
    this.inappImage = inappImage;
    this.progress = progress;
    this.tvBoostAmount = tvBoostAmount;
    this.tvBoostType = tvBoostType;
    this.tvSale = tvSale;
    this.tvSaleAnchorStart = tvSaleAnchorStart;
  }

  public abstract void setItem(@Nullable ShopRewardedItem item);

  @Nullable
  public ShopRewardedItem getItem() {
    return mItem;
  }

  @NonNull
  public static ShopItemRewardedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShopItemRewardedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument component overload, which inflates with a null parent and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShopItemRewardedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root, and root also provides the
    // layout params for the new view.
    return ViewDataBinding.<ShopItemRewardedBinding>inflateInternal(inflater, R.layout.shop_item_rewarded, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ShopItemRewardedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view's layout params from the layout file are not applied until a
    // caller adds the view to a parent.
    return ViewDataBinding.<ShopItemRewardedBinding>inflateInternal(inflater, R.layout.shop_item_rewarded, null, false, component);
  }

  public static ShopItemRewardedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShopItemRewardedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from shop_item_rewarded, because that layout id
    // decides which binding class is created.
    return (ShopItemRewardedBinding)bind(component, view, R.layout.shop_item_rewarded);
  }
}
