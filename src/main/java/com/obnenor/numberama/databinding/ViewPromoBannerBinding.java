/*
 * Wraps the promo banner layout's views, which are inflated directly into a caller-supplied parent
 * that then serves as the binding's root. inflate attaches the layout's views to that parent and
 * hands it to bind. bind resolves eleven child views by id in a fixed order: the badge, two
 * buttons, the icon, texts, two ConstraintLayout containers and a spacer. It throws as soon as one
 * is missing and otherwise fills the final fields. Code that shows the banner reads and changes
 * these views through the fields.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;
import com.obnenor.numberama.view.WrapWidthTextView;

public final class ViewPromoBannerBinding implements ViewBinding {
  /**
   * Set to whatever view bind received. When the binding comes from inflate, this is the parent
   * ViewGroup itself, so getRoot returns a view that the caller already owned.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView adBadge;

  @NonNull
  public final View adBadgeAnchor;

  @NonNull
  public final Button bannerBuyButton;

  @NonNull
  public final Button bannerFreeButton;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final View bannerIconAnchorStart;

  @NonNull
  public final TextView bannerMessage;

  @NonNull
  public final WrapWidthTextView bannerTitle;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final ConstraintLayout containerBanner;

  @NonNull
  public final View spaceView;

  /**
   * Private, so only bind builds instances. Every parameter is a view that bind has already found
   * non-null under the same root.
   */
  private ViewPromoBannerBinding(@NonNull View rootView, @NonNull TextView adBadge,
      @NonNull View adBadgeAnchor, @NonNull Button bannerBuyButton, @NonNull Button bannerFreeButton,
      @NonNull ImageView bannerIcon, @NonNull View bannerIconAnchorStart,
      @NonNull TextView bannerMessage, @NonNull WrapWidthTextView bannerTitle,
      @NonNull ConstraintLayout buttonsContainer, @NonNull ConstraintLayout containerBanner,
      @NonNull View spaceView) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.adBadgeAnchor = adBadgeAnchor;
    this.bannerBuyButton = bannerBuyButton;
    this.bannerFreeButton = bannerFreeButton;
    this.bannerIcon = bannerIcon;
    this.bannerIconAnchorStart = bannerIconAnchorStart;
    this.bannerMessage = bannerMessage;
    this.bannerTitle = bannerTitle;
    this.buttonsContainer = buttonsContainer;
    this.containerBanner = containerBanner;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is mandatory because the layout is merged into it and it becomes the root. Passing
   * null stops here with the message "parent" and inflates nothing.
   */
  @NonNull
  public static ViewPromoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this inflate call attaches the new views to parent directly. Its
    // return value is not kept because bind looks the views up under parent.
    inflater.inflate(R.layout.view_promo_banner, parent);
    return bind(parent);
  }

  /**
   * Runs eleven lookups in a fixed order, which decides which id is reported when several are
   * absent. For example, if only spaceView is missing, the first ten lookups succeed and the error
   * names spaceView. If banner_buy_button and banner_message are both missing, it names
   * banner_buy_button.
   */
  @NonNull
  public static ViewPromoBannerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    // Every lookup must succeed before the return below is reached. Any null result jumps past it
    // to the throw with id still holding the failed lookup.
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

      id = R.id.banner_buy_button;
      Button bannerBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (bannerBuyButton == null) {
        break missingId;
      }

      id = R.id.banner_free_button;
      Button bannerFreeButton = ViewBindings.findChildViewById(rootView, id);
      if (bannerFreeButton == null) {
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

      id = R.id.banner_message;
      TextView bannerMessage = ViewBindings.findChildViewById(rootView, id);
      if (bannerMessage == null) {
        break missingId;
      }

      id = R.id.banner_title;
      WrapWidthTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.container_banner;
      ConstraintLayout containerBanner = ViewBindings.findChildViewById(rootView, id);
      if (containerBanner == null) {
        break missingId;
      }

      id = R.id.spaceView;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views, so every field of the new binding is
      // non-null.
      return new ViewPromoBannerBinding(rootView, adBadge, adBadgeAnchor, bannerBuyButton,
          bannerFreeButton, bannerIcon, bannerIconAnchorStart, bannerMessage, bannerTitle,
          buttonsContainer, containerBanner, spaceView);
    }
    // getResourceName converts the failing id into its resource name so that the thrown message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
