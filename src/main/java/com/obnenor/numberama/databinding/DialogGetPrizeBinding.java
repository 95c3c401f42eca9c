/*
 * Binds the dialog_get_prize layout to ten typed fields, so the dialog's code can reach those
 * views without its own lookups. inflate builds the view tree and hands it to bind. bind checks
 * each required ID in turn and calls the private constructor only when all ten are found. The
 * first absent ID stops binding with a NullPointerException that names it.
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

public final class DialogGetPrizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bottomAnchor;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView light;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView sparks;

  /**
   * Uses the app's TextOffsetButton class, so the view under start_btn must be that class or a
   * subclass. Otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final TextOffsetButton startBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topAnchor;

  /**
   * Called only from bind, after all ten lookups have returned non-null, so no public field is
   * null.
   */
  private DialogGetPrizeBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View bottomAnchor, @NonNull LinearLayout content, @NonNull ImageView icon,
      @NonNull ImageView light, @NonNull TextView message, @NonNull ImageView sparks,
      @NonNull TextOffsetButton startBtn, @NonNull TextView title, @NonNull View topAnchor) {
    this.rootView = rootView;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.content = content;
    this.icon = icon;
    this.light = light;
    this.message = message;
    this.sparks = sparks;
    this.startBtn = startBtn;
    this.title = title;
    this.topAnchor = topAnchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from the parent
    // without attaching the root. Attaching, when requested, is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_get_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetPrizeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks to the throw after this block, with id still set to the ID that failed.
    // The return inside the block is reached only when all ten views are found.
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

      id = R.id.sparks;
      ImageView sparks = ViewBindings.findChildViewById(rootView, id);
      if (sparks == null) {
        break missingId;
      }

      id = R.id.start_btn;
      TextOffsetButton startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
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

      // The cast requires the root of dialog_get_prize to be a ConstraintLayout.
      return new DialogGetPrizeBinding((ConstraintLayout) rootView, background, bottomAnchor,
          content, icon, light, message, sparks, startBtn, title, topAnchor);
    }
    // Reports only the first missing ID in lookup order. For example, if content and title are
    // both absent, content is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
