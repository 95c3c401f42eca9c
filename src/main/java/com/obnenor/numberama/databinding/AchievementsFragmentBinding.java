/*
 * Holds typed references to the views of the achievements_fragment layout. inflate creates the
 * layout and passes its root to bind. bind looks up each required child by id and either returns a
 * binding or throws an exception naming the first id it could not find.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class AchievementsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView achievementsRecycler;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private AchievementsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView achievementsRecycler, @NonNull ImageButton backButton,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart, @NonNull TextView title) {
    this.rootView = rootView;
    this.achievementsRecycler = achievementsRecycler;
    this.backButton = backButton;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and is added by hand when attachToParent is true;
    // parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.achievements_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementsFragmentBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a lookup fails and break leaves the block, id
    // still holds the failed view's id for the error message.
    int id;
    missingId: {
      id = R.id.achievements_recycler;
      // Lookups run in a fixed order (recycler, back button, the two guidelines, title), so only
      // the first absent view is reported even when several are missing.
      RecyclerView achievementsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (achievementsRecycler == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind throws ClassCastException for a root of any
      // other type.
      return new AchievementsFragmentBinding((ConstraintLayout) rootView, achievementsRecycler,
          backButton, guidelineEnd, guidelineStart, title);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
