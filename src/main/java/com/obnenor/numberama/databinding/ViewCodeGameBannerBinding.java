/*
 * Binds the code-game banner's icon, title, play button and container, plus two children typed
 * only as View. inflate places the layout's views directly into a required parent and binds that
 * parent, so getRoot is typed as View and returns the caller's container. bind resolves six ids in
 * a fixed order and throws on the first one that is absent, naming it by resource name.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;
import com.obnenor.numberama.view.WrapWidthTextView;

public final class ViewCodeGameBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final View bannerIconAnchorStart;

  @NonNull
  public final WrapWidthTextView bannerTitle;

  @NonNull
  public final Button btnPlay;

  @NonNull
  public final ConstraintLayout containerBanner;

  @NonNull
  public final View spaceView;

  private ViewCodeGameBannerBinding(@NonNull View rootView, @NonNull ImageView bannerIcon,
      @NonNull View bannerIconAnchorStart, @NonNull WrapWidthTextView bannerTitle,
      @NonNull Button btnPlay, @NonNull ConstraintLayout containerBanner,
      @NonNull View spaceView) {
    this.rootView = rootView;
    this.bannerIcon = bannerIcon;
    this.bannerIconAnchorStart = bannerIconAnchorStart;
    this.bannerTitle = bannerTitle;
    this.btnPlay = btnPlay;
    this.containerBanner = containerBanner;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCodeGameBannerBinding bind(@NonNull View rootView) {
    // The order of lookups fixes which id is reported. With banner_icon and
    // banner_icon_anchor_start present and banner_title absent, the message names banner_title
    // even if btnPlay and the later ids are missing too.
    int id;
    missingId: {
      id = R.id.banner_icon;
      ImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.banner_icon_anchor_start;
      // Typed as plain View, so any widget carrying this id satisfies the lookup.
      View bannerIconAnchorStart = ViewBindings.findChildViewById(rootView, id);
      if (bannerIconAnchorStart == null) {
        break missingId;
      }

      id = R.id.banner_title;
      // The result is cast to WrapWidthTextView on assignment, so a view of another type with this
      // id throws ClassCastException rather than the missing-id exception.
      WrapWidthTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      Button btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.container_banner;
      ConstraintLayout containerBanner = ViewBindings.findChildViewById(rootView, id);
      if (containerBanner == null) {
        break missingId;
      }

      id = R.id.space_view;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      // rootView is passed uncast because the field is a plain View, so no root type is enforced
      // here.
      return new ViewCodeGameBannerBinding(rootView, bannerIcon, bannerIconAnchorStart, bannerTitle,
          btnPlay, containerBanner, spaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCodeGameBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating because the inflated views must land in this parent, and the parent
    // also serves as the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_code_game_banner, parent);
    // bind searches the parent's descendants, which now include the views just inflated.
    return ViewCodeGameBannerBinding.bind(parent);
  }
}
