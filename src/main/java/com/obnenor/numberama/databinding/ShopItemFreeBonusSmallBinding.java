/*
 * Base type for the small free-bonus shop cell from the shop_item_free_bonus_small layout: it has
 * the same gift badge, gift image, cooldown texts and daily-gift text as the large cell, but no
 * claim button. It holds the bound ShopItem and leaves setItem to a subclass. Its static factories
 * inflate or bind the layout through the data-binding library, using the default component when
 * none is given.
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
import com.obnenor.numberama.shop.ShopItem;

public abstract class ShopItemFreeBonusSmallBinding extends ViewDataBinding {
  @NonNull
  public final View contentHolder;

  @NonNull
  public final ImageView giftBadge;

  @NonNull
  public final ImageView imvGift;

  @NonNull
  public final TextView tvCooldownLabel;

  @NonNull
  public final TextView tvCooldownTimer;

  @NonNull
  public final TextView tvDailyGift;

  /**
   * Written by the subclass's setItem; getItem returns it, and it is null until an item is set.
   */
  @Bindable
  protected ShopItem mItem;

  /**
   * View arguments come from the subclass's mapping in this parameter order; contentHolder is
   * typed as a plain View, so only View methods are available on it.
   */
  public ShopItemFreeBonusSmallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View contentHolder, ImageView giftBadge, ImageView imvGift,
      TextView tvCooldownLabel, TextView tvCooldownTimer, TextView tvDailyGift) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentHolder = contentHolder;
    this.giftBadge = giftBadge;
    this.imvGift = imvGift;
    this.tvCooldownLabel = tvCooldownLabel;
    this.tvCooldownTimer = tvCooldownTimer;
    this.tvDailyGift = tvDailyGift;
  }

  public abstract void setItem(@Nullable ShopItem item);

  @Nullable
  public ShopItem getItem() {
    return mItem;
  }

  @NonNull
  public static ShopItemFreeBonusSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShopItemFreeBonusSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ShopItemFreeBonusSmallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShopItemFreeBonusSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is false, root only supplies layout parameters and the
    // view is returned unattached.
    return ViewDataBinding.<ShopItemFreeBonusSmallBinding>inflateInternal(inflater, R.layout.shop_item_free_bonus_small, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ShopItemFreeBonusSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShopItemFreeBonusSmallBinding>inflateInternal(inflater, R.layout.shop_item_free_bonus_small, null, false, component);
  }

  @Deprecated
  public static ShopItemFreeBonusSmallBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build, and the cast narrows its
    // ViewDataBinding result to this type.
    return (ShopItemFreeBonusSmallBinding)bind(component, view, R.layout.shop_item_free_bonus_small);
  }
}
