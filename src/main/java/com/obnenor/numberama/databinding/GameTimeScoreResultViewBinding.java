/*
 * Binds the time-and-score result layout: two label/value text pairs plus three small shape
 * images. inflate adds the layout into the caller's parent and binds that parent, so getRoot hands
 * back the parent. bind looks up seven IDs in order; the first that is absent stops the search and
 * becomes the subject of a NullPointerException, otherwise all seven views are stored in final
 * fields.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

/**
 * Holds references only; it sets no text or images itself.
 */
public final class GameTimeScoreResultViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView scoreLabel;

  @NonNull
  public final TextView scoreResult;

  @NonNull
  public final ImageView smallShape;

  @NonNull
  public final ImageView smallShape2;

  @NonNull
  public final ImageView smallShape3;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView timeResult;

  private GameTimeScoreResultViewBinding(@NonNull View rootView, @NonNull TextView scoreLabel,
      @NonNull TextView scoreResult, @NonNull ImageView smallShape, @NonNull ImageView smallShape2,
      @NonNull ImageView smallShape3, @NonNull TextView timeLabel, @NonNull TextView timeResult) {
    this.rootView = rootView;
    this.scoreLabel = scoreLabel;
    this.scoreResult = scoreResult;
    this.smallShape = smallShape;
    this.smallShape2 = smallShape2;
    this.smallShape3 = smallShape3;
    this.timeLabel = timeLabel;
    this.timeResult = timeResult;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GameTimeScoreResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is both the inflation target and the root passed to bind, so it cannot be null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.game_time_score_result_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GameTimeScoreResultViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run the score pair first, then the three shapes, then the time pair; that order
    // decides which ID is reported when several are missing.
    missingId: {
      id = R.id.score_label;
      TextView scoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (scoreLabel == null) {
        break missingId;
      }

      id = R.id.score_result;
      TextView scoreResult = ViewBindings.findChildViewById(rootView, id);
      if (scoreResult == null) {
        break missingId;
      }

      id = R.id.smallShape;
      ImageView smallShape = ViewBindings.findChildViewById(rootView, id);
      if (smallShape == null) {
        break missingId;
      }

      id = R.id.smallShape2;
      ImageView smallShape2 = ViewBindings.findChildViewById(rootView, id);
      if (smallShape2 == null) {
        break missingId;
      }

      id = R.id.smallShape3;
      ImageView smallShape3 = ViewBindings.findChildViewById(rootView, id);
      if (smallShape3 == null) {
        break missingId;
      }

      id = R.id.time_label;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.time_result;
      TextView timeResult = ViewBindings.findChildViewById(rootView, id);
      if (timeResult == null) {
        break missingId;
      }

      // All seven lookups passed, so every field of the new binding is non-null.
      return new GameTimeScoreResultViewBinding(rootView, scoreLabel, scoreResult, smallShape,
          smallShape2, smallShape3, timeLabel, timeResult);
    }
    // For example, a layout missing only time_result passes six checks, breaks at the seventh, and
    // reports time_result by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
