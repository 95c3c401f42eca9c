/*
 * Data-binding base class for the achievements_item_view_tle layout. It keeps eighteen views and a
 * bindable AchievementItemFilter.TleAchievementFilter item. Besides the views it shares with the
 * plain achievement row binding, it holds two ConstraintLayout sections, a cooldown timer, gift
 * progress views and texts for multiple achievements. Inflation follows the same chain as that
 * binding: overloads without a component use DataBindingUtil.getDefaultComponent(), and all of
 * them end in ViewDataBinding.inflateInternal with this layout id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnenor.numberama.R;
import com.obnenor.numberama.achievements.AchievementItemFilter;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class AchievementsItemViewTleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView boxImage;

  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final TextView description;

  /**
   * Typed as a plain View, so only View methods are available on it through this field.
   */
  @NonNull
  public final View divider;

  /**
   * Held as a Material ShapeableImageView, so shape-specific methods are available on this field.
   */
  @NonNull
  public final ShapeableImageView imvAchievementPicture;

  @NonNull
  public final ImageView imvBoxSmallOrange;

  /**
   * Both sections are exposed as ConstraintLayout, so callers can reach their children and
   * visibility directly.
   */
  @NonNull
  public final ConstraintLayout layoutCurrentAchievement;

  @NonNull
  public final ConstraintLayout layoutNoAchievements;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Group progressGroup;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCooldownTimer;

  /**
   * Despite its tv prefix, this field is an ImageView; the code, not the name, gives its type.
   */
  @NonNull
  public final ImageView tvMainGiftBackground;

  @NonNull
  public final TextView tvMainGiftProgress;

  @NonNull
  public final TextView tvMultipleAchievementsSubtitle;

  @NonNull
  public final TextView tvMultipleAchievementsTitle;

  @NonNull
  public final TextView tvNoTasksTitle;

  /**
   * Unlike the plain row binding, the item type here is TleAchievementFilter, so the two bindings
   * do not accept each other's items. The field starts null.
   */
  @Bindable
  protected AchievementItemFilter.TleAchievementFilter mItem;

  public AchievementsItemViewTleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView boxImage, TextView btnOpen, TextView description,
      View divider, ShapeableImageView imvAchievementPicture, ImageView imvBoxSmallOrange,
      ConstraintLayout layoutCurrentAchievement, ConstraintLayout layoutNoAchievements,
      ProgressBar progressBar, Group progressGroup, TextView progressText, TextView title,
      TextView tvCooldownTimer, ImageView tvMainGiftBackground, TextView tvMainGiftProgress,
      TextView tvMultipleAchievementsSubtitle, TextView tvMultipleAchievementsTitle,
      TextView tvNoTasksTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boxImage = boxImage;
    this.btnOpen = btnOpen;
    this.description = description;
    this.divider = divider;
    this.imvAchievementPicture = imvAchievementPicture;
    this.imvBoxSmallOrange = imvBoxSmallOrange;
    this.layoutCurrentAchievement = layoutCurrentAchievement;
    this.layoutNoAchievements = layoutNoAchievements;
    this.progressBar = progressBar;
    this.progressGroup = progressGroup;
    this.progressText = progressText;
    this.title = title;
    this.tvCooldownTimer = tvCooldownTimer;
    this.tvMainGiftBackground = tvMainGiftBackground;
    this.tvMainGiftProgress = tvMainGiftProgress;
    this.tvMultipleAchievementsSubtitle = tvMultipleAchievementsSubtitle;
    this.tvMultipleAchievementsTitle = tvMultipleAchievementsTitle;
    this.tvNoTasksTitle = tvNoTasksTitle;
  }

  /**
   * Abstract, while getItem simply returns mItem, so the subclass's setItem decides what getItem
   * reports afterwards.
   */
  public abstract void setItem(@Nullable AchievementItemFilter.TleAchievementFilter item);

  @Nullable
  public AchievementItemFilter.TleAchievementFilter getItem() {
    return mItem;
  }

  @NonNull
  public static AchievementsItemViewTleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AchievementsItemViewTleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AchievementsItemViewTleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding together, applying root and
    // attachToRoot itself.
    return ViewDataBinding.<AchievementsItemViewTleBinding>inflateInternal(inflater, R.layout.achievements_item_view_tle, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AchievementsItemViewTleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned binding's root is detached.
    return ViewDataBinding.<AchievementsItemViewTleBinding>inflateInternal(inflater, R.layout.achievements_item_view_tle, null, false, component);
  }

  public static AchievementsItemViewTleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AchievementsItemViewTleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding created for this layout id is this class or one of its
    // subclasses.
    return (AchievementsItemViewTleBinding)bind(component, view, R.layout.achievements_item_view_tle);
  }
}
