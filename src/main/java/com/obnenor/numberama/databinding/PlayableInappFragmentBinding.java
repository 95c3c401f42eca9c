/*
 * Binds the playable_inapp_fragment layout, whose ConstraintLayout root contains a WebView. The
 * root is kept twice: privately as rootLayout, which getRoot returns, and publicly as the rootView
 * field. bind sets both to the same instance.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class PlayableInappFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WebView webView;

  private PlayableInappFragmentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout rootView, @NonNull WebView webView) {
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PlayableInappFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayableInappFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.playable_inapp_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayableInappFragmentBinding bind(@NonNull View rootView) {
    // The root is cast up front, so a root that is not a ConstraintLayout throws
    // ClassCastException before the WebView lookup.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;
    // With a single required child, no labelled block is needed; the ID is checked directly and
    // named in the error.
    WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
    if (webView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.webView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PlayableInappFragmentBinding((ConstraintLayout) rootView, rootView_, webView);
  }
}
