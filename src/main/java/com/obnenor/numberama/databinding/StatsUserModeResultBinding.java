/*
 * Gives typed access to the mode image and points text of the stats_user_mode_result layout.
 * inflate places the layout's views inside an existing parent and binds against that parent. bind
 * requires both children and throws NullPointerException naming whichever one it cannot find
 * first.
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

public final class StatsUserModeResultBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView statsModeImage;

  @NonNull
  public final TextView statsModePoints;

  private StatsUserModeResultBinding(@NonNull View rootView, @NonNull ImageView statsModeImage,
      @NonNull TextView statsModePoints) {
    this.rootView = rootView;
    this.statsModeImage = statsModeImage;
    this.statsModePoints = statsModePoints;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsUserModeResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflating into a parent is the only supported path, so a null parent is rejected before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent, which is why the next call binds the parent
    // and not an inflated root.
    inflater.inflate(R.layout.stats_user_mode_result, parent);
    return bind(parent);
  }

  @NonNull
  public static StatsUserModeResultBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.statsModeImage;
      ImageView statsModeImage = ViewBindings.findChildViewById(rootView, id);
      if (statsModeImage == null) {
        break missingId;
      }

      id = R.id.statsModePoints;
      TextView statsModePoints = ViewBindings.findChildViewById(rootView, id);
      if (statsModePoints == null) {
        break missingId;
      }

      return new StatsUserModeResultBinding(rootView, statsModeImage, statsModePoints);
    }
    // Reached only through a break, when id is the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
