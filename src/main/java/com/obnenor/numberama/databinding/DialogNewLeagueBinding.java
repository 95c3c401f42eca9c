/*
 * Gives typed access to the views of the dialog_new_league layout. inflate builds the tree from
 * the layout resource and hands its root to bind; bind can also be called directly on a tree
 * inflated elsewhere. bind resolves 21 child views in a fixed order, stops at the first id it
 * cannot find, and constructs the binding only after all of them are present. Fields are final and
 * set once in the constructor, so one binding stays tied to one view tree. Two fields are
 * LottieAnimationView and two are TextOffsetButton, so the views with those ids must be of those
 * classes for bind to succeed.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;
import com.obnenor.numberama.view.TextOffsetButton;

public final class DialogNewLeagueBinding implements ViewBinding {
  /**
   * Private root of the layout; callers reach it only through getRoot, while each child view is a
   * public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adBadge;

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
  public final Button continueBtn;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final LottieAnimationView icon;

  @NonNull
  public final ImageView light;

  @NonNull
  public final TextView loadingMessage;

  @NonNull
  public final TextView loadingTitle;

  @NonNull
  public final TextView message;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final TextOffsetButton retryBtn;

  @NonNull
  public final ImageView sparks;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topAnchor;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final TextOffsetButton watchBtn;

  /**
   * Only bind calls this, after confirming that every view exists, so the constructor does no
   * checks of its own.
   */
  private DialogNewLeagueBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adBadge,
      @NonNull View background, @NonNull View bottomAnchor, @NonNull View closeAnchor,
      @NonNull ImageView closeBtn, @NonNull LinearLayout content, @NonNull Button continueBtn,
      @NonNull TextView errorMessage, @NonNull TextView errorTitle,
      @NonNull LottieAnimationView icon, @NonNull ImageView light, @NonNull TextView loadingMessage,
      @NonNull TextView loadingTitle, @NonNull TextView message,
      @NonNull LottieAnimationView progress, @NonNull TextOffsetButton retryBtn,
      @NonNull ImageView sparks, @NonNull TextView title, @NonNull View topAnchor,
      @NonNull FrameLayout videoContainer, @NonNull TextOffsetButton watchBtn) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.closeAnchor = closeAnchor;
    this.closeBtn = closeBtn;
    this.content = content;
    this.continueBtn = continueBtn;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.icon = icon;
    this.light = light;
    this.loadingMessage = loadingMessage;
    this.loadingTitle = loadingTitle;
    this.message = message;
    this.progress = progress;
    this.retryBtn = retryBtn;
    this.sparks = sparks;
    this.title = title;
    this.topAnchor = topAnchor;
    this.videoContainer = videoContainer;
    this.watchBtn = watchBtn;
  }

  /**
   * Returns the stored root; nothing is looked up again after construction, so the fields reflect
   * the tree as it was when bind ran.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching; the caller must add the
   * root to a container itself.
   */
  @NonNull
  public static DialogNewLeagueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewLeagueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed false even when a parent is given: the parent still supplies layout
    // params for the root, and the call returns the root rather than the parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.dialog_new_league, parent, false);
    // Attaching is done by hand so that the root, not the parent, reaches bind; a null parent with
    // attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a ConstraintLayout and which contains every
   * id looked up below.
   */
  @NonNull
  public static DialogNewLeagueBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break skips the constructor call and lands on the error path; the only normal exit is the
    // return at the end of this block.
    missingId: {
      id = R.id.adBadge;
      TextView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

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

      id = R.id.continueBtn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      // The variable's type sets the expected class: if a view with id icon exists but is not a
      // LottieAnimationView, a ClassCastException is thrown here, not the missing-view error.
      LottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.light;
      ImageView light = ViewBindings.findChildViewById(rootView, id);
      if (light == null) {
        break missingId;
      }

      id = R.id.loadingMessage;
      TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage == null) {
        break missingId;
      }

      id = R.id.loadingTitle;
      TextView loadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitle == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      // As with icon, a view with this id of any class other than TextOffsetButton throws
      // ClassCastException at this assignment.
      TextOffsetButton retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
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

      id = R.id.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.watchBtn;
      TextOffsetButton watchBtn = ViewBindings.findChildViewById(rootView, id);
      if (watchBtn == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters exactly; every value is non-null
      // because each was checked above, and the root cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new DialogNewLeagueBinding((ConstraintLayout) rootView, adBadge, background,
          bottomAnchor, closeAnchor, closeBtn, content, continueBtn, errorMessage, errorTitle, icon,
          light, loadingMessage, loadingTitle, message, progress, retryBtn, sparks, title,
          topAnchor, videoContainer, watchBtn);
    }
    // Example: if the layout has no view with id light, the ten lookups from adBadge to icon
    // succeed, light returns null, the break leaves id equal to R.id.light, and the resource name
    // looked up here ends in id/light.
    String missingId = rootView.getResources().getResourceName(id);
    // The full resource name goes into the exception message, so the crash text shows which view
    // was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
