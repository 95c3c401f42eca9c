/*
 * Binds the choose_inapp_reward_titled_4digits layout, a ConstraintLayout root whose title, amount
 * and sign TextViews and two FrameLayout containers are exposed as final fields. Either inflate
 * overload builds the tree and forwards it to bind. bind looks up the five ids in sequence and
 * throws a NullPointerException that names the first one missing. The field set and check order
 * are the same as in the 2digits binding; only the inflated layout resource differs.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class ChooseInappRewardTitled4digitsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name follows the layout id plug_sign as it stands. It is a TextView, distinct from
   * the FrameLayout held in plusContainer.
   */
  @NonNull
  public final TextView plugSign;

  @NonNull
  public final FrameLayout plusContainer;

  @NonNull
  public final TextView rewardAmount;

  @NonNull
  public final FrameLayout rewardAmountContainer;

  @NonNull
  public final TextView rewardTitle;

  private ChooseInappRewardTitled4digitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView plugSign, @NonNull FrameLayout plusContainer,
      @NonNull TextView rewardAmount, @NonNull FrameLayout rewardAmountContainer,
      @NonNull TextView rewardTitle) {
    this.rootView = rootView;
    this.plugSign = plugSign;
    this.plusContainer = plusContainer;
    this.rewardAmount = rewardAmount;
    this.rewardAmountContainer = rewardAmountContainer;
    this.rewardTitle = rewardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseInappRewardTitled4digitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation, but attachToRoot stays false so the
   * inflated root, not the parent, reaches bind. A true attachToParent requires a non-null parent
   * for addView.
   */
  @NonNull
  public static ChooseInappRewardTitled4digitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_inapp_reward_titled_4digits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseInappRewardTitled4digitsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null jumps past the return with id unchanged. If both
    // plus_container and reward_title are absent, the loop stops at plus_container, the second
    // check, and that is the id reported.
    missingId: {
      id = R.id.plug_sign;
      TextView plugSign = ViewBindings.findChildViewById(rootView, id);
      if (plugSign == null) {
        break missingId;
      }

      id = R.id.plus_container;
      FrameLayout plusContainer = ViewBindings.findChildViewById(rootView, id);
      if (plusContainer == null) {
        break missingId;
      }

      id = R.id.reward_amount;
      TextView rewardAmount = ViewBindings.findChildViewById(rootView, id);
      if (rewardAmount == null) {
        break missingId;
      }

      id = R.id.reward_amount_container;
      FrameLayout rewardAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardAmountContainer == null) {
        break missingId;
      }

      id = R.id.reward_title;
      TextView rewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardTitle == null) {
        break missingId;
      }

      return new ChooseInappRewardTitled4digitsBinding((ConstraintLayout) rootView, plugSign,
          plusContainer, rewardAmount, rewardAmountContainer, rewardTitle);
    }
    // The thrown message holds the resource name of the missing id, such as
    // package:id/reward_amount, rather than its raw int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
