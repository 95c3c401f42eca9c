/*
 * Wraps a switch layout whose root is a FrameLayout holding two text views and an image view.
 * inflate creates a standalone root, optionally adds it to a parent, and passes it to bind. bind
 * resolves the three children by id, throws on the first one that is missing, and casts the root
 * to FrameLayout for getRoot.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class ViewSwitchGreenBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so that getRoot returns the concrete container without a cast at call
   * sites.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView thumbOff;

  @NonNull
  public final TextView thumbOn;

  @NonNull
  public final ImageView track;

  private ViewSwitchGreenBinding(@NonNull FrameLayout rootView, @NonNull TextView thumbOff,
      @NonNull TextView thumbOn, @NonNull ImageView track) {
    this.rootView = rootView;
    this.thumbOff = thumbOff;
    this.thumbOn = thumbOn;
    this.track = track;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSwitchGreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root must be added to a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSwitchGreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies layout parameters. The addView below
    // does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_switch_green, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks thumbOff, then thumbOn, then track. With thumbOn and track both missing, the error
   * names thumbOn.
   */
  @NonNull
  public static ViewSwitchGreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.thumbOff;
      TextView thumbOff = ViewBindings.findChildViewById(rootView, id);
      if (thumbOff == null) {
        break missingId;
      }

      id = R.id.thumbOn;
      TextView thumbOn = ViewBindings.findChildViewById(rootView, id);
      if (thumbOn == null) {
        break missingId;
      }

      id = R.id.track;
      ImageView track = ViewBindings.findChildViewById(rootView, id);
      if (track == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout. Any other type throws a ClassCastException
      // even though all three children were found.
      return new ViewSwitchGreenBinding((FrameLayout) rootView, thumbOff, thumbOn, track);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
