/*
 * Wraps the android_view_banner_container layout, whose root FrameLayout is itself the banner
 * container, so the binding holds one view under two names. inflate creates the layout and passes
 * it to bind, which only checks for null and casts.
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

public final class AndroidViewBannerContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView, because the layout's root serves as the banner
   * container.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  private AndroidViewBannerContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerContainer) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AndroidViewBannerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AndroidViewBannerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.android_view_banner_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AndroidViewBannerContainerBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the message rootView instead of failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout bannerContainer = (FrameLayout) rootView;

    return new AndroidViewBannerContainerBinding((FrameLayout) rootView, bannerContainer);
  }
}
