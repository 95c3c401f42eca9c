/*
 * Binds the three indicator images of the tutorial's bottom bar to fields. inflate adds the
 * layout's views to a required parent and binds that parent, so getRoot returns the caller's
 * container rather than a new view. bind fails with the resource name of the first indicator id it
 * cannot find among the root's descendants.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class TutorialIndicatorBottomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView firstIndicator;

  @NonNull
  public final ImageView secondIndicator;

  @NonNull
  public final ImageView thirdIndicator;

  private TutorialIndicatorBottomBinding(@NonNull View rootView,
      @NonNull ImageView firstIndicator, @NonNull ImageView secondIndicator,
      @NonNull ImageView thirdIndicator) {
    this.rootView = rootView;
    this.firstIndicator = firstIndicator;
    this.secondIndicator = secondIndicator;
    this.thirdIndicator = thirdIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialIndicatorBottomBinding bind(@NonNull View rootView) {
    // Lookups run first, second, then third, and the first null ends the labeled block with id
    // still set to that indicator. For example, a layout lacking only third_indicator reports that
    // id after the other two were found.
    int id;
    missingId: {
      id = R.id.first_indicator;
      ImageView firstIndicator = ViewBindings.findChildViewById(rootView, id);
      if (firstIndicator == null) {
        break missingId;
      }

      id = R.id.second_indicator;
      ImageView secondIndicator = ViewBindings.findChildViewById(rootView, id);
      if (secondIndicator == null) {
        break missingId;
      }

      id = R.id.third_indicator;
      ImageView thirdIndicator = ViewBindings.findChildViewById(rootView, id);
      if (thirdIndicator == null) {
        break missingId;
      }

      return new TutorialIndicatorBottomBinding(rootView, firstIndicator, secondIndicator,
          thirdIndicator);
    }
    // Converts the numeric id left by the break into a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TutorialIndicatorBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating because this parent is both where the views are attached and the
    // root that bind later searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored because, with a non-null root, inflate returns the parent
    // itself, and that is what bind receives next.
    inflater.inflate(R.layout.tutorial_indicator_bottom, parent);
    return TutorialIndicatorBottomBinding.bind(parent);
  }
}
