/*
 * Binds the no-internet banner, which has a background container, left and right pictures, and
 * title and subtitle texts under a ConstraintLayout root. Every construction goes through bind,
 * which resolves the five children in a fixed order and stops at the first one missing. Callers
 * therefore get either a complete holder or an exception naming exactly one id. The inflate pair
 * builds a detached root first and only then decides whether to add it to a parent.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;

public final class ViewBannerNoInternetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ImageView imvLeftPicture;

  @NonNull
  public final ImageView imvRightPicture;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ViewBannerNoInternetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull ImageView imvLeftPicture,
      @NonNull ImageView imvRightPicture, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.background = background;
    this.imvLeftPicture = imvLeftPicture;
    this.imvRightPicture = imvRightPicture;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerNoInternetBinding bind(@NonNull View rootView) {
    // If background and both pictures resolve but tv_subtitle does not, id is left at
    // R.id.tv_subtitle, the block is exited, and tv_title is never looked up.
    int id;
    missingId: {
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.imvLeftPicture;
      ImageView imvLeftPicture = ViewBindings.findChildViewById(rootView, id);
      if (imvLeftPicture == null) {
        break missingId;
      }

      id = R.id.imvRightPicture;
      ImageView imvRightPicture = ViewBindings.findChildViewById(rootView, id);
      if (imvRightPicture == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // background is a ConstraintLayout found among the descendants, so it is a different object
      // from the root cast here from the argument.
      return new ViewBannerNoInternetBinding((ConstraintLayout) rootView, background,
          imvLeftPicture, imvRightPicture, tvSubtitle, tvTitle);
    }
    // Exceptions from getResourceName for an unknown id would replace this message, but every id
    // reaching here comes from R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBannerNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the new root is returned detached and without parent-supplied
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters. Adding happens through addView, so the
    // returned view is always the new root that bind needs to cast.
    View root = inflater.inflate(R.layout.view_banner_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ViewBannerNoInternetBinding.bind(root);
  }
}
