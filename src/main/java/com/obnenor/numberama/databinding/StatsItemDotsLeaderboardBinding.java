/*
 * Data-binding base class for the stats_item_dots_leaderboard layout, holding the bound
 * DotsLeaderboardItem in mItem. Every factory method ends in ViewDataBinding's inflateInternal or
 * bind with this layout's id. The overloads without a component supply DataBindingUtil's default
 * component.
 */
package com.obnenor.numberama.databinding;

import app.stats.DotsLeaderboardItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnenor.numberama.R;

public abstract class StatsItemDotsLeaderboardBinding extends ViewDataBinding {
  /**
   * Read back by getItem. setItem is abstract, so no code in this class assigns the field.
   */
  @Bindable
  protected DotsLeaderboardItem mItem;

  public StatsItemDotsLeaderboardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable DotsLeaderboardItem item);

  @Nullable
  public DotsLeaderboardItem getItem() {
    return mItem;
  }

  @NonNull
  public static StatsItemDotsLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with a null root and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StatsItemDotsLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatsItemDotsLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StatsItemDotsLeaderboardBinding>inflateInternal(inflater, R.layout.stats_item_dots_leaderboard, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StatsItemDotsLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StatsItemDotsLeaderboardBinding>inflateInternal(inflater, R.layout.stats_item_dots_leaderboard, null, false, component);
  }

  public static StatsItemDotsLeaderboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StatsItemDotsLeaderboardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the layout id to the library lookup and casts the returned binding to this type.
    return (StatsItemDotsLeaderboardBinding)bind(component, view, R.layout.stats_item_dots_leaderboard);
  }
}
