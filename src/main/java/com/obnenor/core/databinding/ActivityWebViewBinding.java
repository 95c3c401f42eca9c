/*
 * Binds the web view screen's layout to typed fields. Both inflate overloads build the view tree
 * and then call bind, which finds the close button, progress bar and web view by id and wraps them
 * with the root ConstraintLayout. A layout lacking any of the three children therefore fails at
 * construction with a NullPointerException that names the missing id.
 */
package com.obnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageButton closeBtn;
  @NonNull
  public final ProgressBar pbLoading;
  @NonNull
  public final WebView webView;

  private ActivityWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeBtn,
      @NonNull ProgressBar pbLoading, @NonNull WebView webView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.pbLoading = pbLoading;
    this.webView = webView;
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View view) {
    // Id of the view being looked up, reported if it is missing
    int id = 2131362152;
    // Lookups run in a fixed order and stop at the first miss. For example, if closeBtn is found
    // but pbLoading is not, id still holds 2131363282 and the exception names that resource.
    ImageButton closeBtn = (ImageButton) ViewBindings.findChildViewById(view, 2131362152);
    if (closeBtn != null) {
      id = 2131363282;
      ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(view, 2131363282);
      if (pbLoading != null) {
        id = 2131363807;
        WebView webView = (WebView) ViewBindings.findChildViewById(view, 2131363807);
        if (webView != null) {
          // The root is cast only after all three children are found, so a root that is not a
          // ConstraintLayout throws ClassCastException here instead.
          return new ActivityWebViewBinding((ConstraintLayout) view, closeBtn, pbLoading, webView);
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A non-null parent still supplies layout parameters without attaching; attaching happens
    // below, so attachToParent true needs a non-null parent.
    View view = inflater.inflate(2131558433, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
