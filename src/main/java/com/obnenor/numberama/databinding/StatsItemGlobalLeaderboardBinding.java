/*
 * Declares the view fields and the item variable for a global leaderboard row, and the static
 * entry points that create a binding for it. Every inflate overload ends in inflateInternal with
 * R.layout.stats_item_global_leaderboard, and the default DataBindingComponent is filled in when
 * none is passed. bind attaches to a view already inflated from that layout. Subclasses pass the
 * eight child views from their mapped bindings array and must implement setItem; getItem only
 * returns mItem.
 */
package com.obnenor.numberama.databinding;

import app.stats.GlobalLeaderboardItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnenor.numberama.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class StatsItemGlobalLeaderboardBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerAvatar;

  @NonNull
  public final ImageView countryImage;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final ImageView imvCup;

  @NonNull
  public final ImageView imvLeagueIcon;

  @NonNull
  public final TextView order;

  @NonNull
  public final TextView tvPointsCount;

  @NonNull
  public final TextView tvUserName;

  @Bindable
  protected GlobalLeaderboardItem mItem;

  /**
   * Each view argument goes into a final field once, so the view references can't change after
   * construction.
   */
  public StatsItemGlobalLeaderboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout containerAvatar, ImageView countryImage,
      CircleImageView image, ImageView imvCup, ImageView imvLeagueIcon, TextView order,
      TextView tvPointsCount, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerAvatar = containerAvatar;
    this.countryImage = countryImage;
    this.image = image;
    this.imvCup = imvCup;
    this.imvLeagueIcon = imvLeagueIcon;
    this.order = order;
    this.tvPointsCount = tvPointsCount;
    this.tvUserName = tvUserName;
  }

  public abstract void setItem(@Nullable GlobalLeaderboardItem item);

  @Nullable
  public GlobalLeaderboardItem getItem() {
    return mItem;
  }

  @NonNull
  public static StatsItemGlobalLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StatsItemGlobalLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StatsItemGlobalLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StatsItemGlobalLeaderboardBinding>inflateInternal(inflater, R.layout.stats_item_global_leaderboard, null, false, component);
  }

  @Deprecated
  @NonNull
  public static StatsItemGlobalLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StatsItemGlobalLeaderboardBinding>inflateInternal(inflater, R.layout.stats_item_global_leaderboard, root, attachToRoot, component);
  }

  public static StatsItemGlobalLeaderboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StatsItemGlobalLeaderboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id given here, so the view must come from
    // R.layout.stats_item_global_leaderboard.
    return (StatsItemGlobalLeaderboardBinding)bind(component, view, R.layout.stats_item_global_leaderboard);
  }
}
