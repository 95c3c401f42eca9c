/*
 * Wraps a layout whose root is itself a ProgressBar and has no child views to bind. inflate always
 * inflates without attaching, using parent only for layout parameters, then adds the view to
 * parent when attachToParent is true; bind only null-checks and casts the root.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obnenor.numberama.R;

public final class IncludeLeagueProgressBarBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private IncludeLeagueProgressBarBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLeagueProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLeagueProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_league_progress_bar, parent, false);
    if (attachToParent) {
      // Callers passing attachToParent as true must supply a non-null parent, since it is
      // dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLeagueProgressBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ProgressBar throws ClassCastException.
    return new IncludeLeagueProgressBarBinding((ProgressBar) rootView);
  }
}
