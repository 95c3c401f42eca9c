/*
 * Base type for the large free-bonus shop cell bound from the shop_item_free_bonus_large layout:
 * it exposes the claim button, gift images, cooldown texts and daily-gift text as final fields and
 * holds the bound ShopItem. A subclass receives the views from the library's mapping and
 * implements setItem. The static factories inflate or bind that layout, using the default binding
 * component when none is passed.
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

import com.obnenor.numberama.R;
import com.obnenor.numberama.shop.ShopItem;

public abstract class ShopItemFreeBonusLargeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClaim;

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
   * Written only by the subclass's setItem; getItem reads it back and returns null until an item
   * is set.
   */
  @Bindable
  protected ShopItem mItem;

  /**
   * View arguments arrive in this parameter order from the subclass's mapped array, which does not
   * match layout order; swapping two of them would put views in the wrong fields.
   */
  public ShopItemFreeBonusLargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClaim, View contentHolder, ImageView giftBadge, ImageView imvGift,
      TextView tvCooldownLabel, TextView tvCooldownTimer, TextView tvDailyGift) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClaim = btnClaim;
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
  public static ShopItemFreeBonusLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShopItemFreeBonusLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ShopItemFreeBonusLargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShopItemFreeBonusLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Loads the layout through the library so the concrete binding for this layout is created; the
    // view is attached to root only when attachToRoot is true.
    return ViewDataBinding.<ShopItemFreeBonusLargeBinding>inflateInternal(inflater, R.layout.shop_item_free_bonus_large, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ShopItemFreeBonusLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShopItemFreeBonusLargeBinding>inflateInternal(inflater, R.layout.shop_item_free_bonus_large, null, false, component);
  }

  @Deprecated
  public static ShopItemFreeBonusLargeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ShopItemFreeBonusLargeBinding)bind(component, view, R.layout.shop_item_free_bonus_large);
  }
}
