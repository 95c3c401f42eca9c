/*
 * Gives typed access to the views of the dialog_rate_and_review layout, including a nested binding
 * for the included stars layout. inflate creates the layout and hands its root to bind. bind finds
 * ten children by id in order and throws on the first missing one. The stars child is found as a
 * plain View and then wrapped by RateAndReviewStarsIncludeBinding.bind, so its own views are
 * resolved in the middle of this sequence. Only a complete set reaches the private constructor,
 * and getRoot returns the ConstraintLayout passed to bind.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;
import com.obnenor.numberama.view.TextOffsetButton;

public final class DialogRateAndReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bottomAnchor;

  @NonNull
  public final Button btnContact;

  @NonNull
  public final View closeAnchor;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextOffsetButton okBtn;

  /**
   * Holds a binding object rather than a view; the included layout's root is reached through it.
   */
  @NonNull
  public final RateAndReviewStarsIncludeBinding stars;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topAnchor;

  /**
   * The constructor is private; bind is the only caller and checks every argument for null first.
   */
  private DialogRateAndReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull View bottomAnchor, @NonNull Button btnContact,
      @NonNull View closeAnchor, @NonNull ImageView closeBtn, @NonNull TextView message,
      @NonNull TextOffsetButton okBtn, @NonNull RateAndReviewStarsIncludeBinding stars,
      @NonNull TextView title, @NonNull View topAnchor) {
    this.rootView = rootView;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.btnContact = btnContact;
    this.closeAnchor = closeAnchor;
    this.closeBtn = closeBtn;
    this.message = message;
    this.okBtn = okBtn;
    this.stars = stars;
    this.title = title;
    this.topAnchor = topAnchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateAndReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static DialogRateAndReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root itself, which bind requires.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_rate_and_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateAndReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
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

      id = R.id.btnContact;
      Button btnContact = ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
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

      id = R.id.stars;
      // The include root is fetched as a plain View because it is bound next by its own binding
      // class, not stored directly.
      View stars = ViewBindings.findChildViewById(rootView, id);
      if (stars == null) {
        break missingId;
      }
      // This runs before title and topAnchor are looked up. Any exception from the nested bind
      // escapes here, so a faulty include is reported before a missing title.
      RateAndReviewStarsIncludeBinding binding_stars = RateAndReviewStarsIncludeBinding.bind(stars);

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

      // Reached only when every lookup and the nested bind succeeded. The root must be a
      // ConstraintLayout or the cast throws.
      return new DialogRateAndReviewBinding((ConstraintLayout) rootView, background, bottomAnchor,
          btnContact, closeAnchor, closeBtn, message, okBtn, binding_stars, title, topAnchor);
    }
    // For example, if btnContact is missing, id is R.id.btnContact, nothing after it is looked up
    // or bound, and the message names btnContact.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
