/*
 * Inflates the dialog_referrer_invite layout, or wraps an existing copy of it, and keeps typed
 * references to its ConstraintLayout root and its sixteen required children. The two inflate
 * overloads both delegate to bind. Bind finds each child by id in a fixed order and either passes
 * them all to the private constructor or throws for the first one it cannot find. The two action
 * areas, btnConnect and btnPlayAsGuest, are bound as LinearLayouts rather than Button subclasses,
 * so callers attach click handling to those containers.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogReferrerInviteBinding implements ViewBinding {
  /**
   * Returned by getRoot. Bind casts the root view to ConstraintLayout, so a layout whose top
   * element is another type cannot be bound.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bottomAnchor;

  /**
   * A LinearLayout used as a tappable area. Any text or icon inside it is not bound separately
   * here.
   */
  @NonNull
  public final LinearLayout btnConnect;

  /**
   * Also a LinearLayout and not a button type, like btnConnect.
   */
  @NonNull
  public final LinearLayout btnPlayAsGuest;

  @NonNull
  public final View closeAnchor;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CircleImageView imvUserAvatar;

  /**
   * message1 and message2 are two separate TextViews. Bind requires both to exist even if a caller
   * fills only one.
   */
  @NonNull
  public final TextView message1;

  @NonNull
  public final TextView message2;

  @NonNull
  public final ImageView sparks;

  @NonNull
  public final View topAnchor;

  @NonNull
  public final FrameLayout topImageContainer;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTitle;

  private DialogReferrerInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull View bottomAnchor, @NonNull LinearLayout btnConnect,
      @NonNull LinearLayout btnPlayAsGuest, @NonNull View closeAnchor, @NonNull ImageView closeBtn,
      @NonNull LinearLayout content, @NonNull ImageView icon, @NonNull CircleImageView imvUserAvatar,
      @NonNull TextView message1, @NonNull TextView message2, @NonNull ImageView sparks,
      @NonNull View topAnchor, @NonNull FrameLayout topImageContainer, @NonNull TextView tvTerms,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.btnConnect = btnConnect;
    this.btnPlayAsGuest = btnPlayAsGuest;
    this.closeAnchor = closeAnchor;
    this.closeBtn = closeBtn;
    this.content = content;
    this.icon = icon;
    this.imvUserAvatar = imvUserAvatar;
    this.message1 = message1;
    this.message2 = message2;
    this.sparks = sparks;
    this.topAnchor = topAnchor;
    this.topImageContainer = topImageContainer;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReferrerInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attaching. The caller is responsible for adding the
    // returned root to a window or view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReferrerInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. Otherwise the inflater
    // returns parent instead of the inflated root, and bind would look up ids from the wrong view.
    // Parent is still passed so layout params can be made for the root.
    View root = inflater.inflate(R.layout.dialog_referrer_invite, parent, false);
    // This branch needs a non-null parent. With attachToParent true and parent null, addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on the inflated root or on any view inflated from the same layout elsewhere. The lookups
   * below only read the tree and do not change it.
   */
  @NonNull
  public static DialogReferrerInviteBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A break from anywhere in this block skips the constructor and falls through to the throw.
    // Because lookups go in order, a tree missing both message2 and tvTerms reports only message2.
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
      LinearLayout btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnPlayAsGuest;
      LinearLayout btnPlayAsGuest = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAsGuest == null) {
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

      id = R.id.imvUserAvatar;
      CircleImageView imvUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imvUserAvatar == null) {
        break missingId;
      }

      id = R.id.message1;
      TextView message1 = ViewBindings.findChildViewById(rootView, id);
      if (message1 == null) {
        break missingId;
      }

      id = R.id.message2;
      TextView message2 = ViewBindings.findChildViewById(rootView, id);
      if (message2 == null) {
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

      id = R.id.topImageContainer;
      FrameLayout topImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (topImageContainer == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when none of the sixteen lookups returned null.
      return new DialogReferrerInviteBinding((ConstraintLayout) rootView, background, bottomAnchor,
          btnConnect, btnPlayAsGuest, closeAnchor, closeBtn, content, icon, imvUserAvatar, message1,
          message2, sparks, topAnchor, topImageContainer, tvTerms, tvTitle);
    }
    // Converts the numeric id of the first missing view into its resource name, for example one
    // ending in id/tvTerms, so the failure can be traced to the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
