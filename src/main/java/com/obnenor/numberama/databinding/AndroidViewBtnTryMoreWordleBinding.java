/*
 * Binds the android_view_btn_try_more_wordle layout: a ConstraintLayout root holding a text badge,
 * an anchor view for that badge, a TextOffsetButton and a Lottie animation view. inflate builds
 * the view tree and hands it to bind, which finds each child by id beneath the root. If a child is
 * absent, bind throws a NullPointerException that names the first one it could not find. The
 * binding keeps final references, so the lookups run once per inflated tree.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;
import com.obnenor.numberama.view.TextOffsetButton;

public final class AndroidViewBtnTryMoreWordleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adBadge;

  /**
   * Typed only as View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View adBadgeAnchor;

  @NonNull
  public final TextOffsetButton btnTryAgain;

  @NonNull
  public final LottieAnimationView progress;

  private AndroidViewBtnTryMoreWordleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adBadge, @NonNull View adBadgeAnchor,
      @NonNull TextOffsetButton btnTryAgain, @NonNull LottieAnimationView progress) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.adBadgeAnchor = adBadgeAnchor;
    this.btnTryAgain = btnTryAgain;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AndroidViewBtnTryMoreWordleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adding the root by hand after inflating with attachToRoot false keeps the inflated root as the
   * return value. Passing true with a null parent throws when addView is called.
   */
  @NonNull
  public static AndroidViewBtnTryMoreWordleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.android_view_btn_try_more_wordle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AndroidViewBtnTryMoreWordleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ad_badge, ad_badge_anchor, btn_try_again, progress. If both the
    // badge and the button are missing, the message names ad_badge.
    missingId: {
      id = R.id.ad_badge;
      TextView adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.ad_badge_anchor;
      View adBadgeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (adBadgeAnchor == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      TextOffsetButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new AndroidViewBtnTryMoreWordleBinding((ConstraintLayout) rootView, adBadge,
          adBadgeAnchor, btnTryAgain, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
