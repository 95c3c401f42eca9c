/*
 * Gives typed access to the header text and the stat container of the stats_page_view layout.
 * Unlike a standalone layout, the views are inflated directly into a caller-supplied parent. bind
 * then searches that parent, so the parent itself becomes the binding's root.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class StatsPageViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView statPageHeader;

  @NonNull
  public final FrameLayout statPageStatContainer;

  private StatsPageViewBinding(@NonNull View rootView, @NonNull TextView statPageHeader,
      @NonNull FrameLayout statPageStatContainer) {
    this.rootView = rootView;
    this.statPageHeader = statPageHeader;
    this.statPageStatContainer = statPageStatContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout's views have no root of their own to live in, and a
    // null parent fails here with a clear message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent. bind(parent) is then called, so
    // getRoot returns parent, not a new view.
    inflater.inflate(R.layout.stats_page_view, parent);
    return bind(parent);
  }

  @NonNull
  public static StatsPageViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in declaration order, so when several views are missing the error names only the
    // first one.
    missingId: {
      id = R.id.statPageHeader;
      TextView statPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (statPageHeader == null) {
        break missingId;
      }

      id = R.id.statPageStatContainer;
      FrameLayout statPageStatContainer = ViewBindings.findChildViewById(rootView, id);
      if (statPageStatContainer == null) {
        break missingId;
      }

      return new StatsPageViewBinding(rootView, statPageHeader, statPageStatContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
