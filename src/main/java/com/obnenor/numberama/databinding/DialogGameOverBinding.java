/*
 * Gives the game-over dialog's code typed handles to the views in the dialog_game_over layout, so
 * each view is looked up once and not again on every use. Callers get an instance from inflate,
 * which builds the view tree and then binds it, or from bind, when the tree was inflated
 * elsewhere. bind checks that all twenty-three required child IDs are present before it calls the
 * private constructor, so an instance exists only when every field refers to a real view. A
 * missing ID stops binding with a NullPointerException that names that ID.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;

/**
 * Instances do not change: every field is final and is set once in the constructor, so a binding
 * stays tied to the one view tree it was built from.
 */
public final class DialogGameOverBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. Its type is fixed by the cast in bind, so a layout whose
   * root is not a ConstraintLayout fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adBadge;

  /**
   * Declared as a plain View, so the lookup succeeds whatever widget class the layout uses for
   * this ID. background, bottomAnchor, horizontalCenter, playStub and topAnchor are declared the
   * same way.
   */
  @NonNull
  public final View adBadgeAnchor;

  @NonNull
  public final View background;

  @NonNull
  public final View bottomAnchor;

  @NonNull
  public final TextView continueBubble;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final ImageButton homeBtn;

  @NonNull
  public final View horizontalCenter;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView loadingMessage;

  @NonNull
  public final TextView loadingTitle;

  @NonNull
  public final ImageButton playBtn;

  @NonNull
  public final View playStub;

  /**
   * A Lottie animation view rather than a platform ProgressBar, so callers control it through the
   * Lottie API.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ImageButton restartBtn;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scoreLabel;

  @NonNull
  public final ImageView sparks;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topAnchor;

  private DialogGameOverBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adBadge,
      @NonNull View adBadgeAnchor, @NonNull View background, @NonNull View bottomAnchor,
      @NonNull TextView continueBubble, @NonNull TextView errorMessage,
      @NonNull TextView errorTitle, @NonNull ImageButton homeBtn,
      @NonNull View horizontalCenter, @NonNull ImageView icon, @NonNull TextView loadingMessage,
      @NonNull TextView loadingTitle, @NonNull ImageButton playBtn, @NonNull View playStub,
      @NonNull LottieAnimationView progressBar, @NonNull ImageButton restartBtn,
      @NonNull TextView score, @NonNull TextView scoreLabel, @NonNull ImageView sparks,
      @NonNull TextView time, @NonNull TextView timeLabel, @NonNull TextView title,
      @NonNull View topAnchor) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.adBadgeAnchor = adBadgeAnchor;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.continueBubble = continueBubble;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.homeBtn = homeBtn;
    this.horizontalCenter = horizontalCenter;
    this.icon = icon;
    this.loadingMessage = loadingMessage;
    this.loadingTitle = loadingTitle;
    this.playBtn = playBtn;
    this.playStub = playStub;
    this.progressBar = progressBar;
    this.restartBtn = restartBtn;
    this.score = score;
    this.scoreLabel = scoreLabel;
    this.sparks = sparks;
    this.time = time;
    this.timeLabel = timeLabel;
    this.title = title;
    this.topAnchor = topAnchor;
  }

  /**
   * Meets the ViewBinding contract by returning the outermost view of the layout. Every public
   * field is a view found beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the inflater has no parent to build the root's layout
   * params from, and the caller decides where the root goes.
   */
  @NonNull
  public static DialogGameOverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; any attaching is done by addView just below. The
    // parent is still passed so the inflater can build the root's layout params from it. When
    // attachToParent is true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_game_over, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in a fixed order and stops at the first one that is absent. The lookup
   * order therefore decides which ID an error reports.
   */
  @NonNull
  public static DialogGameOverBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break jumps out of this labelled block, past the return, to the throw below. The return
    // is reached only when all twenty-three lookups succeed.
    missingId: {
      id = R.id.ad_badge;
      // findChildViewById searches beneath rootView for the ID and returns null when nothing
      // matches. That null is the only case that breaks out of the block.
      TextView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.ad_badge_anchor;
      View adBadgeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (adBadgeAnchor == null) {
        break missingId;
      }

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

      id = R.id.continue_bubble;
      TextView continueBubble = ViewBindings.findChildViewById(rootView, id);
      if (continueBubble == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.home_btn;
      ImageButton homeBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.horizontal_center;
      View horizontalCenter = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCenter == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loading_message;
      TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage == null) {
        break missingId;
      }

      id = R.id.loading_title;
      TextView loadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitle == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageButton playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.play_stub;
      View playStub = ViewBindings.findChildViewById(rootView, id);
      if (playStub == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The lookup is generic, so if the view under progress_bar is of another class, this
      // assignment throws a ClassCastException instead of returning null.
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.restart_btn;
      ImageButton restartBtn = ViewBindings.findChildViewById(rootView, id);
      if (restartBtn == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.score_label;
      TextView scoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (scoreLabel == null) {
        break missingId;
      }

      id = R.id.sparks;
      ImageView sparks = ViewBindings.findChildViewById(rootView, id);
      if (sparks == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_label;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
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

      // The cast assumes the layout's root is a ConstraintLayout. Every argument is non-null here,
      // because each null result has already broken out.
      return new DialogGameOverBinding((ConstraintLayout) rootView, adBadge, adBadgeAnchor,
          background, bottomAnchor, continueBubble, errorMessage, errorTitle, homeBtn,
          horizontalCenter, icon, loadingMessage, loadingTitle, playBtn, playStub, progressBar,
          restartBtn, score, scoreLabel, sparks, time, timeLabel, title, topAnchor);
    }
    // id still holds the ID whose lookup failed, since it is reassigned before each lookup.
    // getResourceName turns that number into a full name such as
    // com.obnenor.numberama:id/ad_badge, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported. For example, if both home_btn and title are absent,
    // the message names home_btn, because its lookup comes first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
