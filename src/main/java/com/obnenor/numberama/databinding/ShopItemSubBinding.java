/*
 * Holds the views of the shop_item_sub layout, a TextOffsetButton for subscribing plus price,
 * feature texts and an anchor view, together with the ShopSubsItem they show. Static factories
 * inflate the layout or bind an existing view of it. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.shop_item_sub. The item
 * goes in through setItem, which the concrete subclass implements, and comes out through getItem.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnenor.numberama.R;
import com.obnenor.numberama.shop.ShopSubsItem;
import com.obnenor.numberama.view.TextOffsetButton;

public abstract class ShopItemSubBinding extends ViewDataBinding {
  @NonNull
  public final TextOffsetButton btnSubscribe;

  @NonNull
  public final ImageView imvPremium;

  @NonNull
  public final TextView tvNoAds;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvUnlimitedBoosters;

  @NonNull
  public final View unlimitedBoostersAnchorEnd;

  @Bindable
  protected ShopSubsItem mItem;

  public ShopItemSubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextOffsetButton btnSubscribe, ImageView imvPremium, TextView tvNoAds, TextView tvPrice,
      TextView tvUnlimitedBoosters, View unlimitedBoostersAnchorEnd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubscribe = btnSubscribe;
    this.imvPremium = imvPremium;
    this.tvNoAds = tvNoAds;
    this.tvPrice = tvPrice;
    this.tvUnlimitedBoosters = tvUnlimitedBoosters;
    this.unlimitedBoostersAnchorEnd = unlimitedBoostersAnchorEnd;
  }

  public abstract void setItem(@Nullable ShopSubsItem item);

  @Nullable
  public ShopSubsItem getItem() {
    return mItem;
  }

  @NonNull
  public static ShopItemSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null unless one has been installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShopItemSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the component overload, which inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShopItemSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A true attachToRoot adds the new view to root, and root also provides its layout params,
    // matching LayoutInflater's contract.
    return ViewDataBinding.<ShopItemSubBinding>inflateInternal(inflater, R.layout.shop_item_sub, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ShopItemSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShopItemSubBinding>inflateInternal(inflater, R.layout.shop_item_sub, null, false, component);
  }

  public static ShopItemSubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShopItemSubBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have come from shop_item_sub, because the layout id selects the binding class
    // that the cast expects.
    return (ShopItemSubBinding)bind(component, view, R.layout.shop_item_sub);
  }
}
