/*
 * Binds the dialog_invite_friends_for_hint layout to nineteen typed fields. inflate creates the
 * view tree and passes it to bind. bind looks up each ID beneath the root in a fixed order and
 * builds the instance only after all are found, so every public field refers to a real view. The
 * first ID that cannot be found stops binding with a NullPointerException that carries that ID's
 * resource name.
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

public final class DialogInviteFriendsForHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bottomAnchor;

  /**
   * Declared as a LinearLayout, so the view under btn_fb_invite must be one. A Button there would
   * fail the assignment in bind with a ClassCastException. btnInvite has the same requirement.
   */
  @NonNull
  public final LinearLayout btnFbInvite;

  /**
   * A nested ConstraintLayout looked up by ID like any other child. The root, by contrast, reaches
   * this class through bind's parameter.
   */
  @NonNull
  public final ConstraintLayout btnFbInviteContainer;

  @NonNull
  public final LinearLayout btnInvite;

  @NonNull
  public final View closeAnchor;

  /**
   * Declared as an ImageView rather than an ImageButton, so the layout entry under close_btn must
   * be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout content;

  /**
   * Declared as a plain View, so any widget class under this ID satisfies the lookup.
   * hintAnchorViewFb, closeAnchor, topAnchor, bottomAnchor and background are declared the same
   * way.
   */
  @NonNull
  public final View hintAnchorView;

  @NonNull
  public final View hintAnchorViewFb;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView inviteFbHintLabel;

  @NonNull
  public final ImageView inviteHintLabel;

  @NonNull
  public final ImageView light;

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
   * Private, and reached only from bind after all nineteen lookups have succeeded.
   */
  private DialogInviteFriendsForHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull View bottomAnchor, @NonNull LinearLayout btnFbInvite,
      @NonNull ConstraintLayout btnFbInviteContainer, @NonNull LinearLayout btnInvite,
      @NonNull View closeAnchor, @NonNull ImageView closeBtn, @NonNull LinearLayout content,
      @NonNull View hintAnchorView, @NonNull View hintAnchorViewFb, @NonNull ImageView icon,
      @NonNull ImageView inviteFbHintLabel, @NonNull ImageView inviteHintLabel,
      @NonNull ImageView light, @NonNull ImageView sparks, @NonNull View topAnchor,
      @NonNull TextView tvDisclaimer, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.btnFbInvite = btnFbInvite;
    this.btnFbInviteContainer = btnFbInviteContainer;
    this.btnInvite = btnInvite;
    this.closeAnchor = closeAnchor;
    this.closeBtn = closeBtn;
    this.content = content;
    this.hintAnchorView = hintAnchorView;
    this.hintAnchorViewFb = hintAnchorViewFb;
    this.icon = icon;
    this.inviteFbHintLabel = inviteFbHintLabel;
    this.inviteHintLabel = inviteHintLabel;
    this.light = light;
    this.sparks = sparks;
    this.topAnchor = topAnchor;
    this.tvDisclaimer = tvDisclaimer;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root that was passed to bind. Every field is a view found beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's layout params from. The caller
   * attaches the returned root itself.
   */
  @NonNull
  public static DialogInviteFriendsForHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteFriendsForHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach here; addView below does it. That call needs parent to
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_invite_friends_for_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteFriendsForHintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block turns each failed lookup into a jump to the throw after it. id is
    // overwritten before every lookup, so at that point it names the lookup that failed.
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

      id = R.id.btn_fb_invite;
      LinearLayout btnFbInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnFbInvite == null) {
        break missingId;
      }

      id = R.id.btn_fb_invite_container;
      ConstraintLayout btnFbInviteContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnFbInviteContainer == null) {
        break missingId;
      }

      id = R.id.btn_invite;
      LinearLayout btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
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

      // Both hint anchor IDs are required. A layout that drops either one fails binding here
      // instead of leaving a field null.
      id = R.id.hint_anchor_view;
      View hintAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (hintAnchorView == null) {
        break missingId;
      }

      id = R.id.hint_anchor_view_fb;
      View hintAnchorViewFb = ViewBindings.findChildViewById(rootView, id);
      if (hintAnchorViewFb == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.invite_fb_hint_label;
      ImageView inviteFbHintLabel = ViewBindings.findChildViewById(rootView, id);
      if (inviteFbHintLabel == null) {
        break missingId;
      }

      id = R.id.invite_hint_label;
      ImageView inviteHintLabel = ViewBindings.findChildViewById(rootView, id);
      if (inviteHintLabel == null) {
        break missingId;
      }

      id = R.id.light;
      ImageView light = ViewBindings.findChildViewById(rootView, id);
      if (light == null) {
        break missingId;
      }

      id = R.id.sparks;
      ImageView sparks = ViewBindings.findChildViewById(rootView, id);
      if (sparks == null) {
        break missingId;
      }

      id = R.id.top_anchor;
      View topAnchor = ViewBindings.findChildViewById(rootView, id);
      if (topAnchor == null) {
        break missingId;
      }

      id = R.id.tv_disclaimer;
      TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout. All nineteen views passed are
      // non-null at this point.
      return new DialogInviteFriendsForHintBinding((ConstraintLayout) rootView, background,
          bottomAnchor, btnFbInvite, btnFbInviteContainer, btnInvite, closeAnchor, closeBtn,
          content, hintAnchorView, hintAnchorViewFb, icon, inviteFbHintLabel, inviteHintLabel, light,
          sparks, topAnchor, tvDisclaimer, tvMessage, tvTitle);
    }
    // Resolves the ID to a name such as com.obnenor.numberama:id/close_btn, so the message
    // identifies the layout entry. Only the first missing ID in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
