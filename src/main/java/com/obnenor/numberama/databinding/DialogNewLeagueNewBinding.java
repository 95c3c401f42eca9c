/*
 * Gives typed access to the views of the dialog_new_league_new layout. inflate builds the tree and
 * passes the root to bind, which looks up 14 descendants by id in order and throws on the first
 * one that is missing; the binding is constructed only once all are found. The root is stored
 * twice: in the private rootView_ returned by getRoot, and in the public field rootView. The
 * trailing underscore keeps the private field distinct from the public one, and both hold the same
 * object.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;

public final class DialogNewLeagueNewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public rootView field, because bind passes
   * the one root view for both parameters.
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

  /**
   * Typed as Guideline, so bind throws ClassCastException if the view with this id is of another
   * class.
   */
  @NonNull
  public final Guideline guidelineCupTop;

  @NonNull
  public final LottieAnimationView icon;

  @NonNull
  public final ImageView imvBigCup;

  @NonNull
  public final ImageView light;

  /**
   * Set from the cast root in bind rather than from an id lookup, so it is the layout root itself,
   * not a child.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView sparks;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView tapToOpen;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvClaim;

  /**
   * Takes the root twice, as rootView_ and as rootView; bind supplies the same object for both.
   */
  private DialogNewLeagueNewBinding(@NonNull ConstraintLayout rootView_,
      @NonNull View bonusSpotView1, @NonNull View bonusSpotView2, @NonNull View bonusSpotView3,
      @NonNull ConstraintLayout btnClaimX2, @NonNull View dim, @NonNull Guideline guidelineCupTop,
      @NonNull LottieAnimationView icon, @NonNull ImageView imvBigCup, @NonNull ImageView light,
      @NonNull ConstraintLayout rootView, @NonNull ImageView sparks, @NonNull TextView subtitle,
      @NonNull TextView tapToOpen, @NonNull TextView title, @NonNull TextView tvClaim) {
    this.rootView_ = rootView_;
    this.bonusSpotView1 = bonusSpotView1;
    this.bonusSpotView2 = bonusSpotView2;
    this.bonusSpotView3 = bonusSpotView3;
    this.btnClaimX2 = btnClaimX2;
    this.dim = dim;
    this.guidelineCupTop = guidelineCupTop;
    this.icon = icon;
    this.imvBigCup = imvBigCup;
    this.light = light;
    this.rootView = rootView;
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
  public static DialogNewLeagueNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false, leaving the root
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewLeagueNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind must receive; a
    // given parent only supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_new_league_new, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a ConstraintLayout root; the first cast of it happens partway through the lookups, so a
   * wrong root type fails with ClassCastException only after the first nine lookups succeed.
   */
  @NonNull
  public static DialogNewLeagueNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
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

      id = R.id.guidelineCupTop;
      Guideline guidelineCupTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCupTop == null) {
        break missingId;
      }

      id = R.id.icon;
      LottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imvBigCup;
      ImageView imvBigCup = ViewBindings.findChildViewById(rootView, id);
      if (imvBigCup == null) {
        break missingId;
      }

      id = R.id.light;
      ImageView light = ViewBindings.findChildViewById(rootView, id);
      if (light == null) {
        break missingId;
      }

      // The root needs no lookup and is cast directly; if any of the nine lookups before it fails,
      // the break skips this cast.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.sparks;
      ImageView sparks = ViewBindings.findChildViewById(rootView, id);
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

      // The first argument and rootView_ are both casts of the same rootView, so getRoot() and the
      // public rootView field return one object.
      return new DialogNewLeagueNewBinding((ConstraintLayout) rootView, bonusSpotView1,
          bonusSpotView2, bonusSpotView3, btnClaimX2, dim, guidelineCupTop, icon, imvBigCup, light,
          rootView_, sparks, subtitle, tapToOpen, title, tvClaim);
    }
    // Resolves the id of the failed lookup to its resource name, so a missing tvClaim is reported
    // with a name ending in id/tvClaim.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
