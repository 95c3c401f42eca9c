/*
 * Wraps the vertical reward layout's views, which are inflated into a parent the caller provides,
 * so that the parent doubles as the root. inflate attaches the layout's views to the parent and
 * then calls bind on it. bind looks up five children: the image, two text views and a top anchor
 * view for each text. The first one not found causes a NullPointerException naming its id, and
 * otherwise the views are kept in final fields.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class ViewRewardVerticalBinding implements ViewBinding {
  /**
   * Holds the view given to bind. After inflate it is the parent, so its type is only View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final TextView tvRewardAmount;

  @NonNull
  public final View tvRewardAmountAnchorTop;

  @NonNull
  public final TextView tvRewardType;

  @NonNull
  public final View tvRewardTypeAnchorTop;

  /**
   * Private, so instances come only from bind, after all five views have been found.
   */
  private ViewRewardVerticalBinding(@NonNull View rootView, @NonNull ImageView rewardImage,
      @NonNull TextView tvRewardAmount, @NonNull View tvRewardAmountAnchorTop,
      @NonNull TextView tvRewardType, @NonNull View tvRewardTypeAnchorTop) {
    this.rootView = rootView;
    this.rewardImage = rewardImage;
    this.tvRewardAmount = tvRewardAmount;
    this.tvRewardAmountAnchorTop = tvRewardAmountAnchorTop;
    this.tvRewardType = tvRewardType;
    this.tvRewardTypeAnchorTop = tvRewardTypeAnchorTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A non-null parent is required because the views are merged into it and it serves as the root.
   * Null stops here with the message "parent".
   */
  @NonNull
  public static ViewRewardVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null parent to the two-argument inflate attaches the views to it. The returned
    // view is ignored because bind searches the parent.
    inflater.inflate(R.layout.view_reward_vertical, parent);
    return bind(parent);
  }

  /**
   * Checks run in field order. Each text view is checked just before its anchor, so with both
   * tv_reward_amount_anchor_top and tv_reward_type missing, the error reports
   * tv_reward_amount_anchor_top.
   */
  @NonNull
  public static ViewRewardVerticalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.reward_image;
      ImageView rewardImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage == null) {
        break missingId;
      }

      id = R.id.tv_reward_amount;
      TextView tvRewardAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardAmount == null) {
        break missingId;
      }

      id = R.id.tv_reward_amount_anchor_top;
      View tvRewardAmountAnchorTop = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardAmountAnchorTop == null) {
        break missingId;
      }

      id = R.id.tv_reward_type;
      TextView tvRewardType = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardType == null) {
        break missingId;
      }

      id = R.id.tv_reward_type_anchor_top;
      View tvRewardTypeAnchorTop = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTypeAnchorTop == null) {
        break missingId;
      }

      return new ViewRewardVerticalBinding(rootView, rewardImage, tvRewardAmount,
          tvRewardAmountAnchorTop, tvRewardType, tvRewardTypeAnchorTop);
    }
    // getResourceName turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
