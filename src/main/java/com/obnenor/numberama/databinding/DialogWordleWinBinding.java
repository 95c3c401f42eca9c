/*
 * Binds the R.layout.dialog_wordle_win layout: inflate inflates it and calls bind, which finds 12
 * child views by id and hands them, with the root, to the private constructor. The layout's root
 * is reachable twice, through getRoot and through the public rootView field, and both hold the
 * same object. The first id bind cannot find ends it with a NullPointerException naming that id.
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

public final class DialogWordleWinBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field, which
   * bind sets to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final View bonusSpotView1;

  @NonNull
  public final View bonusSpotView2;

  @NonNull
  public final View bonusSpotView3;

  @NonNull
  public final ConstraintLayout btnClaimX2;

  @NonNull
  public final View dim;

  @NonNull
  public final LottieAnimationView light;

  /**
   * Not looked up by id: bind fills it with the root view itself cast to ConstraintLayout, so it
   * is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView safe;

  @NonNull
  public final LottieAnimationView sparks;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView tapToOpen;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvClaim;

  private DialogWordleWinBinding(@NonNull ConstraintLayout rootView_,
      @NonNull View bonusSpotView1, @NonNull View bonusSpotView2, @NonNull View bonusSpotView3,
      @NonNull ConstraintLayout btnClaimX2, @NonNull View dim, @NonNull LottieAnimationView light,
      @NonNull ConstraintLayout rootView, @NonNull LottieAnimationView safe,
      @NonNull LottieAnimationView sparks, @NonNull TextView subtitle, @NonNull TextView tapToOpen,
      @NonNull TextView title, @NonNull TextView tvClaim) {
    this.rootView_ = rootView_;
    this.bonusSpotView1 = bonusSpotView1;
    this.bonusSpotView2 = bonusSpotView2;
    this.bonusSpotView3 = bonusSpotView3;
    this.btnClaimX2 = btnClaimX2;
    this.dim = dim;
    this.light = light;
    this.rootView = rootView;
    this.safe = safe;
    this.sparks = sparks;
    this.subtitle = subtitle;
    this.tapToOpen = tapToOpen;
    this.title = title;
    this.tvClaim = tvClaim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogWordleWinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWordleWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so bind receives the layout root; attaching, when asked
    // for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_wordle_win, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWordleWinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bonusSpotView1;
      View bonusSpotView1 = ViewBindings.findChildViewById(rootView, id);
      if (bonusSpotView1 == null) {
        break missingId;
      }

      id = R.id.bonusSpotView2;
      View bonusSpotView2 = ViewBindings.findChildViewById(rootView, id);
      if (bonusSpotView2 == null) {
        break missingId;
      }

      id = R.id.bonusSpotView3;
      View bonusSpotView3 = ViewBindings.findChildViewById(rootView, id);
      if (bonusSpotView3 == null) {
        break missingId;
      }

      id = R.id.btnClaimX2;
      ConstraintLayout btnClaimX2 = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimX2 == null) {
        break missingId;
      }

      id = R.id.dim;
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.light;
      LottieAnimationView light = ViewBindings.findChildViewById(rootView, id);
      if (light == null) {
        break missingId;
      }

      // The cast happens mid-sequence, after light is found and before safe is looked up; a root
      // that is not a ConstraintLayout throws ClassCastException here, even if a later view such
      // as safe is also missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.safe;
      LottieAnimationView safe = ViewBindings.findChildViewById(rootView, id);
      if (safe == null) {
        break missingId;
      }

      id = R.id.sparks;
      LottieAnimationView sparks = ViewBindings.findChildViewById(rootView, id);
      if (sparks == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tapToOpen;
      TextView tapToOpen = ViewBindings.findChildViewById(rootView, id);
      if (tapToOpen == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvClaim;
      TextView tvClaim = ViewBindings.findChildViewById(rootView, id);
      if (tvClaim == null) {
        break missingId;
      }

      // Casts rootView a second time for the first argument and passes the earlier cast as the
      // rootView field, so both constructor slots receive the same view.
      return new DialogWordleWinBinding((ConstraintLayout) rootView, bonusSpotView1, bonusSpotView2,
          bonusSpotView3, btnClaimX2, dim, light, rootView_, safe, sparks, subtitle, tapToOpen,
          title, tvClaim);
    }
    // id holds whichever lookup broke out; for instance, a missing tvClaim gives a message ending
    // in id/tvClaim.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
