/*
 * Holds typed references to the views of the dialog_approve_sync layout, so callers reach them
 * without their own lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up all eleven child IDs in a fixed order and only then calls the private
 * constructor; a caller that already has an inflated tree can call bind directly. A binding is
 * therefore either complete, with every field non-null, or never created: the first missing ID
 * ends bind with a NullPointerException naming that ID.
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

public final class DialogApproveSyncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bottomAnchor;

  @NonNull
  public final View closeAnchor;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button noBtn;

  @NonNull
  public final ImageView sparks;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topAnchor;

  /**
   * Typed as TextOffsetButton rather than Button, so the view under yes_btn must be that class or
   * the assignment in bind fails with ClassCastException; noBtn only needs to be a Button.
   */
  @NonNull
  public final TextOffsetButton yesBtn;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references and checks nothing itself.
   */
  private DialogApproveSyncBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull View bottomAnchor, @NonNull View closeAnchor,
      @NonNull LinearLayout content, @NonNull ImageView icon, @NonNull TextView message,
      @NonNull Button noBtn, @NonNull ImageView sparks, @NonNull TextView title,
      @NonNull View topAnchor, @NonNull TextOffsetButton yesBtn) {
    this.rootView = rootView;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.closeAnchor = closeAnchor;
    this.content = content;
    this.icon = icon;
    this.message = message;
    this.noBtn = noBtn;
    this.sparks = sparks;
    this.title = title;
    this.topAnchor = topAnchor;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApproveSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that parent only supplies layout parameters, then adds the
   * root itself when asked. Passing attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static DialogApproveSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_approve_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a tree already inflated from this layout. IDs are checked beneath rootView in field
   * order, and the first lookup that returns null decides which name is reported.
   */
  @NonNull
  public static DialogApproveSyncBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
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

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.no_btn;
      Button noBtn = ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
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

      id = R.id.yes_btn;
      TextOffsetButton yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      return new DialogApproveSyncBinding((ConstraintLayout) rootView, background, bottomAnchor,
          closeAnchor, content, icon, message, noBtn, sparks, title, topAnchor, yesBtn);
    }
    // id still holds the ID of the failed lookup. For example, if close_anchor is missing,
    // background and bottom_anchor were found, id is R.id.close_anchor, and getResourceName turns
    // it into a name of the form package:id/close_anchor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
