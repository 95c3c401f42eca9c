/*
 * Keeps typed references to the views of the dialog_undo_removed layout. inflate builds
 * R.layout.dialog_undo_removed and hands the root to bind, which can also be called directly on an
 * existing root. bind looks up 13 child ids in alphabetical order and stops at the first one that
 * is absent. When every lookup succeeds it casts the root to ConstraintLayout and passes
 * everything to the private constructor.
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
import com.obnenor.numberama.view.TextOffsetButton;

/**
 * Implements ViewBinding; every field is final and set once, so the views always belong to the
 * root that getRoot returns.
 */
public final class DialogUndoRemovedBinding implements ViewBinding {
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
  public final LinearLayout content;

  /**
   * Typed as the project's TextOffsetButton, so bind fails with a cast error if the continue_btn
   * view is another class.
   */
  @NonNull
  public final TextOffsetButton continueBtn;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView light;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView rewardAmount;

  @NonNull
  public final ImageView sparks;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topAnchor;

  /**
   * Private, and only bind calls it, after all 13 lookups returned a view, so no stored reference
   * is null.
   */
  private DialogUndoRemovedBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View bottomAnchor, @NonNull View closeAnchor, @NonNull ImageView closeBtn,
      @NonNull LinearLayout content, @NonNull TextOffsetButton continueBtn, @NonNull ImageView icon,
      @NonNull ImageView light, @NonNull TextView message, @NonNull TextView rewardAmount,
      @NonNull ImageView sparks, @NonNull TextView title, @NonNull View topAnchor) {
    this.rootView = rootView;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.closeAnchor = closeAnchor;
    this.closeBtn = closeBtn;
    this.content = content;
    this.continueBtn = continueBtn;
    this.icon = icon;
    this.light = light;
    this.message = message;
    this.rewardAmount = rewardAmount;
    this.sparks = sparks;
    this.title = title;
    this.topAnchor = topAnchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUndoRemovedBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither gives the root a parent nor attaches it; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUndoRemovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params; attaching is done
    // by addView below.
    View root = inflater.inflate(R.layout.dialog_undo_removed, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogUndoRemovedBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it holds the id that failed.
    int id;
    // Any null lookup breaks out of this block, and success returns inside it, so the code after
    // the block runs only on failure. If both message and title were absent, message is reported
    // because it is checked first.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottom_anchor;
      View bottomAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bottomAnchor == null) {
        break missingId;
      }

      id = R.id.close_anchor;
      View closeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (closeAnchor == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      TextOffsetButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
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

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.reward_amount;
      TextView rewardAmount = ViewBindings.findChildViewById(rootView, id);
      if (rewardAmount == null) {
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

      id = R.id.top_anchor;
      View topAnchor = ViewBindings.findChildViewById(rootView, id);
      if (topAnchor == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after all children were found, so a root of another
      // class throws ClassCastException here.
      return new DialogUndoRemovedBinding((ConstraintLayout) rootView, background, bottomAnchor,
          closeAnchor, closeBtn, content, continueBtn, icon, light, message, rewardAmount, sparks,
          title, topAnchor);
    }
    // Resolves the failing id to a name like package:id/reward_amount, which is put into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
