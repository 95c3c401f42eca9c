/*
 * Holds typed references to the views of the R.layout.dialog_wordle_tutorial layout, so callers
 * reach them through fields instead of repeated id lookups. Either inflate overload inflates the
 * layout and hands its root to bind. bind looks up 23 views by id in a fixed order and passes
 * them, with the root, to the private constructor. It fails fast: the first id it cannot find is
 * turned into its resource name and thrown in a NullPointerException, so a returned binding always
 * has every field set.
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
 * Instances exist only through bind, since the constructor is private; each public field is final
 * and holds the view bind found under the R.id of the same name.
 */
public final class DialogWordleTutorialBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; kept private so it is exposed only through
   * the ViewBinding method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bottomAnchor;

  @NonNull
  public final View closeAnchor;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView correctNumber;

  @NonNull
  public final FrameLayout correctNumberBg;

  @NonNull
  public final TextView correctNumberDesc;

  @NonNull
  public final ConstraintLayout correctNumberLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView repeatNumbersText;

  @NonNull
  public final TextView rules;

  @NonNull
  public final ImageView sparks;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topAnchor;

  @NonNull
  public final TextView tutorialText;

  @NonNull
  public final TextView wrongNumber;

  @NonNull
  public final FrameLayout wrongNumberBg;

  @NonNull
  public final TextView wrongNumberDesc;

  @NonNull
  public final ConstraintLayout wrongNumberLayout;

  @NonNull
  public final TextView wrongPosition;

  @NonNull
  public final FrameLayout wrongPositionBg;

  @NonNull
  public final TextView wrongPositionDesc;

  @NonNull
  public final ConstraintLayout wrongPositionLayout;

  /**
   * Does no lookups or checks of its own; the non-null promise on each field rests on bind having
   * tested every argument before this call.
   */
  private DialogWordleTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View bottomAnchor, @NonNull View closeAnchor, @NonNull ImageView closeBtn,
      @NonNull TextView correctNumber, @NonNull FrameLayout correctNumberBg,
      @NonNull TextView correctNumberDesc, @NonNull ConstraintLayout correctNumberLayout,
      @NonNull ImageView icon, @NonNull TextView repeatNumbersText, @NonNull TextView rules,
      @NonNull ImageView sparks, @NonNull TextView title, @NonNull View topAnchor,
      @NonNull TextView tutorialText, @NonNull TextView wrongNumber,
      @NonNull FrameLayout wrongNumberBg, @NonNull TextView wrongNumberDesc,
      @NonNull ConstraintLayout wrongNumberLayout, @NonNull TextView wrongPosition,
      @NonNull FrameLayout wrongPositionBg, @NonNull TextView wrongPositionDesc,
      @NonNull ConstraintLayout wrongPositionLayout) {
    this.rootView = rootView;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.closeAnchor = closeAnchor;
    this.closeBtn = closeBtn;
    this.correctNumber = correctNumber;
    this.correctNumberBg = correctNumberBg;
    this.correctNumberDesc = correctNumberDesc;
    this.correctNumberLayout = correctNumberLayout;
    this.icon = icon;
    this.repeatNumbersText = repeatNumbersText;
    this.rules = rules;
    this.sparks = sparks;
    this.title = title;
    this.topAnchor = topAnchor;
    this.tutorialText = tutorialText;
    this.wrongNumber = wrongNumber;
    this.wrongNumberBg = wrongNumberBg;
    this.wrongNumberDesc = wrongNumberDesc;
    this.wrongNumberLayout = wrongNumberLayout;
    this.wrongPosition = wrongPosition;
    this.wrongPositionBg = wrongPositionBg;
    this.wrongPositionDesc = wrongPositionDesc;
    this.wrongPositionLayout = wrongPositionLayout;
  }

  /**
   * Returns the same object that was passed to bind, cast to ConstraintLayout there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * until it is added somewhere.
   */
  @NonNull
  public static DialogWordleTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot always false so the returned view is the layout's own root rather
   * than parent; a non-null parent is still used by LayoutInflater to build the root's layout
   * params.
   */
  @NonNull
  public static DialogWordleTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wordle_tutorial, parent, false);
    // Attaching is done by hand after inflating; with attachToParent true, parent must be non-null
    // or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every path, so a layout missing any required id fails here, at inflate time.
    return bind(root);
  }

  /**
   * Can also be called on a view tree inflated elsewhere; rootView itself must be a
   * ConstraintLayout, or the cast in the constructor call throws ClassCastException after all
   * lookups have succeeded.
   */
  @NonNull
  public static DialogWordleTutorialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before looking it up, so after a break id still names the view
      // that was missing; findChildViewById returns null when nothing under rootView carries the
      // id.
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottomAnchor;
      View bottomAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bottomAnchor == null) {
        break missingId;
      }

      id = R.id.closeAnchor;
      View closeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (closeAnchor == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      // findChildViewById is generic, so the declared type is the only type check: if the view
      // with this id is not an ImageView, the assignment throws ClassCastException instead of
      // breaking out.
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.correctNumber;
      TextView correctNumber = ViewBindings.findChildViewById(rootView, id);
      if (correctNumber == null) {
        break missingId;
      }

      id = R.id.correctNumberBg;
      FrameLayout correctNumberBg = ViewBindings.findChildViewById(rootView, id);
      if (correctNumberBg == null) {
        break missingId;
      }

      id = R.id.correctNumberDesc;
      TextView correctNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (correctNumberDesc == null) {
        break missingId;
      }

      id = R.id.correctNumberLayout;
      ConstraintLayout correctNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (correctNumberLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.repeatNumbersText;
      TextView repeatNumbersText = ViewBindings.findChildViewById(rootView, id);
      if (repeatNumbersText == null) {
        break missingId;
      }

      id = R.id.rules;
      TextView rules = ViewBindings.findChildViewById(rootView, id);
      if (rules == null) {
        break missingId;
      }

      id = R.id.sparks;
      ImageView sparks = ViewBindings.findChildViewById(rootView, id);
      if (sparks == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topAnchor;
      View topAnchor = ViewBindings.findChildViewById(rootView, id);
      if (topAnchor == null) {
        break missingId;
      }

      id = R.id.tutorialText;
      TextView tutorialText = ViewBindings.findChildViewById(rootView, id);
      if (tutorialText == null) {
        break missingId;
      }

      id = R.id.wrongNumber;
      TextView wrongNumber = ViewBindings.findChildViewById(rootView, id);
      if (wrongNumber == null) {
        break missingId;
      }

      id = R.id.wrongNumberBg;
      FrameLayout wrongNumberBg = ViewBindings.findChildViewById(rootView, id);
      if (wrongNumberBg == null) {
        break missingId;
      }

      id = R.id.wrongNumberDesc;
      TextView wrongNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (wrongNumberDesc == null) {
        break missingId;
      }

      id = R.id.wrongNumberLayout;
      ConstraintLayout wrongNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (wrongNumberLayout == null) {
        break missingId;
      }

      id = R.id.wrongPosition;
      TextView wrongPosition = ViewBindings.findChildViewById(rootView, id);
      if (wrongPosition == null) {
        break missingId;
      }

      id = R.id.wrongPositionBg;
      FrameLayout wrongPositionBg = ViewBindings.findChildViewById(rootView, id);
      if (wrongPositionBg == null) {
        break missingId;
      }

      id = R.id.wrongPositionDesc;
      TextView wrongPositionDesc = ViewBindings.findChildViewById(rootView, id);
      if (wrongPositionDesc == null) {
        break missingId;
      }

      id = R.id.wrongPositionLayout;
      ConstraintLayout wrongPositionLayout = ViewBindings.findChildViewById(rootView, id);
      if (wrongPositionLayout == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned non-null; arguments must follow the
      // constructor's parameter order exactly, since many neighbours share a type and a swap would
      // still compile.
      return new DialogWordleTutorialBinding((ConstraintLayout) rootView, background, bottomAnchor,
          closeAnchor, closeBtn, correctNumber, correctNumberBg, correctNumberDesc,
          correctNumberLayout, icon, repeatNumbersText, rules, sparks, title, topAnchor,
          tutorialText, wrongNumber, wrongNumberBg, wrongNumberDesc, wrongNumberLayout,
          wrongPosition, wrongPositionBg, wrongPositionDesc, wrongPositionLayout);
    }
    // Only reached through a break. For example, if closeBtn is absent, id is still R.id.closeBtn
    // here, and getResourceName yields a name of the form package:id/closeBtn that ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so callers learn of the missing view while binding, not
    // later on first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
