/*
 * Keeps typed references to the views of the dialog_tool_for_video layout. inflate builds
 * R.layout.dialog_tool_for_video, optionally attaches it to a parent and passes the root to bind.
 * bind can also be called directly on an existing root. bind looks up 19 child ids in alphabetical
 * order, reports the first absent one as a NullPointerException, and otherwise passes all of them
 * to the private constructor. The root must be a ConstraintLayout, because bind casts it.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * Implements ViewBinding. All fields are final and set once, so the loading, error and button
 * views held here always belong to the single root returned by getRoot.
 */
public final class DialogToolForVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView adBadge;

  /**
   * Anchor and background fields are plain View, so bind requires only that the id exists and
   * accepts any view class for it.
   */
  @NonNull
  public final View adBadgeAnchor;

  @NonNull
  public final View background;

  @NonNull
  public final View bottomAnchor;

  @NonNull
  public final FrameLayout buttonsBlock;

  @NonNull
  public final View closeAnchor;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  /**
   * getBtn and retryBtn are both TextOffsetButton, so a view of another class under either id
   * fails inside bind with a ClassCastException.
   */
  @NonNull
  public final TextOffsetButton getBtn;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView loadingMessage;

  @NonNull
  public final TextView loadingTitle;

  /**
   * A LottieAnimationView, so the view under the progress id must be a Lottie view for bind to
   * succeed.
   */
  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final TextOffsetButton retryBtn;

  @NonNull
  public final ImageView sparks;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topAnchor;

  /**
   * Private, and only bind calls it, after every lookup succeeded, so each stored reference is
   * non-null.
   */
  private DialogToolForVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionText, @NonNull TextView adBadge, @NonNull View adBadgeAnchor,
      @NonNull View background, @NonNull View bottomAnchor, @NonNull FrameLayout buttonsBlock,
      @NonNull View closeAnchor, @NonNull ImageView closeBtn, @NonNull TextView errorMessage,
      @NonNull TextView errorTitle, @NonNull TextOffsetButton getBtn, @NonNull ImageView icon,
      @NonNull TextView loadingMessage, @NonNull TextView loadingTitle,
      @NonNull LottieAnimationView progress, @NonNull TextOffsetButton retryBtn,
      @NonNull ImageView sparks, @NonNull TextView title, @NonNull View topAnchor) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.adBadge = adBadge;
    this.adBadgeAnchor = adBadgeAnchor;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.buttonsBlock = buttonsBlock;
    this.closeAnchor = closeAnchor;
    this.closeBtn = closeBtn;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.getBtn = getBtn;
    this.icon = icon;
    this.loadingMessage = loadingMessage;
    this.loadingTitle = loadingTitle;
    this.progress = progress;
    this.retryBtn = retryBtn;
    this.sparks = sparks;
    this.title = title;
    this.topAnchor = topAnchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogToolForVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root with no parent and does not attach it; adding getRoot to the screen is left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogToolForVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater on purpose: parent, when given, only shapes the root's
    // layout params, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.dialog_tool_for_video, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogToolForVideoBinding bind(@NonNull View rootView) {
    // Survives the labeled block, so after a break it still names the id that was not found.
    int id;
    // A null result breaks out of this block, and the success path returns inside it, so the lines
    // after the block run only when a lookup failed. For example, if error_title is absent, the
    // walk stops there, before get_btn is ever looked up.
    missingId: {
      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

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
      FrameLayout buttonsBlock = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.get_btn;
      TextOffsetButton getBtn = ViewBindings.findChildViewById(rootView, id);
      if (getBtn == null) {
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

      // The root is cast only after all children were found, so a non-ConstraintLayout root fails
      // here with ClassCastException.
      return new DialogToolForVideoBinding((ConstraintLayout) rootView, actionText, adBadge,
          adBadgeAnchor, background, bottomAnchor, buttonsBlock, closeAnchor, closeBtn, errorMessage,
          errorTitle, getBtn, icon, loadingMessage, loadingTitle, progress, retryBtn, sparks, title,
          topAnchor);
    }
    // Turns the failing numeric id into a name such as package:id/retry_btn, which is appended to
    // the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
