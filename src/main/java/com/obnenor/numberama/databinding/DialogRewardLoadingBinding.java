/*
 * Inflates the dialog_reward_loading layout, or wraps an existing copy, and keeps its LinearLayout
 * root together with six required children. Both the loading views and the error views, including
 * the retry button, are bound together in one object. Inflate delegates to bind, which either
 * builds the binding from all six views or throws for the first one missing.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;
import com.obnenor.numberama.view.TextOffsetButton;

public final class DialogRewardLoadingBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the other bindings' ConstraintLayout roots. Bind casts to
   * LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final TextView loadingMessage;

  @NonNull
  public final TextView loadingTitle;

  /**
   * Lottie animation view bound under the id progress. Bind only finds it and does not start it.
   */
  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final TextOffsetButton retryBtn;

  /**
   * Only bind calls this, after checking each of the six views for null.
   */
  private DialogRewardLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView errorMessage,
      @NonNull TextView errorTitle, @NonNull TextView loadingMessage,
      @NonNull TextView loadingTitle, @NonNull LottieAnimationView progress,
      @NonNull TextOffsetButton retryBtn) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.loadingMessage = loadingMessage;
    this.loadingTitle = loadingTitle;
    this.progress = progress;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root, which bind needs. Attaching,
    // if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_reward_loading, parent, false);
    // Parent must be non-null in this branch, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardLoadingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The lookups run in a fixed order, and the first null breaks out to the throw. If
    // loadingTitle and retryBtn are both missing, only loadingTitle is reported.
    missingId: {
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

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      TextOffsetButton retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      return new DialogRewardLoadingBinding((LinearLayout) rootView, errorMessage, errorTitle,
          loadingMessage, loadingTitle, progress, retryBtn);
    }
    // Turns the failing numeric id into its resource name, for example one ending in id/retryBtn,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
