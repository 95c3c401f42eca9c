/*
 * Binds the free bonus dialog layout, a ConstraintLayout root, into an object with a typed field
 * for each of its nineteen child views. These are seven TextViews, one plain View, a FrameLayout,
 * an ImageView, a LottieAnimationView, two TextOffsetButtons, a LinearLayout, four
 * VerticalRewardViews and one HorizontalRewardView. Both inflate overloads end in bind, which
 * checks the children in a fixed order and stops at the first absent one with a
 * NullPointerException naming its resource. Nothing in the class changes what is shown; it only
 * hands out references to the views.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;
import com.obnenor.numberama.view.TextOffsetButton;
import com.obnenor.numberama.view.reward.HorizontalRewardView;
import com.obnenor.numberama.view.reward.VerticalRewardView;

public final class DialogFreeBonusBinding implements ViewBinding {
  /**
   * The only root reference; unlike the daily bonus binding, this class has no public root field,
   * so callers reach the root through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adBadge;

  @NonNull
  public final View adBadgeAnchor;

  @NonNull
  public final VerticalRewardView bombsReward;

  @NonNull
  public final FrameLayout buttonsBlock;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final TextOffsetButton getBtn;

  @NonNull
  public final VerticalRewardView hintsReward;

  @NonNull
  public final TextView loadingMessage;

  @NonNull
  public final TextView loadingTitle;

  @NonNull
  public final ImageView multiRewardsBg;

  /**
   * Typed as LottieAnimationView from the Lottie library, so the layout must declare that class,
   * or a subclass of it, under the progress ID.
   */
  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final TextOffsetButton retryBtn;

  @NonNull
  public final LinearLayout rewardsContainer;

  @NonNull
  public final HorizontalRewardView singleReward;

  @NonNull
  public final VerticalRewardView swapReward;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final VerticalRewardView undosReward;

  /**
   * Arguments follow the field order, which is alphabetical by field name; adding a view means
   * updating this signature, the assignments and the call in bind together.
   */
  private DialogFreeBonusBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adBadge,
      @NonNull View adBadgeAnchor, @NonNull VerticalRewardView bombsReward,
      @NonNull FrameLayout buttonsBlock, @NonNull TextView errorMessage,
      @NonNull TextView errorTitle, @NonNull TextOffsetButton getBtn,
      @NonNull VerticalRewardView hintsReward, @NonNull TextView loadingMessage,
      @NonNull TextView loadingTitle, @NonNull ImageView multiRewardsBg,
      @NonNull LottieAnimationView progress, @NonNull TextOffsetButton retryBtn,
      @NonNull LinearLayout rewardsContainer, @NonNull HorizontalRewardView singleReward,
      @NonNull VerticalRewardView swapReward, @NonNull TextView title, @NonNull TextView tvMessage,
      @NonNull VerticalRewardView undosReward) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.adBadgeAnchor = adBadgeAnchor;
    this.bombsReward = bombsReward;
    this.buttonsBlock = buttonsBlock;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.getBtn = getBtn;
    this.hintsReward = hintsReward;
    this.loadingMessage = loadingMessage;
    this.loadingTitle = loadingTitle;
    this.multiRewardsBg = multiRewardsBg;
    this.progress = progress;
    this.retryBtn = retryBtn;
    this.rewardsContainer = rewardsContainer;
    this.singleReward = singleReward;
    this.swapReward = swapReward;
    this.title = title;
    this.tvMessage = tvMessage;
    this.undosReward = undosReward;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreeBonusBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreeBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and is done by hand below; attachToParent true requires a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_free_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any View but only succeeds when that view is a ConstraintLayout that contains all
   * nineteen IDs, each with a matching class.
   */
  @NonNull
  public static DialogFreeBonusBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.adBadge;
      // The generic lookup casts to the declared type, so a view found under this ID with a
      // different class throws ClassCastException instead of being reported as missing.
      TextView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.adBadgeAnchor;
      View adBadgeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (adBadgeAnchor == null) {
        break missingId;
      }

      id = R.id.bombs_reward;
      VerticalRewardView bombsReward = ViewBindings.findChildViewById(rootView, id);
      if (bombsReward == null) {
        break missingId;
      }

      id = R.id.buttonsBlock;
      FrameLayout buttonsBlock = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBlock == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.get_btn;
      TextOffsetButton getBtn = ViewBindings.findChildViewById(rootView, id);
      if (getBtn == null) {
        break missingId;
      }

      id = R.id.hints_reward;
      VerticalRewardView hintsReward = ViewBindings.findChildViewById(rootView, id);
      if (hintsReward == null) {
        break missingId;
      }

      id = R.id.loadingMessage;
      TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage == null) {
        break missingId;
      }

      id = R.id.loadingTitle;
      TextView loadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitle == null) {
        break missingId;
      }

      id = R.id.multiRewardsBg;
      ImageView multiRewardsBg = ViewBindings.findChildViewById(rootView, id);
      if (multiRewardsBg == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      TextOffsetButton retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.rewards_container;
      LinearLayout rewardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardsContainer == null) {
        break missingId;
      }

      id = R.id.single_reward;
      HorizontalRewardView singleReward = ViewBindings.findChildViewById(rootView, id);
      if (singleReward == null) {
        break missingId;
      }

      id = R.id.swap_reward;
      VerticalRewardView swapReward = ViewBindings.findChildViewById(rootView, id);
      if (swapReward == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // This is the last lookup, so undos_reward is only reported when all eighteen views checked
      // before it were present.
      id = R.id.undos_reward;
      VerticalRewardView undosReward = ViewBindings.findChildViewById(rootView, id);
      if (undosReward == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a wrong root type shows up as
      // ClassCastException and never as a missing-view error; the daily bonus binding casts its
      // root partway through instead.
      return new DialogFreeBonusBinding((ConstraintLayout) rootView, adBadge, adBadgeAnchor,
          bombsReward, buttonsBlock, errorMessage, errorTitle, getBtn, hintsReward, loadingMessage,
          loadingTitle, multiRewardsBg, progress, retryBtn, rewardsContainer, singleReward,
          swapReward, title, tvMessage, undosReward);
    }
    // Only the first absent view is reported, for example "com.obnenor.numberama:id/retry_btn"
    // when every view before it in the order above was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
