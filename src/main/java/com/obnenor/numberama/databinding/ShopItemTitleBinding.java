/*
 * Binds the shop_item_title layout, which exposes no named views and no variables, so the binding
 * is used only to inflate or wrap that layout's root. The inflate overloads chain down to
 * ViewDataBinding.inflateInternal, and the bind overloads chain down to ViewDataBinding.bind, each
 * using R.layout.shop_item_title.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnenor.numberama.R;

public abstract class ShopItemTitleBinding extends ViewDataBinding {
  /**
   * The local field count is passed straight through to ViewDataBinding.
   */
  public ShopItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ShopItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShopItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShopItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A true attachToRoot adds the inflated view to root, as LayoutInflater does.
    return ViewDataBinding.<ShopItemTitleBinding>inflateInternal(inflater, R.layout.shop_item_title, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ShopItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShopItemTitleBinding>inflateInternal(inflater, R.layout.shop_item_title, null, false, component);
  }

  public static ShopItemTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShopItemTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to come from shop_item_title for the cast to the returned binding to hold.
    return (ShopItemTitleBinding)bind(component, view, R.layout.shop_item_title);
  }
}
