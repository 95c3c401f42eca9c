/*
 * Data-binding base class for the achievements_item_view layout. It holds the eight views found
 * there and one bindable item of type AchievementItemFilter.AchievementMatchFilter. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout id, and bind wraps a view that
 * already exists. setItem is abstract, so a subclass supplies how the item is stored.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnenor.numberama.R;
import com.obnenor.numberama.achievements.AchievementItemFilter;

public abstract class AchievementsItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView boxImage;

  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Group progressGroup;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView title;

  /**
   * Starts null; getItem returns the current reference as it is, without copying.
   */
  @Bindable
  protected AchievementItemFilter.AchievementMatchFilter mItem;

  /**
   * The binding component, root and local field count go to ViewDataBinding; the views arrive
   * already resolved and are stored without lookups or null checks.
   */
  public AchievementsItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView boxImage, TextView btnOpen, TextView description, ImageView imageView,
      ProgressBar progressBar, Group progressGroup, TextView progressText, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boxImage = boxImage;
    this.btnOpen = btnOpen;
    this.description = description;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.progressGroup = progressGroup;
    this.progressText = progressText;
    this.title = title;
  }

  public abstract void setItem(@Nullable AchievementItemFilter.AchievementMatchFilter item);

  @Nullable
  public AchievementItemFilter.AchievementMatchFilter getItem() {
    return mItem;
  }

  @NonNull
  public static AchievementsItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Overloads without a component fill in DataBindingUtil.getDefaultComponent() and then
    // delegate to the deprecated overloads that take one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AchievementsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AchievementsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are handed straight to inflateInternal, which both inflates the layout
    // and builds the binding.
    return ViewDataBinding.<AchievementsItemViewBinding>inflateInternal(inflater, R.layout.achievements_item_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AchievementsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with no parent and attachToRoot false, so the inflated view is
    // left detached.
    return ViewDataBinding.<AchievementsItemViewBinding>inflateInternal(inflater, R.layout.achievements_item_view, null, false, component);
  }

  public static AchievementsItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AchievementsItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding created for this layout id is this class or one of its
    // subclasses.
    return (AchievementsItemViewBinding)bind(component, view, R.layout.achievements_item_view);
  }
}
