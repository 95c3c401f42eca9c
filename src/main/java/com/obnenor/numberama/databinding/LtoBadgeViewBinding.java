/*
 * Gives typed access to the three children of the lto_badge_view layout: an animation view, an
 * outlined label and a timer text. Both inflate overloads inflate the layout and pass its root to
 * bind. bind checks each child in turn and throws on the first one absent, so a returned instance
 * has every field set.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;
import com.obnenor.numberama.base.views.OutlinedTextView;

public final class LtoBadgeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final OutlinedTextView labelView;

  @NonNull
  public final TextView timerView;

  private LtoBadgeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull OutlinedTextView labelView,
      @NonNull TextView timerView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.labelView = labelView;
    this.timerView = timerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LtoBadgeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LtoBadgeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params for the inflated root; the root is added to
    // parent afterwards only if attachToParent is true.
    View root = inflater.inflate(R.layout.lto_badge_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LtoBadgeViewBinding bind(@NonNull View rootView) {
    int id;
    // If a lookup returns null, break leaves the block with id still set to that view's ID, which
    // the error below reports.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.labelView;
      OutlinedTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.timerView;
      TextView timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new LtoBadgeViewBinding((ConstraintLayout) rootView, animationView, labelView,
          timerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
