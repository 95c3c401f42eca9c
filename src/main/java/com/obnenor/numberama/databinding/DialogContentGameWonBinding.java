/*
 * Binds the dialog_content_game_won layout under a ConstraintLayout root: two TextOffsetButtons,
 * the text views score with scoreLabel, time with timeLabel, and title, plus a plain View with ID
 * horizontal_center. inflate builds the tree and passes it to bind. bind resolves all eight IDs in
 * field order and creates the holder only when each is present; otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;
import com.obnenor.numberama.view.TextOffsetButton;

public final class DialogContentGameWonBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast at the end of bind fails with ClassCastException if the layout
   * root is not a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextOffsetButton homeBtn;

  /**
   * Typed only as View, so the lookup accepts any view class under horizontal_center, and callers
   * get only View methods without a cast.
   */
  @NonNull
  public final View horizontalCenter;

  @NonNull
  public final TextOffsetButton restartBtn;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scoreLabel;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller, and it passes views that were all found.
   */
  private DialogContentGameWonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextOffsetButton homeBtn, @NonNull View horizontalCenter,
      @NonNull TextOffsetButton restartBtn, @NonNull TextView score, @NonNull TextView scoreLabel,
      @NonNull TextView time, @NonNull TextView timeLabel, @NonNull TextView title) {
    this.rootView = rootView;
    this.homeBtn = homeBtn;
    this.horizontalCenter = horizontalCenter;
    this.restartBtn = restartBtn;
    this.score = score;
    this.scoreLabel = scoreLabel;
    this.time = time;
    this.timeLabel = timeLabel;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentGameWonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so parent only supplies layout parameters. The root is
   * added afterwards only for attachToParent true, which needs a non-null parent.
   */
  @NonNull
  public static DialogContentGameWonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_content_game_won, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the eight IDs from home_btn to title beneath rootView and stops at the first that yields
   * null, so a layout missing several views reports only the earliest one.
   */
  @NonNull
  public static DialogContentGameWonBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.home_btn;
      TextOffsetButton homeBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.horizontal_center;
      View horizontalCenter = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCenter == null) {
        break missingId;
      }

      id = R.id.restart_btn;
      TextOffsetButton restartBtn = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only after all eight lookups returned views; the root cast is the last thing that
      // can fail.
      return new DialogContentGameWonBinding((ConstraintLayout) rootView, homeBtn, horizontalCenter,
          restartBtn, score, scoreLabel, time, timeLabel, title);
    }
    // For example, if score_label is missing, home_btn, horizontal_center, restart_btn and score
    // were found, id is R.id.score_label, and the message carries a name of the form
    // package:id/score_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
