/*
 * Holds typed references to the views of the activity_main layout, whose root is a ViewSwitcher
 * containing four FrameLayouts found by id. Callers either inflate the layout with one of the
 * inflate overloads or wrap an already inflated tree with bind, and both paths end in bind. bind
 * looks up each child and builds the holder, whose fields are final. If a child is missing,
 * construction stops with a NullPointerException that names the first absent id, so a returned
 * binding has every field set.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ViewSwitcher rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Points to the same ViewSwitcher object as rootView, because bind casts the root instead of
   * searching for it.
   */
  @NonNull
  public final ViewSwitcher mainViewSwitcher;

  @NonNull
  public final FrameLayout secondaryFragmentContainer;

  @NonNull
  public final FrameLayout splashView;

  private ActivityMainBinding(@NonNull ViewSwitcher rootView, @NonNull FrameLayout content,
      @NonNull FrameLayout fragmentContainer, @NonNull ViewSwitcher mainViewSwitcher,
      @NonNull FrameLayout secondaryFragmentContainer, @NonNull FrameLayout splashView) {
    this.rootView = rootView;
    this.content = content;
    this.fragmentContainer = fragmentContainer;
    this.mainViewSwitcher = mainViewSwitcher;
    this.secondaryFragmentContainer = secondaryFragmentContainer;
    this.splashView = splashView;
  }

  @Override
  @NonNull
  public ViewSwitcher getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned View is the layout's own root rather than the
   * parent, while the parent still supplies layout params; the view is then added by hand. The
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the id just tried, so the
    // exception below names the first missing view in check order.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root itself is the switcher, so a root of any other type fails with ClassCastException
      // at this cast.
      ViewSwitcher mainViewSwitcher = (ViewSwitcher) rootView;

      id = R.id.secondary_fragment_container;
      FrameLayout secondaryFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFragmentContainer == null) {
        break missingId;
      }

      id = R.id.splash_view;
      FrameLayout splashView = ViewBindings.findChildViewById(rootView, id);
      if (splashView == null) {
        break missingId;
      }

      return new ActivityMainBinding((ViewSwitcher) rootView, content, fragmentContainer,
          mainViewSwitcher, secondaryFragmentContainer, splashView);
    }
    // getResourceName turns the numeric id into a readable name, for example
    // package:id/splash_view when only the splash view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
