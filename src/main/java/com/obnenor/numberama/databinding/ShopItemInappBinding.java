/*
 * Holds the views of the shop_item_inapp layout together with the InappItem they show, and offers
 * static factories that either inflate that layout or bind a view already inflated from it. Every
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.shop_item_inapp, so the object returned is the concrete binding for that layout, cast
 * to this type. The item is supplied through setItem, which the concrete subclass implements, and
 * read back through getItem.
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
import com.obnenor.numberama.shop.InappItem;

public abstract class ShopItemInappBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBuy;

  @NonNull
  public final ImageView imvDecor;

  @NonNull
  public final ImageView inappImage;

  @NonNull
  public final TextView tvBoostAmount;

  @NonNull
  public final TextView tvBoostType;

  @NonNull
  public final TextView tvSale;

  @NonNull
  public final View tvSaleAnchorStart;

  @Bindable
  protected InappItem mItem;

  public ShopItemInappBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBuy, ImageView imvDecor, ImageView inappImage, TextView tvBoostAmount,
      TextView tvBoostType, TextView tvSale, View tvSaleAnchorStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBuy = btnBuy;
    this.imvDecor = imvDecor;
    this.inappImage = inappImage;
    this.tvBoostAmount = tvBoostAmount;
    this.tvBoostType = tvBoostType;
    this.tvSale = tvSale;
    this.tvSaleAnchorStart = tvSaleAnchorStart;
  }

  public abstract void setItem(@Nullable InappItem item);

  @Nullable
  public InappItem getItem() {
    return mItem;
  }

  @NonNull
  public static ShopItemInappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which stays null unless the app has installed
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShopItemInappBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShopItemInappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, a true attachToRoot adds the new view to root, and root also
    // supplies the layout params.
    return ViewDataBinding.<ShopItemInappBinding>inflateInternal(inflater, R.layout.shop_item_inapp, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ShopItemInappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShopItemInappBinding>inflateInternal(inflater, R.layout.shop_item_inapp, null, false, component);
  }

  public static ShopItemInappBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShopItemInappBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from shop_item_inapp, since the layout id
    // picks the binding class that is returned.
    return (ShopItemInappBinding)bind(component, view, R.layout.shop_item_inapp);
  }
}
