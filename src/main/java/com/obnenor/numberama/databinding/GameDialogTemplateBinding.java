/*
 * Binds the game_dialog_template layout, whose ConstraintLayout root holds a close button, an
 * icon, a sparks image, a Lottie view, a LinearLayout named content and three anchor views. Unlike
 * the bindings that inflate into a parent, this one inflates a separate root and can add it to a
 * parent afterwards. Both inflate methods then call bind, which resolves the nine required
 * children in a fixed order. The constructor runs only after every lookup has succeeded, and a
 * missing child makes bind throw instead of returning.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;

public final class GameDialogTemplateBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, kept with the ConstraintLayout type that bind casts
   * it to.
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

  /**
   * Typed as LinearLayout; the lookup in bind casts to that type, so the view with id content must
   * be one.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LottieAnimationView imvBackgroundLottie;

  @NonNull
  public final ImageView sparks;

  @NonNull
  public final View topAnchor;

  private GameDialogTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull View bottomAnchor, @NonNull View closeAnchor,
      @NonNull ImageView closeBtn, @NonNull LinearLayout content, @NonNull ImageView icon,
      @NonNull LottieAnimationView imvBackgroundLottie, @NonNull ImageView sparks,
      @NonNull View topAnchor) {
    this.rootView = rootView;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.closeAnchor = closeAnchor;
    this.closeBtn = closeBtn;
    this.content = content;
    this.icon = icon;
    this.imvBackgroundLottie = imvBackgroundLottie;
    this.sparks = sparks;
    this.topAnchor = topAnchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDialogTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameDialogTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot always false, inflate returns the new root itself; the add is done by hand
    // below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.game_dialog_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameDialogTemplateBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so the message after the block names the first missing
    // child. For example, with only closeBtn missing, background, bottomAnchor and closeAnchor are
    // found, id becomes R.id.closeBtn, that lookup returns null, and the break leaves that id in
    // place.
    int id;
    missingId: {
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
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imvBackgroundLottie;
      LottieAnimationView imvBackgroundLottie = ViewBindings.findChildViewById(rootView, id);
      if (imvBackgroundLottie == null) {
        break missingId;
      }

      id = R.id.sparks;
      ImageView sparks = ViewBindings.findChildViewById(rootView, id);
      if (sparks == null) {
        break missingId;
      }

      id = R.id.topAnchor;
      View topAnchor = ViewBindings.findChildViewById(rootView, id);
      if (topAnchor == null) {
        break missingId;
      }

      // The cast means bind also fails, with ClassCastException, when all children exist but the
      // root is not a ConstraintLayout.
      return new GameDialogTemplateBinding((ConstraintLayout) rootView, background, bottomAnchor,
          closeAnchor, closeBtn, content, icon, imvBackgroundLottie, sparks, topAnchor);
    }
    // getResourceName converts the failed id into its name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
