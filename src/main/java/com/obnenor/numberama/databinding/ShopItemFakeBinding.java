/*
 * Base type for the data-binding layout shop_item_fake, which exposes no views and no variables.
 * Every static factory funnels into ViewDataBinding's inflateInternal or bind with this layout id,
 * passing the default binding component when none is given, and returns the concrete instance the
 * data-binding library creates for that layout.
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

public abstract class ShopItemFakeBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation
   * passes 0.
   */
  public ShopItemFakeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ShopItemFakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShopItemFakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ShopItemFakeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShopItemFakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShopItemFakeBinding>inflateInternal(inflater, R.layout.shop_item_fake, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ShopItemFakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShopItemFakeBinding>inflateInternal(inflater, R.layout.shop_item_fake, null, false, component);
  }

  @Deprecated
  public static ShopItemFakeBinding bind(@NonNull View view, @Nullable Object component) {
    // The library chooses the binding class from the layout id, and the cast narrows its
    // ViewDataBinding result to this type.
    return (ShopItemFakeBinding)bind(component, view, R.layout.shop_item_fake);
  }
}
