/*
 * Ties the inflated game header layout to typed references for its animation, four badges and
 * spacer views. inflate adds the layout's views straight into a given parent and then calls bind
 * on that parent, so the parent itself becomes the root returned by getRoot. bind looks up every
 * child by ID in a fixed order and either returns a fully populated binding or throws naming the
 * first ID it could not find.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;
import com.obnenor.numberama.game.ui.views.badge.LtoBadgeView;

/**
 * Instances come only from bind, which ensures every public view field is non-null.
 */
public final class GameHeaderViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LtoBadgeView centerBadge;

  @NonNull
  public final LtoBadgeView extraBadge;

  @NonNull
  public final LtoBadgeView leftBadge;

  @NonNull
  public final LtoBadgeView rightBadge;

  @NonNull
  public final View spaceCenterRight;

  @NonNull
  public final View spaceLeftCenter;

  @NonNull
  public final View spaceRightExtra;

  @NonNull
  public final View widthLimit;

  /**
   * Private so that the lookups and null checks in bind cannot be skipped.
   */
  private GameHeaderViewBinding(@NonNull View rootView,
      @NonNull LottieAnimationView animationView, @NonNull LtoBadgeView centerBadge,
      @NonNull LtoBadgeView extraBadge, @NonNull LtoBadgeView leftBadge,
      @NonNull LtoBadgeView rightBadge, @NonNull View spaceCenterRight,
      @NonNull View spaceLeftCenter, @NonNull View spaceRightExtra, @NonNull View widthLimit) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.centerBadge = centerBadge;
    this.extraBadge = extraBadge;
    this.leftBadge = leftBadge;
    this.rightBadge = rightBadge;
    this.spaceCenterRight = spaceCenterRight;
    this.spaceLeftCenter = spaceLeftCenter;
    this.spaceRightExtra = spaceRightExtra;
    this.widthLimit = widthLimit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GameHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required because the inflated views are added directly into it and it then serves
    // as the root handed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so parent is what bind
    // searches next.
    inflater.inflate(R.layout.game_header_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GameHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id holding the view that
    // was missing; the labeled block lets every failure share one error path.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.centerBadge;
      LtoBadgeView centerBadge = ViewBindings.findChildViewById(rootView, id);
      if (centerBadge == null) {
        break missingId;
      }

      id = R.id.extraBadge;
      LtoBadgeView extraBadge = ViewBindings.findChildViewById(rootView, id);
      if (extraBadge == null) {
        break missingId;
      }

      id = R.id.leftBadge;
      LtoBadgeView leftBadge = ViewBindings.findChildViewById(rootView, id);
      if (leftBadge == null) {
        break missingId;
      }

      id = R.id.rightBadge;
      LtoBadgeView rightBadge = ViewBindings.findChildViewById(rootView, id);
      if (rightBadge == null) {
        break missingId;
      }

      id = R.id.spaceCenterRight;
      View spaceCenterRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceCenterRight == null) {
        break missingId;
      }

      id = R.id.spaceLeftCenter;
      View spaceLeftCenter = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeftCenter == null) {
        break missingId;
      }

      id = R.id.spaceRightExtra;
      View spaceRightExtra = ViewBindings.findChildViewById(rootView, id);
      if (spaceRightExtra == null) {
        break missingId;
      }

      id = R.id.widthLimit;
      View widthLimit = ViewBindings.findChildViewById(rootView, id);
      if (widthLimit == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed.
      return new GameHeaderViewBinding(rootView, animationView, centerBadge, extraBadge, leftBadge,
          rightBadge, spaceCenterRight, spaceLeftCenter, spaceRightExtra, widthLimit);
    }
    // Turns the numeric ID into its resource name for a readable message; for example, if both
    // centerBadge and widthLimit are absent, only centerBadge is reported because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
