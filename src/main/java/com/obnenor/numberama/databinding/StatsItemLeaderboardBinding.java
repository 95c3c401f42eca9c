/*
 * Declares the view fields and the item variable for a leaderboard row that takes a
 * LeaderboardItem, along with the factory methods that create its binding. The inflate overloads
 * all reach inflateInternal with R.layout.stats_item_leaderboard, and DataBindingUtil's default
 * component is used where none is passed. bind wraps a view already inflated from that layout. A
 * subclass supplies the eight views from its bindings array and implements setItem; getItem
 * returns mItem unchanged.
 */
package com.obnenor.numberama.databinding;

import app.stats.LeaderboardItem;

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

public abstract class StatsItemLeaderboardBinding extends ViewDataBinding {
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
  protected LeaderboardItem mItem;

  /**
   * The views are stored in final fields here and keep these references for the binding's
   * lifetime.
   */
  public StatsItemLeaderboardBinding(Object _bindingComponent, View _root,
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

  public abstract void setItem(@Nullable LeaderboardItem item);

  @Nullable
  public LeaderboardItem getItem() {
    return mItem;
  }

  @NonNull
  public static StatsItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StatsItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller places the returned root in a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StatsItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StatsItemLeaderboardBinding>inflateInternal(inflater, R.layout.stats_item_leaderboard, null, false, component);
  }

  @Deprecated
  @NonNull
  public static StatsItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StatsItemLeaderboardBinding>inflateInternal(inflater, R.layout.stats_item_leaderboard, root, attachToRoot, component);
  }

  public static StatsItemLeaderboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StatsItemLeaderboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout id passed, so view has to be the root of
    // R.layout.stats_item_leaderboard.
    return (StatsItemLeaderboardBinding)bind(component, view, R.layout.stats_item_leaderboard);
  }
}
