/*
 * Binds the daily free bonus dialog layout, whose root is a ConstraintLayout, into an object with
 * one typed field per child view: three FrameLayouts, five ImageViews, three plain Views, a nested
 * ConstraintLayout and four TextViews. The inflate overloads build the tree and pass it to bind,
 * which checks the children in a fixed order. bind stops at the first absent child with a
 * NullPointerException naming it. The root is held twice: getRoot returns rootView_, and the
 * public rootView field refers to the same object.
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

public final class DialogDailyFreeBonusBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field, which
   * refers to the same ConstraintLayout.
   */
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

  @NonNull
  public final View boxTopAnchor;

  @NonNull
  public final ConstraintLayout btnClaimX2;

  @NonNull
  public final View dim;

  @NonNull
  public final ImageView light;

  @NonNull
  public final ImageView lightInBox;

  @NonNull
  public final View lightInBoxAnchor;

  /**
   * Not found by ID: bind fills it from the cast of the bound root itself, so it is the same
   * reference as rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView sparks;

  @NonNull
  public final TextView tapToOpen;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAdLabel;

  @NonNull
  public final TextView tvClaim;

  /**
   * Private; bind is the only caller shown, and it passes the root twice, first as rootView_ and
   * again as rootView.
   */
  private DialogDailyFreeBonusBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout bonusSpotView1, @NonNull FrameLayout bonusSpotView2,
      @NonNull FrameLayout bonusSpotView3, @NonNull ImageView box, @NonNull ImageView boxTop,
      @NonNull View boxTopAnchor, @NonNull ConstraintLayout btnClaimX2, @NonNull View dim,
      @NonNull ImageView light, @NonNull ImageView lightInBox, @NonNull View lightInBoxAnchor,
      @NonNull ConstraintLayout rootView, @NonNull ImageView sparks, @NonNull TextView tapToOpen,
      @NonNull TextView title, @NonNull TextView tvAdLabel, @NonNull TextView tvClaim) {
    this.rootView_ = rootView_;
    this.bonusSpotView1 = bonusSpotView1;
    this.bonusSpotView2 = bonusSpotView2;
    this.bonusSpotView3 = bonusSpotView3;
    this.box = box;
    this.boxTop = boxTop;
    this.boxTopAnchor = boxTopAnchor;
    this.btnClaimX2 = btnClaimX2;
    this.dim = dim;
    this.light = light;
    this.lightInBox = lightInBox;
    this.lightInBoxAnchor = lightInBoxAnchor;
    this.rootView = rootView;
    this.sparks = sparks;
    this.tapToOpen = tapToOpen;
    this.title = title;
    this.tvAdLabel = tvAdLabel;
    this.tvClaim = tvClaim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogDailyFreeBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailyFreeBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it; with a parent
    // given, the inflater still derives the root's layout params from it even though it does not
    // attach.
    View root = inflater.inflate(R.layout.dialog_daily_free_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailyFreeBonusBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bonus_spot_view_1;
      // findChildViewById takes its return type from the variable, so a view with this ID but a
      // different class fails with ClassCastException rather than being reported as missing.
      FrameLayout bonusSpotView1 = ViewBindings.findChildViewById(rootView, id);
      if (bonusSpotView1 == null) {
        break missingId;
      }

      id = R.id.bonus_spot_view_2;
      FrameLayout bonusSpotView2 = ViewBindings.findChildViewById(rootView, id);
      if (bonusSpotView2 == null) {
        break missingId;
      }

      id = R.id.bonus_spot_view_3;
      FrameLayout bonusSpotView3 = ViewBindings.findChildViewById(rootView, id);
      if (bonusSpotView3 == null) {
        break missingId;
      }

      id = R.id.box;
      ImageView box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.box_top;
      ImageView boxTop = ViewBindings.findChildViewById(rootView, id);
      if (boxTop == null) {
        break missingId;
      }

      id = R.id.box_top_anchor;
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

      id = R.id.light;
      ImageView light = ViewBindings.findChildViewById(rootView, id);
      if (light == null) {
        break missingId;
      }

      id = R.id.light_in_box;
      ImageView lightInBox = ViewBindings.findChildViewById(rootView, id);
      if (lightInBox == null) {
        break missingId;
      }

      id = R.id.light_in_box_anchor;
      View lightInBoxAnchor = ViewBindings.findChildViewById(rootView, id);
      if (lightInBoxAnchor == null) {
        break missingId;
      }

      // The root is cast between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException after the eleven earlier views were found, but before sparks and the
      // later views are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.sparks;
      ImageView sparks = ViewBindings.findChildViewById(rootView, id);
      if (sparks == null) {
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

      id = R.id.tvAdLabel;
      TextView tvAdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLabel == null) {
        break missingId;
      }

      id = R.id.tvClaim;
      TextView tvClaim = ViewBindings.findChildViewById(rootView, id);
      if (tvClaim == null) {
        break missingId;
      }

      // rootView is cast again for rootView_ and root is passed for rootView, so both fields end
      // up holding the same reference.
      return new DialogDailyFreeBonusBinding((ConstraintLayout) rootView, bonusSpotView1,
          bonusSpotView2, bonusSpotView3, box, boxTop, boxTopAnchor, btnClaimX2, dim, light,
          lightInBox, lightInBoxAnchor, root, sparks, tapToOpen, title, tvAdLabel, tvClaim);
    }
    // getResourceName gives "package:type/entry", for example
    // "com.obnenor.numberama:id/tapToOpen" if that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException even though nothing null was dereferenced, so callers
    // that catch by type must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
