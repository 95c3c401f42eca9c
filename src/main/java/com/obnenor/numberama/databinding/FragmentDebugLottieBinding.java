/*
 * Binds the R.layout.fragment_debug_lottie layout to typed fields: three LottieAnimationView and
 * two Button children, found by id in bind and kept alongside the ConstraintLayout root. inflate
 * always inflates without attaching, optionally adds the root to parent, then calls bind. bind
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;

/**
 * Built only by bind through the private constructor; after that the five view fields never
 * change.
 */
public final class FragmentDebugLottieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView icon;

  @NonNull
  public final LottieAnimationView menu;

  @NonNull
  public final Button nextLeagueBtn;

  @NonNull
  public final Button prevLeagueBtn;

  @NonNull
  public final LottieAnimationView stats;

  private FragmentDebugLottieBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView icon, @NonNull LottieAnimationView menu,
      @NonNull Button nextLeagueBtn, @NonNull Button prevLeagueBtn,
      @NonNull LottieAnimationView stats) {
    this.rootView = rootView;
    this.icon = icon;
    this.menu = menu;
    this.nextLeagueBtn = nextLeagueBtn;
    this.prevLeagueBtn = prevLeagueBtn;
    this.stats = stats;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugLottieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater derive layout params from parent
    // without adding the view; with attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_debug_lottie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugLottieBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order icon, menu, nextLeagueBtn, prevLeagueBtn, stats, so when several
      // are absent the exception names the earliest, e.g. icon rather than stats.
      id = R.id.icon;
      LottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.menu;
      LottieAnimationView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.nextLeagueBtn;
      Button nextLeagueBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextLeagueBtn == null) {
        break missingId;
      }

      id = R.id.prevLeagueBtn;
      Button prevLeagueBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevLeagueBtn == null) {
        break missingId;
      }

      id = R.id.stats;
      LottieAnimationView stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes all five lookups and fails only at this cast,
      // with ClassCastException.
      return new FragmentDebugLottieBinding((ConstraintLayout) rootView, icon, menu, nextLeagueBtn,
          prevLeagueBtn, stats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
