/*
 * Wraps the views of the pause banner layout after they are inflated straight into a parent the
 * caller supplies, so the parent itself becomes the binding's root. inflate adds the layout's
 * views to that parent and passes the parent to bind. bind looks up six child views by id, throws
 * if any is absent, and stores them in final fields. Callers then use those fields instead of
 * repeating findViewById.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;
import com.obnenor.numberama.view.WrapWidthTextView;

public final class ViewPauseBannerNoBtnBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind. After inflate this is the parent ViewGroup rather than
   * a view built from the layout, which is why it is typed as plain View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView adBadge;

  @NonNull
  public final View adBadgeAnchor;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final View bannerIconAnchorStart;

  @NonNull
  public final WrapWidthTextView bannerTitle;

  @NonNull
  public final ConstraintLayout containerBanner;

  /**
   * Private, so bind is the only way to get an instance. Every argument has already passed bind's
   * null checks by the time it reaches this constructor.
   */
  private ViewPauseBannerNoBtnBinding(@NonNull View rootView, @NonNull TextView adBadge,
      @NonNull View adBadgeAnchor, @NonNull ImageView bannerIcon,
      @NonNull View bannerIconAnchorStart, @NonNull WrapWidthTextView bannerTitle,
      @NonNull ConstraintLayout containerBanner) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.adBadgeAnchor = adBadgeAnchor;
    this.bannerIcon = bannerIcon;
    this.bannerIconAnchorStart = bannerIconAnchorStart;
    this.bannerTitle = bannerTitle;
    this.containerBanner = containerBanner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required because the layout's views are added into it and it becomes the root. A
   * null parent fails here with the message "parent" before anything is inflated.
   */
  @NonNull
  public static ViewPauseBannerNoBtnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the views to it. The returned view
    // is discarded because bind searches the parent instead.
    inflater.inflate(R.layout.view_pause_banner_no_btn, parent);
    return bind(parent);
  }

  /**
   * Lookups run in field order, so when several views are missing the error names the first one
   * checked. For example, if both banner_icon and banner_title are absent, the exception reports
   * banner_icon.
   */
  @NonNull
  public static ViewPauseBannerNoBtnBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.adBadge;
      TextView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.adBadgeAnchor;
      View adBadgeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (adBadgeAnchor == null) {
        break missingId;
      }

      id = R.id.banner_icon;
      ImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.banner_icon_anchor_start;
      View bannerIconAnchorStart = ViewBindings.findChildViewById(rootView, id);
      if (bannerIconAnchorStart == null) {
        break missingId;
      }

      id = R.id.banner_title;
      WrapWidthTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.container_banner;
      ConstraintLayout containerBanner = ViewBindings.findChildViewById(rootView, id);
      if (containerBanner == null) {
        break missingId;
      }

      return new ViewPauseBannerNoBtnBinding(rootView, adBadge, adBadgeAnchor, bannerIcon,
          bannerIconAnchorStart, bannerTitle, containerBanner);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
