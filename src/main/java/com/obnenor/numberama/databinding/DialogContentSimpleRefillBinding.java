/*
 * Binds the dialog_content_simple_refill layout. Its ConstraintLayout root holds a title, a
 * message, a buy button, one HorizontalRewardView, four VerticalRewardView instances for bombs,
 * hints, swap and undos, a background image for the group of rewards, and a Barrier. inflate
 * produces the tree, and bind collects all ten children, failing with an exception that names the
 * first one absent, so a returned binding has every field set. The single and multiple reward
 * views are bound together, and nothing here decides which of them is shown.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;
import com.obnenor.numberama.view.TextOffsetButton;
import com.obnenor.numberama.view.reward.HorizontalRewardView;
import com.obnenor.numberama.view.reward.VerticalRewardView;

public final class DialogContentSimpleRefillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bombsReward, hintsReward, swapReward and undosReward share the VerticalRewardView type and
   * differ only by the id they were found under.
   */
  @NonNull
  public final VerticalRewardView bombsReward;

  @NonNull
  public final TextOffsetButton buyBtn;

  @NonNull
  public final VerticalRewardView hintsReward;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView multiRewardsBg;

  /**
   * A ConstraintLayout Barrier is a helper positioned from the views it references. It is bound
   * like the other children and must exist in the layout even if callers never touch it.
   */
  @NonNull
  public final Barrier rewardsBottomBarrier;

  /**
   * This is the one HorizontalRewardView, distinct from the four vertical reward views.
   * multiRewardsBg is a separate ImageView, so it cannot contain them.
   */
  @NonNull
  public final HorizontalRewardView singleReward;

  @NonNull
  public final VerticalRewardView swapReward;

  @NonNull
  public final TextView title;

  @NonNull
  public final VerticalRewardView undosReward;

  private DialogContentSimpleRefillBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerticalRewardView bombsReward, @NonNull TextOffsetButton buyBtn,
      @NonNull VerticalRewardView hintsReward, @NonNull TextView message,
      @NonNull ImageView multiRewardsBg, @NonNull Barrier rewardsBottomBarrier,
      @NonNull HorizontalRewardView singleReward, @NonNull VerticalRewardView swapReward,
      @NonNull TextView title, @NonNull VerticalRewardView undosReward) {
    this.rootView = rootView;
    this.bombsReward = bombsReward;
    this.buyBtn = buyBtn;
    this.hintsReward = hintsReward;
    this.message = message;
    this.multiRewardsBg = multiRewardsBg;
    this.rewardsBottomBarrier = rewardsBottomBarrier;
    this.singleReward = singleReward;
    this.swapReward = swapReward;
    this.title = title;
    this.undosReward = undosReward;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentSimpleRefillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentSimpleRefillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, then added to parent by this code when asked;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_content_simple_refill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentSimpleRefillBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in field-name order, and whichever id was last assigned when a check fails
    // is the one reported. With buy_btn absent, only bombs_reward has been found when the block is
    // left, and the exception names buy_btn.
    missingId: {
      id = R.id.bombs_reward;
      VerticalRewardView bombsReward = ViewBindings.findChildViewById(rootView, id);
      if (bombsReward == null) {
        break missingId;
      }

      id = R.id.buy_btn;
      TextOffsetButton buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.hints_reward;
      VerticalRewardView hintsReward = ViewBindings.findChildViewById(rootView, id);
      if (hintsReward == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.multi_rewards_bg;
      ImageView multiRewardsBg = ViewBindings.findChildViewById(rootView, id);
      if (multiRewardsBg == null) {
        break missingId;
      }

      id = R.id.rewards_bottom_barrier;
      Barrier rewardsBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (rewardsBottomBarrier == null) {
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

      id = R.id.undos_reward;
      VerticalRewardView undosReward = ViewBindings.findChildViewById(rootView, id);
      if (undosReward == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the cast needs a ConstraintLayout root.
      return new DialogContentSimpleRefillBinding((ConstraintLayout) rootView, bombsReward, buyBtn,
          hintsReward, message, multiRewardsBg, rewardsBottomBarrier, singleReward, swapReward,
          title, undosReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
