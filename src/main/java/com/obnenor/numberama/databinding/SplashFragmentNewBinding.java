/*
 * Wraps the splash_fragment_new layout, a ConstraintLayout root holding a logo, a logo decoration,
 * a hint icon and text, a progress bar and a progress label. Both inflate overloads inflate the
 * layout and then hand the root to bind, which looks up every child by id and builds the binding
 * from them. No state is shared between calls, and each call returns a new instance.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class SplashFragmentNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvHintIcon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView splashLogo;

  @NonNull
  public final ImageView splashLogoDecor;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSplashHint;

  private SplashFragmentNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvHintIcon, @NonNull ProgressBar progress,
      @NonNull ImageView splashLogo, @NonNull ImageView splashLogoDecor,
      @NonNull TextView tvProgress, @NonNull TextView tvSplashHint) {
    this.rootView = rootView;
    this.imvHintIcon = imvHintIcon;
    this.progress = progress;
    this.splashLogo = splashLogo;
    this.splashLogoDecor = splashLogoDecor;
    this.tvProgress = tvProgress;
    this.tvSplashHint = tvSplashHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashFragmentNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not applied until a caller adds it
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the layout params are resolved, but attachToRoot stays false so that
    // inflate returns the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.splash_fragment_new, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFragmentNewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, and each one records its id first, so a break leaves id
    // holding the first id that was not found.
    missingId: {
      id = R.id.imv_hint_icon;
      ImageView imvHintIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvHintIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      id = R.id.splash_logo_decor;
      ImageView splashLogoDecor = ViewBindings.findChildViewById(rootView, id);
      if (splashLogoDecor == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_splash_hint;
      TextView tvSplashHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashHint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new SplashFragmentNewBinding((ConstraintLayout) rootView, imvHintIcon, progress,
          splashLogo, splashLogoDecor, tvProgress, tvSplashHint);
    }
    // The numeric id is turned into its resource name, which is what the message reports, such as
    // the name for R.id.progress when the progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
