/*
 * Binds the choose_inapp_reward_multiple_item layout, a LinearLayout root with an icon ImageView
 * and an amount TextView. inflate turns a LayoutInflater into this holder and bind does the same
 * for an existing view tree. bind checks the icon first and the amount second, and throws a
 * NullPointerException that names whichever one is missing first.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class ChooseInappRewardMultipleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView rewardAmount;

  private ChooseInappRewardMultipleItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconImage, @NonNull TextView rewardAmount) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.rewardAmount = rewardAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseInappRewardMultipleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given it only supplies layout params, because attachToRoot is false. The root
   * is added to the parent only if attachToParent is true, and in that case the parent must not be
   * null.
   */
  @NonNull
  public static ChooseInappRewardMultipleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.choose_inapp_reward_multiple_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseInappRewardMultipleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.reward_amount;
      TextView rewardAmount = ViewBindings.findChildViewById(rootView, id);
      if (rewardAmount == null) {
        break missingId;
      }

      return new ChooseInappRewardMultipleItemBinding((LinearLayout) rootView, iconImage,
          rewardAmount);
    }
    // This line is reached only through a break, so id is the id of a missing view. For example, a
    // tree that has icon_image but lacks reward_amount reports reward_amount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
