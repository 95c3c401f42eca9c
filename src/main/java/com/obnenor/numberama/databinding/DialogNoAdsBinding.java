/*
 * Gives typed access to the views of the dialog_no_ads layout so that callers need no id lookups
 * of their own. Both inflate overloads inflate the layout and pass its root to bind. bind resolves
 * fifteen child views by id and calls the private constructor only after every lookup has
 * succeeded, so an instance always holds non-null references. The fields are final and set once,
 * and getRoot returns the same ConstraintLayout that bind received.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class DialogNoAdsBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout. It is exposed only through getRoot
   * and is never looked up by id.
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
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imvPriceBackdrop;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button noBtn;

  @NonNull
  public final View priceAnchor;

  @NonNull
  public final ImageView sparks;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topAnchor;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextOffsetButton yesBtn;

  /**
   * The constructor is private, so instances come only from bind, where each argument has already
   * been checked for null.
   */
  private DialogNoAdsBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View bottomAnchor, @NonNull View closeAnchor, @NonNull ImageView closeBtn,
      @NonNull LinearLayout content, @NonNull ImageView icon, @NonNull ImageView imvPriceBackdrop,
      @NonNull TextView message, @NonNull Button noBtn, @NonNull View priceAnchor,
      @NonNull ImageView sparks, @NonNull TextView title, @NonNull View topAnchor,
      @NonNull TextView tvPrice, @NonNull TextOffsetButton yesBtn) {
    this.rootView = rootView;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.closeAnchor = closeAnchor;
    this.closeBtn = closeBtn;
    this.content = content;
    this.icon = icon;
    this.imvPriceBackdrop = imvPriceBackdrop;
    this.message = message;
    this.noBtn = noBtn;
    this.priceAnchor = priceAnchor;
    this.sparks = sparks;
    this.title = title;
    this.topAnchor = topAnchor;
    this.tvPrice = tvPrice;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because the root is added with
   * parent.addView; passing null with true throws a NullPointerException there.
   */
  @NonNull
  public static DialogNoAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. This makes inflate return the layout root itself instead of
    // the parent, so bind gets the right view. The parent, if given, still supplies the root's
    // layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_no_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order and stops at the first one that is missing. If the root is
   * not a ConstraintLayout, the cast in the return statement throws ClassCastException, but only
   * after every lookup has passed.
   */
  @NonNull
  public static DialogNoAdsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If a lookup fails, the break jumps past the return. The throw is reached only in that case,
    // and id still holds the id that was not found.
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

      id = R.id.imvPriceBackdrop;
      ImageView imvPriceBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (imvPriceBackdrop == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.noBtn;
      Button noBtn = ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.priceAnchor;
      View priceAnchor = ViewBindings.findChildViewById(rootView, id);
      if (priceAnchor == null) {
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

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.yesBtn;
      TextOffsetButton yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      return new DialogNoAdsBinding((ConstraintLayout) rootView, background, bottomAnchor,
          closeAnchor, closeBtn, content, icon, imvPriceBackdrop, message, noBtn, priceAnchor,
          sparks, title, topAnchor, tvPrice, yesBtn);
    }
    // For example, if closeBtn is absent, the block ends at the fourth lookup with id set to
    // R.id.closeBtn. content through yesBtn are never searched, and the message carries closeBtn's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means callers never get a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
