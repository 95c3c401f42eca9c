/*
 * Collects the three per-mode result views of the stats_user_results_by_modes layout into one
 * binding, each typed as its own custom view class. inflate adds the layout's views to a required
 * parent and binds that parent as the root. bind looks the views up in a fixed order (classic,
 * random, tetris) and throws NullPointerException for the first one missing.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;
import com.obnenor.numberama.stats.view.Classic19ModeResultView;
import com.obnenor.numberama.stats.view.RandomModeResultView;
import com.obnenor.numberama.stats.view.TetrisModeResultView;

public final class StatsUserResultsByModesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Classic19ModeResultView classic19ModeResults;

  @NonNull
  public final RandomModeResultView randomModeResults;

  @NonNull
  public final TetrisModeResultView tetrisModeResults;

  private StatsUserResultsByModesBinding(@NonNull View rootView,
      @NonNull Classic19ModeResultView classic19ModeResults,
      @NonNull RandomModeResultView randomModeResults,
      @NonNull TetrisModeResultView tetrisModeResults) {
    this.rootView = rootView;
    this.classic19ModeResults = classic19ModeResults;
    this.randomModeResults = randomModeResults;
    this.tetrisModeResults = tetrisModeResults;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsUserResultsByModesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave the inflated views nowhere to go, so it is refused before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches into parent, so later lookups and getRoot both refer to parent itself.
    inflater.inflate(R.layout.stats_user_results_by_modes, parent);
    return bind(parent);
  }

  @NonNull
  public static StatsUserResultsByModesBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Because of the fixed order, a layout missing both the random and tetris views reports only
    // randomModeResults.
    missingId: {
      id = R.id.classic19ModeResults;
      // The result is assigned without a cast, so a view with this id but of another class would
      // fail with ClassCastException here.
      Classic19ModeResultView classic19ModeResults = ViewBindings.findChildViewById(rootView, id);
      if (classic19ModeResults == null) {
        break missingId;
      }

      id = R.id.randomModeResults;
      RandomModeResultView randomModeResults = ViewBindings.findChildViewById(rootView, id);
      if (randomModeResults == null) {
        break missingId;
      }

      id = R.id.tetrisModeResults;
      TetrisModeResultView tetrisModeResults = ViewBindings.findChildViewById(rootView, id);
      if (tetrisModeResults == null) {
        break missingId;
      }

      return new StatsUserResultsByModesBinding(rootView, classic19ModeResults, randomModeResults,
          tetrisModeResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
