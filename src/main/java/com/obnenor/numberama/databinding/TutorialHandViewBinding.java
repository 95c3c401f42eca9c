/*
 * Gives typed access to the Lottie hand animation view of the tutorial_hand_view layout. inflate
 * adds the layout's views to a required parent and binds that parent as the root. bind requires
 * the animation view and throws NullPointerException naming it if it is absent.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;

public final class TutorialHandViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView handLottie;

  private TutorialHandViewBinding(@NonNull View rootView,
      @NonNull LottieAnimationView handLottie) {
    this.rootView = rootView;
    this.handLottie = handLottie;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialHandViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflation needs a parent to receive the views, so a null parent is rejected before anything
    // is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views attach to parent, and bind then treats parent as the root returned by getRoot.
    inflater.inflate(R.layout.tutorial_hand_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TutorialHandViewBinding bind(@NonNull View rootView) {
    // Look up the required child; if it is missing, report its resource name.
    int id;
    missingId: {
      id = R.id.handLottie;
      LottieAnimationView handLottie = ViewBindings.findChildViewById(rootView, id);
      // The only lookup, so this break always reports the handLottie id.
      if (handLottie == null) {
        break missingId;
      }

      return new TutorialHandViewBinding(rootView, handLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
