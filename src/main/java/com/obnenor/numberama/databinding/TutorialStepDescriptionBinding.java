/*
 * Binds the title and subtitle text views of a tutorial step layout whose root must be a
 * LinearLayout. The one-argument inflate delegates to the three-argument form with no parent. That
 * form inflates a fresh root, optionally adds it to the parent, and then calls bind, which looks
 * up both children and casts the root.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class TutorialStepDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stepSubtitle;

  @NonNull
  public final TextView stepTitle;

  private TutorialStepDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stepSubtitle, @NonNull TextView stepTitle) {
    this.rootView = rootView;
    this.stepSubtitle = stepSubtitle;
    this.stepTitle = stepTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialStepDescriptionBinding bind(@NonNull View rootView) {
    // If step_subtitle is absent, the block exits with id at that value and step_title is never
    // searched. The exception therefore names exactly one id.
    int id;
    missingId: {
      id = R.id.step_subtitle;
      TextView stepSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (stepSubtitle == null) {
        break missingId;
      }

      id = R.id.step_title;
      TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      // The cast runs only after both children are found. A root of another type throws
      // ClassCastException here instead of the missing-id exception.
      return new TutorialStepDescriptionBinding((LinearLayout) rootView, stepSubtitle, stepTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TutorialStepDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialStepDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the parent supply layout parameters
    // without attaching, so the inflater returns the new root. Attaching is left to addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tutorial_step_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TutorialStepDescriptionBinding.bind(root);
  }
}
