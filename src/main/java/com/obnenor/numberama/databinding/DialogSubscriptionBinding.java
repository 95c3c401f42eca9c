/*
 * Keeps typed references to the views of the dialog_subscription layout, so callers reach each one
 * without repeating lookups. An instance comes either from inflate, which builds
 * R.layout.dialog_subscription and hands the new root to bind, or from calling bind directly on a
 * root the caller already has. bind looks up 28 child ids in a fixed order and fails on the first
 * one that is absent. On success the private constructor stores every result in a final field, so
 * a binding exists only when all 28 views were found. The root must be a ConstraintLayout, because
 * bind casts it to that type.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;
import com.obnenor.numberama.view.TextOffsetButton;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every field is final
 * and set once by the constructor, so a binding always refers to the views under the one root it
 * was built from.
 */
public final class DialogSubscriptionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adsDotLeft;

  @NonNull
  public final ImageView adsDotRight;

  /**
   * The anchor fields are typed as plain View, so bind only checks that a view with the id exists
   * and accepts any widget class for it.
   */
  @NonNull
  public final View avocadoAnchorEnd;

  @NonNull
  public final View avocadoAnchorStart;

  @NonNull
  public final View avocadoAnchorTop;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView boostersDotLeft;

  @NonNull
  public final ImageView boostersDotRight;

  @NonNull
  public final View bottomAnchor;

  /**
   * Typed as the project's TextOffsetButton, so the view found under btn_activate must be of that
   * class or bind fails with a cast error.
   */
  @NonNull
  public final TextOffsetButton btnActivate;

  @NonNull
  public final View closeAnchor;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ConstraintLayout containerIcons;

  @NonNull
  public final LinearLayout content;

  /**
   * The three Lottie fields are LottieAnimationView instances from the Lottie library, and bind
   * requires that class under each of their ids.
   */
  @NonNull
  public final LottieAnimationView imvAvocado;

  @NonNull
  public final LottieAnimationView imvBoosters;

  @NonNull
  public final LottieAnimationView imvNoAds;

  @NonNull
  public final View titleAnchorEnd;

  @NonNull
  public final View titleAnchorStart;

  @NonNull
  public final View titleAnchorTop;

  @NonNull
  public final View topAnchor;

  @NonNull
  public final TextView tvEula;

  @NonNull
  public final TextView tvNoAds;

  @NonNull
  public final TextView tvPlus;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnlimitedBoosters;

  /**
   * Private, and only bind calls it, after every lookup returned a view, so no argument here is
   * ever null.
   */
  private DialogSubscriptionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adsDotLeft,
      @NonNull ImageView adsDotRight, @NonNull View avocadoAnchorEnd,
      @NonNull View avocadoAnchorStart, @NonNull View avocadoAnchorTop, @NonNull View background,
      @NonNull ImageView boostersDotLeft, @NonNull ImageView boostersDotRight,
      @NonNull View bottomAnchor, @NonNull TextOffsetButton btnActivate,
      @NonNull View closeAnchor, @NonNull ImageView closeBtn,
      @NonNull ConstraintLayout containerIcons, @NonNull LinearLayout content,
      @NonNull LottieAnimationView imvAvocado, @NonNull LottieAnimationView imvBoosters,
      @NonNull LottieAnimationView imvNoAds, @NonNull View titleAnchorEnd,
      @NonNull View titleAnchorStart, @NonNull View titleAnchorTop, @NonNull View topAnchor,
      @NonNull TextView tvEula, @NonNull TextView tvNoAds, @NonNull TextView tvPlus,
      @NonNull TextView tvPrice, @NonNull TextView tvPrivacy, @NonNull TextView tvTitle,
      @NonNull TextView tvUnlimitedBoosters) {
    this.rootView = rootView;
    this.adsDotLeft = adsDotLeft;
    this.adsDotRight = adsDotRight;
    this.avocadoAnchorEnd = avocadoAnchorEnd;
    this.avocadoAnchorStart = avocadoAnchorStart;
    this.avocadoAnchorTop = avocadoAnchorTop;
    this.background = background;
    this.boostersDotLeft = boostersDotLeft;
    this.boostersDotRight = boostersDotRight;
    this.bottomAnchor = bottomAnchor;
    this.btnActivate = btnActivate;
    this.closeAnchor = closeAnchor;
    this.closeBtn = closeBtn;
    this.containerIcons = containerIcons;
    this.content = content;
    this.imvAvocado = imvAvocado;
    this.imvBoosters = imvBoosters;
    this.imvNoAds = imvNoAds;
    this.titleAnchorEnd = titleAnchorEnd;
    this.titleAnchorStart = titleAnchorStart;
    this.titleAnchorTop = titleAnchorTop;
    this.topAnchor = topAnchor;
    this.tvEula = tvEula;
    this.tvNoAds = tvNoAds;
    this.tvPlus = tvPlus;
    this.tvPrice = tvPrice;
    this.tvPrivacy = tvPrivacy;
    this.tvTitle = tvTitle;
    this.tvUnlimitedBoosters = tvUnlimitedBoosters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, whether inflate created it or the caller supplied
    // it.
    return rootView;
  }

  @NonNull
  public static DialogSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from a parent and
    // is not added anywhere; the caller must place getRoot into a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching is requested, so parent only supplies
    // layout params built from the root's layout attributes; the actual attach happens through
    // addView below.
    View root = inflater.inflate(R.layout.dialog_subscription, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException, so callers
    // that ask to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown while the root is
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static DialogSubscriptionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each lookup breaks out of this block on null, and the success path returns from inside it,
    // so the code after the block runs only on failure. Ids are checked in alphabetical order and
    // the first missing one is reported; if both tv_price and tv_title were absent, the break
    // happens at tv_price and the error names tv_price.
    missingId: {
      id = R.id.ads_dot_left;
      // findChildViewById searches the views below rootView, and its generic result is cast to the
      // declared type at this assignment.
      ImageView adsDotLeft = ViewBindings.findChildViewById(rootView, id);
      if (adsDotLeft == null) {
        break missingId;
      }

      id = R.id.ads_dot_right;
      ImageView adsDotRight = ViewBindings.findChildViewById(rootView, id);
      if (adsDotRight == null) {
        break missingId;
      }

      id = R.id.avocado_anchor_end;
      View avocadoAnchorEnd = ViewBindings.findChildViewById(rootView, id);
      if (avocadoAnchorEnd == null) {
        break missingId;
      }

      id = R.id.avocado_anchor_start;
      View avocadoAnchorStart = ViewBindings.findChildViewById(rootView, id);
      if (avocadoAnchorStart == null) {
        break missingId;
      }

      id = R.id.avocado_anchor_top;
      View avocadoAnchorTop = ViewBindings.findChildViewById(rootView, id);
      if (avocadoAnchorTop == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.boosters_dot_left;
      ImageView boostersDotLeft = ViewBindings.findChildViewById(rootView, id);
      if (boostersDotLeft == null) {
        break missingId;
      }

      id = R.id.boosters_dot_right;
      ImageView boostersDotRight = ViewBindings.findChildViewById(rootView, id);
      if (boostersDotRight == null) {
        break missingId;
      }

      id = R.id.bottom_anchor;
      View bottomAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bottomAnchor == null) {
        break missingId;
      }

      id = R.id.btn_activate;
      // If the view under btn_activate is not a TextOffsetButton, this assignment throws
      // ClassCastException instead of the missing-view error below.
      TextOffsetButton btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.close_anchor;
      View closeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (closeAnchor == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.container_icons;
      ConstraintLayout containerIcons = ViewBindings.findChildViewById(rootView, id);
      if (containerIcons == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.imv_avocado;
      LottieAnimationView imvAvocado = ViewBindings.findChildViewById(rootView, id);
      if (imvAvocado == null) {
        break missingId;
      }

      id = R.id.imv_boosters;
      LottieAnimationView imvBoosters = ViewBindings.findChildViewById(rootView, id);
      if (imvBoosters == null) {
        break missingId;
      }

      id = R.id.imv_no_ads;
      LottieAnimationView imvNoAds = ViewBindings.findChildViewById(rootView, id);
      if (imvNoAds == null) {
        break missingId;
      }

      id = R.id.title_anchor_end;
      View titleAnchorEnd = ViewBindings.findChildViewById(rootView, id);
      if (titleAnchorEnd == null) {
        break missingId;
      }

      id = R.id.title_anchor_start;
      View titleAnchorStart = ViewBindings.findChildViewById(rootView, id);
      if (titleAnchorStart == null) {
        break missingId;
      }

      id = R.id.title_anchor_top;
      View titleAnchorTop = ViewBindings.findChildViewById(rootView, id);
      if (titleAnchorTop == null) {
        break missingId;
      }

      id = R.id.top_anchor;
      View topAnchor = ViewBindings.findChildViewById(rootView, id);
      if (topAnchor == null) {
        break missingId;
      }

      id = R.id.tv_eula;
      TextView tvEula = ViewBindings.findChildViewById(rootView, id);
      if (tvEula == null) {
        break missingId;
      }

      id = R.id.tv_no_ads;
      TextView tvNoAds = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAds == null) {
        break missingId;
      }

      id = R.id.tv_plus;
      TextView tvPlus = ViewBindings.findChildViewById(rootView, id);
      if (tvPlus == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unlimited_boosters;
      TextView tvUnlimitedBoosters = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlimitedBoosters == null) {
        break missingId;
      }

      // The cast runs only after all 28 children were found, so a root of another class throws
      // ClassCastException here.
      return new DialogSubscriptionBinding((ConstraintLayout) rootView, adsDotLeft, adsDotRight,
          avocadoAnchorEnd, avocadoAnchorStart, avocadoAnchorTop, background, boostersDotLeft,
          boostersDotRight, bottomAnchor, btnActivate, closeAnchor, closeBtn, containerIcons,
          content, imvAvocado, imvBoosters, imvNoAds, titleAnchorEnd, titleAnchorStart,
          titleAnchorTop, topAnchor, tvEula, tvNoAds, tvPlus, tvPrice, tvPrivacy, tvTitle,
          tvUnlimitedBoosters);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, of the form
    // package:id/tv_price, so the message names the layout entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as a NullPointerException, so callers that catch it must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
