/*
 * Gives typed access to the views of the dialog_login_fb layout. Both inflate methods build the
 * view tree from that layout resource and pass its root to bind. bind looks up thirteen child
 * views by id, checks that each one exists, and passes them with the root to the private
 * constructor. A binding is created only when every listed view was found; otherwise bind throws
 * and no object is built. All fields are final, so a binding keeps referring to the views it was
 * created with.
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

public final class DialogLoginFbBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; the public fields below
   * are views found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bottomAnchor;

  @NonNull
  public final LinearLayout btnConnect;

  @NonNull
  public final TextView btnNotNow;

  @NonNull
  public final View closeAnchor;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView sparks;

  @NonNull
  public final View topAnchor;

  @NonNull
  public final TextView tvDisclaimer;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private DialogLoginFbBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View bottomAnchor, @NonNull LinearLayout btnConnect, @NonNull TextView btnNotNow,
      @NonNull View closeAnchor, @NonNull ImageView closeBtn, @NonNull LinearLayout content,
      @NonNull ImageView icon, @NonNull ImageView sparks, @NonNull View topAnchor,
      @NonNull TextView tvDisclaimer, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.btnConnect = btnConnect;
    this.btnNotNow = btnNotNow;
    this.closeAnchor = closeAnchor;
    this.closeBtn = closeBtn;
    this.content = content;
    this.icon = icon;
    this.sparks = sparks;
    this.topAnchor = topAnchor;
    this.tvDisclaimer = tvDisclaimer;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  /**
   * Implements ViewBinding by returning the stored root; no lookup happens here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * layout_ attributes take effect only once the caller adds it somewhere.
   */
  @NonNull
  public static DialogLoginFbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginFbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout root itself, which bind
    // needs; with true it would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_login_fb, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent id, or ClassCastException if a found view,
   * or the root, is not of the expected class.
   */
  @NonNull
  public static DialogLoginFbBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any failed lookup breaks out of this block straight to the error path below, with id still
    // holding the id that failed.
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

      id = R.id.btnConnect;
      // The generic lookup is cast to the variable's type, so a view with this id that is not a
      // LinearLayout throws ClassCastException here instead of yielding null.
      LinearLayout btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnNotNow;
      TextView btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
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

      id = R.id.tvDisclaimer;
      TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast of the root is the last check
      // and throws ClassCastException if the layout root is another view type.
      return new DialogLoginFbBinding((ConstraintLayout) rootView, background, bottomAnchor,
          btnConnect, btnNotNow, closeAnchor, closeBtn, content, icon, sparks, topAnchor,
          tvDisclaimer, tvMessage, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name of the form
    // package:id/entry, so a missing tvTitle is reported with a name ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
