/*
 * Inflates the dialog_reward_given layout, or wraps an existing copy, and keeps its
 * ConstraintLayout root plus twelve required children. The children include a Lottie animation
 * view and a PromoBannerView. Inflate hands the new root to bind. Bind resolves each child by id
 * and passes them to the private constructor only if all twelve are present. Otherwise it throws,
 * naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;
import com.obnenor.numberama.game.dialogs.pause.PromoBannerView;

public final class DialogRewardGivenBinding implements ViewBinding {
  /**
   * Exposed through getRoot. The cast in bind fixes its type as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bottomAnchor;

  @NonNull
  public final View closeAnchor;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  /**
   * Lottie animation view. Bind only finds it and does not load or start any animation.
   */
  @NonNull
  public final LottieAnimationView imvBackgroundLottie;

  @NonNull
  public final ImageView light;

  /**
   * App-defined view type from the pause dialog package. Lookup fails like any other if the layout
   * holds a view of an incompatible class under this id.
   */
  @NonNull
  public final PromoBannerView promoBanner;

  /**
   * Bound from the id reward_amount. The field name is camelCase while the layout id keeps its
   * underscore, so searching for one name will not find the other.
   */
  @NonNull
  public final TextView rewardAmount;

  @NonNull
  public final ImageView sparks;

  @NonNull
  public final View topAnchor;

  /**
   * Private, so only bind can create instances, and it does so only after checking all twelve
   * views for null.
   */
  private DialogRewardGivenBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View bottomAnchor, @NonNull View closeAnchor, @NonNull ImageView closeBtn,
      @NonNull LinearLayout content, @NonNull ImageView icon,
      @NonNull LottieAnimationView imvBackgroundLottie, @NonNull ImageView light,
      @NonNull PromoBannerView promoBanner, @NonNull TextView rewardAmount,
      @NonNull ImageView sparks, @NonNull View topAnchor) {
    this.rootView = rootView;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.closeAnchor = closeAnchor;
    this.closeBtn = closeBtn;
    this.content = content;
    this.icon = icon;
    this.imvBackgroundLottie = imvBackgroundLottie;
    this.light = light;
    this.promoBanner = promoBanner;
    this.rewardAmount = rewardAmount;
    this.sparks = sparks;
    this.topAnchor = topAnchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardGivenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The returned root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardGivenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the new root rather than parent, which
    // bind needs. Parent still supplies layout params when it is non-null.
    View root = inflater.inflate(R.layout.dialog_reward_given, parent, false);
    // Requires a non-null parent when attachToParent is true. A null parent makes addView throw
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardGivenBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each missing view breaks out to the throw below. For example, if promoBanner is absent, id
    // is R.id.promoBanner when the block ends, and later views such as sparks are never looked up.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottomAnchor;
      View bottomAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bottomAnchor == null) {
        break missingId;
      }

      id = R.id.closeAnchor;
      View closeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (closeAnchor == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imvBackgroundLottie;
      LottieAnimationView imvBackgroundLottie = ViewBindings.findChildViewById(rootView, id);
      if (imvBackgroundLottie == null) {
        break missingId;
      }

      id = R.id.light;
      ImageView light = ViewBindings.findChildViewById(rootView, id);
      if (light == null) {
        break missingId;
      }

      id = R.id.promoBanner;
      PromoBannerView promoBanner = ViewBindings.findChildViewById(rootView, id);
      if (promoBanner == null) {
        break missingId;
      }

      id = R.id.reward_amount;
      TextView rewardAmount = ViewBindings.findChildViewById(rootView, id);
      if (rewardAmount == null) {
        break missingId;
      }

      id = R.id.sparks;
      ImageView sparks = ViewBindings.findChildViewById(rootView, id);
      if (sparks == null) {
        break missingId;
      }

      id = R.id.topAnchor;
      View topAnchor = ViewBindings.findChildViewById(rootView, id);
      if (topAnchor == null) {
        break missingId;
      }

      // Reached only once every lookup has succeeded. The cast requires the root to be a
      // ConstraintLayout.
      return new DialogRewardGivenBinding((ConstraintLayout) rootView, background, bottomAnchor,
          closeAnchor, closeBtn, content, icon, imvBackgroundLottie, light, promoBanner,
          rewardAmount, sparks, topAnchor);
    }
    // Reports the resource name of the first id that failed. This comes from the same id variable
    // that each step overwrites before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
