/*
 * Gives typed access to the views of the dialog_statistics layout, including paired title and
 * value text views and a Lottie animation view. The inflate methods turn the layout into a view
 * tree and pass its root to bind, and bind can also be called on a root inflated elsewhere. bind
 * finds twenty-two children by id in alphabetical order. Only when all of them are present does it
 * create the instance through the private constructor, whose final fields then refer into that
 * tree. getRoot returns the top ConstraintLayout.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;

public final class DialogStatisticsBinding implements ViewBinding {
  /**
   * Stored as ConstraintLayout because bind casts the given root. A layout whose top element is of
   * another type fails in bind with ClassCastException.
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

  /**
   * Title and value views come in pairs, and both members of each pair are required. A layout
   * variant that drops a value view makes bind throw even if its title remains.
   */
  @NonNull
  public final TextView fastestGameTitle;

  @NonNull
  public final TextView fastestGameValue;

  @NonNull
  public final TextView gamesFinishedTitle;

  @NonNull
  public final TextView gamesFinishedValue;

  @NonNull
  public final TextView highestScoreTitle;

  @NonNull
  public final TextView highestScoreValue;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView pairsRemovedTitle;

  @NonNull
  public final TextView pairsRemovedValue;

  @NonNull
  public final TextView points;

  @NonNull
  public final ImageView sparks;

  @NonNull
  public final TextView timePlayedTitle;

  @NonNull
  public final TextView timePlayedValue;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topAnchor;

  /**
   * A required child like the rest. Binding only finds this view; it does not load or start any
   * animation.
   */
  @NonNull
  public final LottieAnimationView tutorial;

  @NonNull
  public final View tutorialAnchor;

  @NonNull
  public final TextView tutorialText;

  /**
   * Parameter order follows bind's lookup order, which is alphabetical by id. Many parameters
   * share the TextView type, so two swapped arguments still compile. Any change here must be
   * matched in the call at the end of bind.
   */
  private DialogStatisticsBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View bottomAnchor, @NonNull View closeAnchor, @NonNull ImageView closeBtn,
      @NonNull TextView fastestGameTitle, @NonNull TextView fastestGameValue,
      @NonNull TextView gamesFinishedTitle, @NonNull TextView gamesFinishedValue,
      @NonNull TextView highestScoreTitle, @NonNull TextView highestScoreValue,
      @NonNull ImageView icon, @NonNull TextView pairsRemovedTitle,
      @NonNull TextView pairsRemovedValue, @NonNull TextView points, @NonNull ImageView sparks,
      @NonNull TextView timePlayedTitle, @NonNull TextView timePlayedValue, @NonNull TextView title,
      @NonNull View topAnchor, @NonNull LottieAnimationView tutorial,
      @NonNull View tutorialAnchor, @NonNull TextView tutorialText) {
    this.rootView = rootView;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.closeAnchor = closeAnchor;
    this.closeBtn = closeBtn;
    this.fastestGameTitle = fastestGameTitle;
    this.fastestGameValue = fastestGameValue;
    this.gamesFinishedTitle = gamesFinishedTitle;
    this.gamesFinishedValue = gamesFinishedValue;
    this.highestScoreTitle = highestScoreTitle;
    this.highestScoreValue = highestScoreValue;
    this.icon = icon;
    this.pairsRemovedTitle = pairsRemovedTitle;
    this.pairsRemovedValue = pairsRemovedValue;
    this.points = points;
    this.sparks = sparks;
    this.timePlayedTitle = timePlayedTitle;
    this.timePlayedValue = timePlayedValue;
    this.title = title;
    this.topAnchor = topAnchor;
    this.tutorial = tutorial;
    this.tutorialAnchor = tutorialAnchor;
    this.tutorialText = tutorialText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. A given parent only shapes the root's layout params, and
    // attaching is left to the branch below.
    View root = inflater.inflate(R.layout.dialog_statistics, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    // Callers must pair true with a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach. If a view is missing, the root stays attached to
    // parent while the exception propagates.
    return bind(root);
  }

  @NonNull
  public static DialogStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any of the twenty-two checks skips the return and lands on the code after the
    // block. The block ends with a return, so control cannot fall out of it normally.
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

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.fastest_game_title;
      TextView fastestGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (fastestGameTitle == null) {
        break missingId;
      }

      id = R.id.fastest_game_value;
      TextView fastestGameValue = ViewBindings.findChildViewById(rootView, id);
      if (fastestGameValue == null) {
        break missingId;
      }

      id = R.id.games_finished_title;
      TextView gamesFinishedTitle = ViewBindings.findChildViewById(rootView, id);
      if (gamesFinishedTitle == null) {
        break missingId;
      }

      id = R.id.games_finished_value;
      TextView gamesFinishedValue = ViewBindings.findChildViewById(rootView, id);
      if (gamesFinishedValue == null) {
        break missingId;
      }

      id = R.id.highest_score_title;
      TextView highestScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (highestScoreTitle == null) {
        break missingId;
      }

      id = R.id.highest_score_value;
      TextView highestScoreValue = ViewBindings.findChildViewById(rootView, id);
      if (highestScoreValue == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.pairs_removed_title;
      TextView pairsRemovedTitle = ViewBindings.findChildViewById(rootView, id);
      if (pairsRemovedTitle == null) {
        break missingId;
      }

      id = R.id.pairs_removed_value;
      TextView pairsRemovedValue = ViewBindings.findChildViewById(rootView, id);
      if (pairsRemovedValue == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.sparks;
      ImageView sparks = ViewBindings.findChildViewById(rootView, id);
      if (sparks == null) {
        break missingId;
      }

      id = R.id.time_played_title;
      TextView timePlayedTitle = ViewBindings.findChildViewById(rootView, id);
      if (timePlayedTitle == null) {
        break missingId;
      }

      id = R.id.time_played_value;
      TextView timePlayedValue = ViewBindings.findChildViewById(rootView, id);
      if (timePlayedValue == null) {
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

      id = R.id.tutorial;
      LottieAnimationView tutorial = ViewBindings.findChildViewById(rootView, id);
      if (tutorial == null) {
        break missingId;
      }

      id = R.id.tutorial_anchor;
      View tutorialAnchor = ViewBindings.findChildViewById(rootView, id);
      if (tutorialAnchor == null) {
        break missingId;
      }

      id = R.id.tutorial_text;
      TextView tutorialText = ViewBindings.findChildViewById(rootView, id);
      if (tutorialText == null) {
        break missingId;
      }

      // Every local here is non-null because of the checks above. At this point only the cast of
      // rootView can still fail.
      return new DialogStatisticsBinding((ConstraintLayout) rootView, background, bottomAnchor,
          closeAnchor, closeBtn, fastestGameTitle, fastestGameValue, gamesFinishedTitle,
          gamesFinishedValue, highestScoreTitle, highestScoreValue, icon, pairsRemovedTitle,
          pairsRemovedValue, points, sparks, timePlayedTitle, timePlayedValue, title, topAnchor,
          tutorial, tutorialAnchor, tutorialText);
    }
    // id still refers to the failed lookup, so the reported name reads like
    // "com.obnenor.numberama:id/tutorial_text". The exception is unchecked, so callers of bind()
    // and inflate() are not forced to handle it.
    String missingId = rootView.getResources().getResourceName(id);
    // bind leaves the view tree untouched when it throws. A caller catching this has nothing to
    // undo except any attach already done by inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
