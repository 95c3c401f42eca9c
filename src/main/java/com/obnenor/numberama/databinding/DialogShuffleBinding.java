/*
 * Gives typed, named access to the views of the dialog_shuffle layout, so callers avoid repeated
 * id lookups. The inflate methods turn the layout into a view tree and pass its root to bind. bind
 * can also be called directly on a root that was inflated elsewhere. bind looks up twenty child
 * views by id in a fixed order. Only when every one is found does it call the private constructor,
 * which stores them in final fields next to the root that getRoot returns.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;
import com.obnenor.numberama.view.TextOffsetButton;

public final class DialogShuffleBinding implements ViewBinding {
  /**
   * The inflated root, reached through getRoot. bind casts the view it is given to
   * ConstraintLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and points into the same view tree as rootView, not at copies.
   * Changes made through a field show directly in that tree.
   */
  @NonNull
  public final TextView adBadge;

  @NonNull
  public final View adBadgeAnchor;

  @NonNull
  public final View background;

  @NonNull
  public final View bottomAnchor;

  @NonNull
  public final ConstraintLayout buttonsBlock;

  @NonNull
  public final View closeAnchor;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView loadingMessage;

  @NonNull
  public final TextView loadingTitle;

  @NonNull
  public final TextView message;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final TextOffsetButton retryBtn;

  @NonNull
  public final TextOffsetButton shuffleBtn;

  @NonNull
  public final ImageView sparks;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topAnchor;

  @NonNull
  public final TextView xAmount;

  /**
   * Parameters arrive in the order bind uses for its lookups, which is alphabetical by id. Adding
   * a view to the layout means adding a parameter, a field and a lookup, and keeping all three in
   * step.
   */
  private DialogShuffleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adBadge,
      @NonNull View adBadgeAnchor, @NonNull View background, @NonNull View bottomAnchor,
      @NonNull ConstraintLayout buttonsBlock, @NonNull View closeAnchor,
      @NonNull ImageView closeBtn, @NonNull TextView errorMessage, @NonNull TextView errorTitle,
      @NonNull ImageView icon, @NonNull TextView loadingMessage, @NonNull TextView loadingTitle,
      @NonNull TextView message, @NonNull LottieAnimationView progress,
      @NonNull TextOffsetButton retryBtn, @NonNull TextOffsetButton shuffleBtn,
      @NonNull ImageView sparks, @NonNull TextView title, @NonNull View topAnchor,
      @NonNull TextView xAmount) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.adBadgeAnchor = adBadgeAnchor;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.buttonsBlock = buttonsBlock;
    this.closeAnchor = closeAnchor;
    this.closeBtn = closeBtn;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.icon = icon;
    this.loadingMessage = loadingMessage;
    this.loadingTitle = loadingTitle;
    this.message = message;
    this.progress = progress;
    this.retryBtn = retryBtn;
    this.shuffleBtn = shuffleBtn;
    this.sparks = sparks;
    this.title = title;
    this.topAnchor = topAnchor;
    this.xAmount = xAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShuffleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShuffleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater never attaches. A given parent only shapes the
    // root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_shuffle, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException. The @Nullable on parent holds only for the false case.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the root stays added to parent while the
    // exception propagates.
    return bind(root);
  }

  @NonNull
  public static DialogShuffleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any check skips the return and lands on the code after the block. The block's
    // last statement returns, so control cannot fall out of it normally.
    missingId: {
      id = R.id.ad_badge;
      TextView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.ad_badge_anchor;
      View adBadgeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (adBadgeAnchor == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottom_anchor;
      View bottomAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bottomAnchor == null) {
        break missingId;
      }

      id = R.id.buttons_block;
      ConstraintLayout buttonsBlock = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBlock == null) {
        break missingId;
      }

      id = R.id.close_anchor;
      View closeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (closeAnchor == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loading_message;
      TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage == null) {
        break missingId;
      }

      id = R.id.loading_title;
      TextView loadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitle == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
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

      id = R.id.shuffle_btn;
      TextOffsetButton shuffleBtn = ViewBindings.findChildViewById(rootView, id);
      if (shuffleBtn == null) {
        break missingId;
      }

      id = R.id.sparks;
      ImageView sparks = ViewBindings.findChildViewById(rootView, id);
      if (sparks == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_anchor;
      View topAnchor = ViewBindings.findChildViewById(rootView, id);
      if (topAnchor == null) {
        break missingId;
      }

      id = R.id.x_amount;
      TextView xAmount = ViewBindings.findChildViewById(rootView, id);
      if (xAmount == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast is unchecked, so a root that is
      // not a ConstraintLayout still throws here even though every child was found.
      return new DialogShuffleBinding((ConstraintLayout) rootView, adBadge, adBadgeAnchor,
          background, bottomAnchor, buttonsBlock, closeAnchor, closeBtn, errorMessage, errorTitle,
          icon, loadingMessage, loadingTitle, message, progress, retryBtn, shuffleBtn, sparks,
          title, topAnchor, xAmount);
    }
    // id still holds the lookup that failed, so the message names it in package:type/entry form,
    // for example "com.obnenor.numberama:id/ad_badge".
    String missingId = rootView.getResources().getResourceName(id);
    // bind changes no views before throwing. For a caller that catches this, the only lasting
    // effect of the failure is an attach already done by inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
