/*
 * Inflates the dialog_referral_bonuses layout, or wraps a copy of it that was inflated elsewhere,
 * and keeps a typed reference to the ConstraintLayout root and to each of its fourteen required
 * child views. Both inflate overloads end in bind. Bind looks up every child by id. It then either
 * builds the binding through the private constructor or throws, naming the first id it could not
 * find. Callers therefore get a binding whose public fields are all non-null, or an exception,
 * never a partly filled object. Because the fields are final, a binding stays tied to the one view
 * tree it was built from.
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
import com.obnenor.numberama.view.TextOffsetButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogReferralBonusesBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. Typed as ConstraintLayout because bind casts the root
   * view to that type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bottomAnchor;

  @NonNull
  public final TextOffsetButton btnContinue;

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

  @NonNull
  public final ImageView light;

  @NonNull
  public final ImageView sparks;

  @NonNull
  public final View topAnchor;

  @NonNull
  public final FrameLayout topImageContainer;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor stores the arguments without checking them again.
   */
  private DialogReferralBonusesBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View bottomAnchor, @NonNull TextOffsetButton btnContinue,
      @NonNull View closeAnchor, @NonNull ImageView closeBtn, @NonNull LinearLayout content,
      @NonNull ImageView icon, @NonNull CircleImageView imvUserAvatar, @NonNull ImageView light,
      @NonNull ImageView sparks, @NonNull View topAnchor, @NonNull FrameLayout topImageContainer,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.btnContinue = btnContinue;
    this.closeAnchor = closeAnchor;
    this.closeBtn = closeBtn;
    this.content = content;
    this.icon = icon;
    this.imvUserAvatar = imvUserAvatar;
    this.light = light;
    this.sparks = sparks;
    this.topAnchor = topAnchor;
    this.topImageContainer = topImageContainer;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReferralBonusesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent. The root gets no layout params from a container and is not
    // attached anywhere, so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReferralBonusesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build the root's layout params from it, but with
    // attachToRoot false. With true, the inflater would return parent instead of the new root, and
    // bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.dialog_referral_bonuses, parent, false);
    // Attaching is done here instead. Parent must be non-null when attachToParent is true,
    // otherwise addView is called on null and throws before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the listed ids, so it can wrap a layout inflated by other
   * code. The root itself must be a ConstraintLayout, or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static DialogReferralBonusesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it, so lookups run in
    // a fixed order and only the first missing view is reported. For example, if background is
    // found but bottomAnchor is not, id equals R.id.bottomAnchor when the block exits.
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

      id = R.id.btnContinue;
      TextOffsetButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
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

      // Reached only after all fourteen lookups returned non-null views.
      return new DialogReferralBonusesBinding((ConstraintLayout) rootView, background,
          bottomAnchor, btnContinue, closeAnchor, closeBtn, content, icon, imvUserAvatar, light,
          sparks, topAnchor, topImageContainer, tvMessage, tvTitle);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the message names
    // something like id/btnContinue instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
