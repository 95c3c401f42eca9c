/*
 * Wraps a loader layout whose root is a FrameLayout with no bound children. The one-argument
 * inflate delegates with no parent; the three-argument form inflates unattached, optionally adds
 * the root to parent, and then passes it to bind, which rejects null and casts to FrameLayout.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obnenor.numberama.R;

public final class LoaderFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LoaderFragmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to derive layout parameters for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loader_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is some other view type.
    return new LoaderFragmentBinding((FrameLayout) rootView);
  }
}
