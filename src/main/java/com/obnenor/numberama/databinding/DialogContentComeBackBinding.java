/*
 * Holds the twelve views of the dialog_content_come_back layout under a LinearLayout root, among
 * them a LottieAnimationView, a HorizontalRewardView and two TextOffsetButtons. inflate creates
 * the tree from the layout and hands its root to bind. bind resolves every ID in field order and
 * constructs the holder only after all twelve succeed. The layout must therefore keep each of
 * these IDs with a compatible view class: one missing ID makes bind throw a NullPointerException
 * naming it, and a wrong class makes its assignment throw ClassCastException.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;
import com.obnenor.numberama.view.TextOffsetButton;
import com.obnenor.numberama.view.reward.HorizontalRewardView;

public final class DialogContentComeBackBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast at the end of bind requires the layout root to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adBadge;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  /**
   * Only needs to be a Button, unlike retryBtn and watchBtn, which must be TextOffsetButton.
   */
  @NonNull
  public final Button getBtn;

  @NonNull
  public final TextView loadingMessage;

  @NonNull
  public final TextView loadingTitle;

  @NonNull
  public final TextView message;

  /**
   * Must be a Lottie LottieAnimationView in the layout, so callers can use its animation methods
   * without casting.
   */
  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final TextOffsetButton retryBtn;

  /**
   * Typed as the custom HorizontalRewardView; the view under single_reward must be that class for
   * bind to succeed.
   */
  @NonNull
  public final HorizontalRewardView singleReward;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextOffsetButton watchBtn;

  /**
   * Private, so every instance comes from bind with all twelve views present.
   */
  private DialogContentComeBackBinding(@NonNull LinearLayout rootView, @NonNull TextView adBadge,
      @NonNull TextView errorMessage, @NonNull TextView errorTitle, @NonNull Button getBtn,
      @NonNull TextView loadingMessage, @NonNull TextView loadingTitle, @NonNull TextView message,
      @NonNull LottieAnimationView progress, @NonNull TextOffsetButton retryBtn,
      @NonNull HorizontalRewardView singleReward, @NonNull TextView title,
      @NonNull TextOffsetButton watchBtn) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.getBtn = getBtn;
    this.loadingMessage = loadingMessage;
    this.loadingTitle = loadingTitle;
    this.message = message;
    this.progress = progress;
    this.retryBtn = retryBtn;
    this.singleReward = singleReward;
    this.title = title;
    this.watchBtn = watchBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentComeBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater does not attach, so parent only supplies layout parameters; the root is added
   * afterwards only if attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static DialogContentComeBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_content_come_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a tree already inflated from this layout. Each lookup runs beneath rootView, and the
   * sequence ends at the first ID that yields null.
   */
  @NonNull
  public static DialogContentComeBackBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.ad_badge;
      TextView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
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
      Button getBtn = ViewBindings.findChildViewById(rootView, id);
      if (getBtn == null) {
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

      id = R.id.single_reward;
      HorizontalRewardView singleReward = ViewBindings.findChildViewById(rootView, id);
      if (singleReward == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.watch_btn;
      TextOffsetButton watchBtn = ViewBindings.findChildViewById(rootView, id);
      if (watchBtn == null) {
        break missingId;
      }

      return new DialogContentComeBackBinding((LinearLayout) rootView, adBadge, errorMessage,
          errorTitle, getBtn, loadingMessage, loadingTitle, message, progress, retryBtn,
          singleReward, title, watchBtn);
    }
    // Example: if single_reward is missing, the nine lookups from ad_badge to retry_btn have
    // passed, id is R.id.single_reward, and getResourceName yields a name of the form
    // package:id/single_reward for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
