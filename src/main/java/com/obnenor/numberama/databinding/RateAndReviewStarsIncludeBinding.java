/*
 * Wraps an inflated row of five stars: bind looks up five child views by id, wraps each in its own
 * RateAndReviewStarBinding, and keeps them with the LinearLayout root in final fields. Both
 * inflate overloads end in bind, so a layout lacking any of the five ids fails when the binding is
 * created rather than later on field access. The instance holds no other state and is built only
 * through these static factories.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class RateAndReviewStarsIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each star field holds the nested binding for one included star view, so callers reach that
   * star's own children through it.
   */
  @NonNull
  public final RateAndReviewStarBinding star1;

  @NonNull
  public final RateAndReviewStarBinding star2;

  @NonNull
  public final RateAndReviewStarBinding star3;

  @NonNull
  public final RateAndReviewStarBinding star4;

  @NonNull
  public final RateAndReviewStarBinding star5;

  private RateAndReviewStarsIncludeBinding(@NonNull LinearLayout rootView,
      @NonNull RateAndReviewStarBinding star1, @NonNull RateAndReviewStarBinding star2,
      @NonNull RateAndReviewStarBinding star3, @NonNull RateAndReviewStarBinding star4,
      @NonNull RateAndReviewStarBinding star5) {
    this.rootView = rootView;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateAndReviewStarsIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateAndReviewStarsIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters; attaching is
    // done by hand just below.
    View root = inflater.inflate(R.layout.rate_and_review_stars_include, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; the one-argument overload passes null and false together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateAndReviewStarsIncludeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run from star1 to star5, so the error always names the first absent id; a layout
    // missing star2 and star4 reports star2.
    missingId: {
      id = R.id.star1;
      View star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }
      RateAndReviewStarBinding binding_star1 = RateAndReviewStarBinding.bind(star1);

      id = R.id.star2;
      View star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }
      RateAndReviewStarBinding binding_star2 = RateAndReviewStarBinding.bind(star2);

      id = R.id.star3;
      View star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }
      RateAndReviewStarBinding binding_star3 = RateAndReviewStarBinding.bind(star3);

      id = R.id.star4;
      View star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }
      RateAndReviewStarBinding binding_star4 = RateAndReviewStarBinding.bind(star4);

      id = R.id.star5;
      View star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }
      RateAndReviewStarBinding binding_star5 = RateAndReviewStarBinding.bind(star5);

      // The root is cast to LinearLayout, so a layout whose top view is another type fails here
      // with a ClassCastException even when all five stars exist.
      return new RateAndReviewStarsIncludeBinding((LinearLayout) rootView, binding_star1,
          binding_star2, binding_star3, binding_star4, binding_star5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
