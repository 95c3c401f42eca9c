/*
 * Binds the game time layout's remaining-time text, an anchor view and a progress bar. inflate
 * attaches the layout to the supplied parent and binds that parent as root; bind resolves the
 * three IDs in order and throws naming the first missing one.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class GameTimeViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView timeLeftTextView;

  @NonNull
  public final View timeViewAnchor;

  @NonNull
  public final ProgressBar timerProgressView;

  private GameTimeViewBinding(@NonNull View rootView, @NonNull TextView timeLeftTextView,
      @NonNull View timeViewAnchor, @NonNull ProgressBar timerProgressView) {
    this.rootView = rootView;
    this.timeLeftTextView = timeLeftTextView;
    this.timeViewAnchor = timeViewAnchor;
    this.timerProgressView = timerProgressView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GameTimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly so a null parent fails with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.game_time_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GameTimeViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves the failing ID in it for the error
    // message.
    missingId: {
      id = R.id.time_left_text_view;
      TextView timeLeftTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftTextView == null) {
        break missingId;
      }

      id = R.id.time_view_anchor;
      View timeViewAnchor = ViewBindings.findChildViewById(rootView, id);
      if (timeViewAnchor == null) {
        break missingId;
      }

      id = R.id.timer_progress_view;
      // A view with this ID that is not a ProgressBar causes a ClassCastException here instead of
      // the missing-view error.
      ProgressBar timerProgressView = ViewBindings.findChildViewById(rootView, id);
      if (timerProgressView == null) {
        break missingId;
      }

      return new GameTimeViewBinding(rootView, timeLeftTextView, timeViewAnchor, timerProgressView);
    }
    // Converts the numeric ID to its resource name, so a missing progress bar is reported by its
    // timer_progress_view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
