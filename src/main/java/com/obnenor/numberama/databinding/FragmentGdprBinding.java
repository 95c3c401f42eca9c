/*
 * Binds the R.layout.fragment_gdpr layout: bind looks up ten child views by id, including a
 * LottieAnimationView and an okBtn typed as TextOffsetButton. It passes them, with the
 * ConstraintLayout root, to the private constructor. Both inflate overloads funnel into bind, so
 * every route either yields a binding with all fields non-null or throws a NullPointerException
 * naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;
import com.obnenor.numberama.view.TextOffsetButton;

/**
 * Holds references only: every field is final and set once by the private constructor, which only
 * bind calls.
 */
public final class FragmentGdprBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bottomAnchor;

  @NonNull
  public final TextView devScreenButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final TextView message;

  /**
   * Declared as TextOffsetButton, so the view with this id must be that class or a subclass;
   * otherwise bind's assignment throws ClassCastException.
   */
  @NonNull
  public final TextOffsetButton okBtn;

  @NonNull
  public final ImageView sparks;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topAnchor;

  private FragmentGdprBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View bottomAnchor, @NonNull TextView devScreenButton, @NonNull ImageView icon,
      @NonNull LottieAnimationView lottieAnimation, @NonNull TextView message,
      @NonNull TextOffsetButton okBtn, @NonNull ImageView sparks, @NonNull TextView title,
      @NonNull View topAnchor) {
    this.rootView = rootView;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.devScreenButton = devScreenButton;
    this.icon = icon;
    this.lottieAnimation = lottieAnimation;
    this.message = message;
    this.okBtn = okBtn;
    this.sparks = sparks;
    this.title = title;
    this.topAnchor = topAnchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until it is
   * added somewhere.
   */
  @NonNull
  public static FragmentGdprBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGdprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gdpr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks all ten ids before returning; an incomplete layout fails here rather than when a
    // field is first used.
    return bind(root);
  }

  @NonNull
  public static FragmentGdprBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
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

      id = R.id.devScreenButton;
      TextView devScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (devScreenButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lottieAnimation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.okBtn;
      TextOffsetButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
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

      // topAnchor is the last lookup, so reaching the constructor call means all ten ids resolved.
      id = R.id.topAnchor;
      View topAnchor = ViewBindings.findChildViewById(rootView, id);
      if (topAnchor == null) {
        break missingId;
      }

      return new FragmentGdprBinding((ConstraintLayout) rootView, background, bottomAnchor,
          devScreenButton, icon, lottieAnimation, message, okBtn, sparks, title, topAnchor);
    }
    // id is the value stored just before the failing lookup; for a missing okBtn, the message ends
    // with a name of the form package:id/okBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
