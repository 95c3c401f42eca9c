/*
 * Binds the dialog_achievement_granted layout, whose root is a ConstraintLayout. Each public field
 * holds one child view found by id and typed as the class the code expects: FrameLayout spots,
 * ImageViews, TextViews, plain View anchors and a nested ConstraintLayout. Both inflate overloads
 * inflate the layout and pass the result to bind, which checks each lookup and throws
 * NullPointerException naming the first missing id, so an instance never has a null field. getRoot
 * and the public rootView field return the same root object.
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

import com.obnenor.numberama.R;

/**
 * Every field is final and assigned once in the private constructor, and instances come only from
 * bind.
 */
public final class DialogAchievementGrantedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout bonusSpotView1;

  @NonNull
  public final FrameLayout bonusSpotView2;

  @NonNull
  public final FrameLayout bonusSpotView3;

  @NonNull
  public final ImageView box;

  @NonNull
  public final ImageView boxTop;

  /**
   * Typed as plain View, so any widget class with this id passes the lookup. The same holds for
   * dim and lightInBoxAnchor.
   */
  @NonNull
  public final View boxTopAnchor;

  /**
   * The view with this id must be a ConstraintLayout or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout btnClaimX2;

  @NonNull
  public final View dim;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView light;

  @NonNull
  public final ImageView lightInBox;

  @NonNull
  public final View lightInBoxAnchor;

  /**
   * bind does not search for this by id. It is set to the root itself, so it is the same object as
   * rootView_ and getRoot().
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
   * The parameter order must match the bind call. Several parameters share the FrameLayout,
   * ImageView, View or TextView type, so a swapped argument would compile and bind the wrong view
   * to a field.
   */
  private DialogAchievementGrantedBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout bonusSpotView1, @NonNull FrameLayout bonusSpotView2,
      @NonNull FrameLayout bonusSpotView3, @NonNull ImageView box, @NonNull ImageView boxTop,
      @NonNull View boxTopAnchor, @NonNull ConstraintLayout btnClaimX2, @NonNull View dim,
      @NonNull ImageView icon, @NonNull ImageView light, @NonNull ImageView lightInBox,
      @NonNull View lightInBoxAnchor, @NonNull ConstraintLayout rootView, @NonNull ImageView sparks,
      @NonNull TextView subtitle, @NonNull TextView tapToOpen, @NonNull TextView title,
      @NonNull TextView tvClaim) {
    this.rootView_ = rootView_;
    this.bonusSpotView1 = bonusSpotView1;
    this.bonusSpotView2 = bonusSpotView2;
    this.bonusSpotView3 = bonusSpotView3;
    this.box = box;
    this.boxTop = boxTop;
    this.boxTopAnchor = boxTopAnchor;
    this.btnClaimX2 = btnClaimX2;
    this.dim = dim;
    this.icon = icon;
    this.light = light;
    this.lightInBox = lightInBox;
    this.lightInBoxAnchor = lightInBoxAnchor;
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

  /**
   * Inflates without a parent, so the root gets no container layout params and stays unattached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static DialogAchievementGrantedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, addView throws NullPointerException.
   */
  @NonNull
  public static DialogAchievementGrantedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // supplies its layout params. Attaching happens in the next step, before bind runs, so a
    // failing bind leaves the view attached.
    View root = inflater.inflate(R.layout.dialog_achievement_granted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top of the dialog_achievement_granted layout. Its children are searched
   * by id, and the root is cast to ConstraintLayout.
   */
  @NonNull
  public static DialogAchievementGrantedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id naming the view just searched, so the error reports the
    // first missing id in this order. For example, if both box and title are absent, box is named.
    missingId: {
      id = R.id.bonusSpotView1;
      FrameLayout bonusSpotView1 = ViewBindings.findChildViewById(rootView, id);
      if (bonusSpotView1 == null) {
        break missingId;
      }

      id = R.id.bonusSpotView2;
      FrameLayout bonusSpotView2 = ViewBindings.findChildViewById(rootView, id);
      if (bonusSpotView2 == null) {
        break missingId;
      }

      id = R.id.bonusSpotView3;
      FrameLayout bonusSpotView3 = ViewBindings.findChildViewById(rootView, id);
      if (bonusSpotView3 == null) {
        break missingId;
      }

      id = R.id.box;
      ImageView box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.boxTop;
      ImageView boxTop = ViewBindings.findChildViewById(rootView, id);
      if (boxTop == null) {
        break missingId;
      }

      id = R.id.boxTopAnchor;
      View boxTopAnchor = ViewBindings.findChildViewById(rootView, id);
      if (boxTopAnchor == null) {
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

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.light;
      ImageView light = ViewBindings.findChildViewById(rootView, id);
      if (light == null) {
        break missingId;
      }

      id = R.id.lightInBox;
      ImageView lightInBox = ViewBindings.findChildViewById(rootView, id);
      if (lightInBox == null) {
        break missingId;
      }

      id = R.id.lightInBoxAnchor;
      View lightInBoxAnchor = ViewBindings.findChildViewById(rootView, id);
      if (lightInBoxAnchor == null) {
        break missingId;
      }

      // The cast runs only after the lookups above have succeeded. If the root is not a
      // ConstraintLayout, it then fails with ClassCastException.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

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

      // The cast root fills both rootView_ and the public rootView field, as the same object.
      return new DialogAchievementGrantedBinding((ConstraintLayout) rootView, bonusSpotView1,
          bonusSpotView2, bonusSpotView3, box, boxTop, boxTopAnchor, btnClaimX2, dim, icon, light,
          lightInBox, lightInBoxAnchor, rootView2, sparks, subtitle, tapToOpen, title, tvClaim);
    }
    // Turns the numeric id into its full resource name, such as one ending in id/sparks, so the
    // message names the missing view. Unknown ids make getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
