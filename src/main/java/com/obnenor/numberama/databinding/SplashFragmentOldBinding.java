/*
 * Wraps the splash_fragment_old layout, a ConstraintLayout root with a plain center view and a
 * splash ImageView. The inflate overloads inflate the layout and pass the root to bind, which
 * finds both children by id and builds the binding. If either child is missing, bind throws and no
 * binding is created.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class SplashFragmentOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View center;

  @NonNull
  public final ImageView imvSplash;

  private SplashFragmentOldBinding(@NonNull ConstraintLayout rootView, @NonNull View center,
      @NonNull ImageView imvSplash) {
    this.rootView = rootView;
    this.center = center;
    this.imvSplash = imvSplash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashFragmentOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFragmentOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout root and not the parent, and the
    // code adds the root to the parent itself when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.splash_fragment_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFragmentOldBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so leaving the block early carries the id of the first
    // child that was not found.
    missingId: {
      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.imv_splash;
      ImageView imvSplash = ViewBindings.findChildViewById(rootView, id);
      if (imvSplash == null) {
        break missingId;
      }

      // rootView has to be a ConstraintLayout, or this cast fails.
      return new SplashFragmentOldBinding((ConstraintLayout) rootView, center, imvSplash);
    }
    // The resource name of the missing id is placed in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
