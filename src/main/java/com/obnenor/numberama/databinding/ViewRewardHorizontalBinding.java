/*
 * Wraps the horizontal reward layout, whose root is a ConstraintLayout holding four child views
 * that bind looks up by id. Unlike the merge-style bindings, inflate builds a separate root. The
 * parent is used only during inflation, and the view is added to the parent afterwards only when
 * attachToParent is true. bind checks the four children in order, throws on the first one that is
 * missing, and casts the root to ConstraintLayout.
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

import com.obnenor.numberama.R;

public final class ViewRewardHorizontalBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so that getRoot can return the concrete layout without callers
   * casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView boosterAmount;

  @NonNull
  public final ImageView boosterIcon;

  @NonNull
  public final TextView boosterTitle;

  @NonNull
  public final LinearLayout textContainer;

  private ViewRewardHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView boosterAmount, @NonNull ImageView boosterIcon,
      @NonNull TextView boosterTitle, @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.boosterAmount = boosterAmount;
    this.boosterIcon = boosterIcon;
    this.boosterTitle = boosterTitle;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add getRoot() to a
   * hierarchy itself.
   */
  @NonNull
  public static ViewRewardHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRewardHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout parameters during
    // inflation. Attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.view_reward_horizontal, parent, false);
    // Passing attachToParent as true with a null parent throws a NullPointerException at addView,
    // so a parent is required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so the first missing id is the one reported. If booster_icon and
   * text_container are both absent, the error names booster_icon.
   */
  @NonNull
  public static ViewRewardHorizontalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.booster_amount;
      TextView boosterAmount = ViewBindings.findChildViewById(rootView, id);
      if (boosterAmount == null) {
        break missingId;
      }

      id = R.id.booster_icon;
      ImageView boosterIcon = ViewBindings.findChildViewById(rootView, id);
      if (boosterIcon == null) {
        break missingId;
      }

      id = R.id.booster_title;
      TextView boosterTitle = ViewBindings.findChildViewById(rootView, id);
      if (boosterTitle == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // The cast needs the bound root to be a ConstraintLayout. Any other root type throws a
      // ClassCastException here, after all four child lookups have already passed.
      return new ViewRewardHorizontalBinding((ConstraintLayout) rootView, boosterAmount,
          boosterIcon, boosterTitle, textContainer);
    }
    // getResourceName gives the id's readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
