/*
 * Wraps the fragment_menu layout in an object holding a typed reference to each required view, so
 * callers don't repeat lookups. Both inflate methods end in bind, and a caller can also call bind
 * on a tree it already has. bind finds each child by id in a fixed order and calls the private
 * constructor only once every lookup has succeeded. Two children, menuItems and progress, are held
 * as their own binding objects rather than raw views. A missing child makes bind throw a
 * NullPointerException that names the id, so a partly filled instance is never returned.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;

public final class FragmentMenuBinding implements ViewBinding {
  /**
   * Top of the tree, the same object that was passed to bind, kept with the ConstraintLayout type
   * that bind casts it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView bgAnimation;

  @NonNull
  public final ImageView bgAnimationStatic;

  @NonNull
  public final ImageView bgLayer0;

  @NonNull
  public final ImageView bgLayer1;

  @NonNull
  public final ImageView bgLayer2;

  @NonNull
  public final TextView devScreenButton;

  @NonNull
  public final TextView leagueTitle;

  /**
   * Not a view but the binding built from the child with id menuItems, so that child's own views
   * are reached through this object.
   */
  @NonNull
  public final MenuItemsBinding menuItems;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView pointsDivider;

  @NonNull
  public final TextView pointsTarget;

  /**
   * Binding built from the child with id progress, held in place of the raw view.
   */
  @NonNull
  public final ViewAvatarAndProgressBinding progress;

  @NonNull
  public final View safeTop;

  @NonNull
  public final ImageButton settingsBtn;

  @NonNull
  public final ImageView shopBadge;

  @NonNull
  public final ImageButton shopBtn;

  @NonNull
  public final View topDim;

  @NonNull
  public final ImageView tutorialHandViewImage;

  @NonNull
  public final TextView tvPercent;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each field is set once to a
   * found view or nested binding.
   */
  private FragmentMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView bgAnimation, @NonNull ImageView bgAnimationStatic,
      @NonNull ImageView bgLayer0, @NonNull ImageView bgLayer1, @NonNull ImageView bgLayer2,
      @NonNull TextView devScreenButton, @NonNull TextView leagueTitle,
      @NonNull MenuItemsBinding menuItems, @NonNull TextView points, @NonNull TextView pointsDivider,
      @NonNull TextView pointsTarget, @NonNull ViewAvatarAndProgressBinding progress,
      @NonNull View safeTop, @NonNull ImageButton settingsBtn, @NonNull ImageView shopBadge,
      @NonNull ImageButton shopBtn, @NonNull View topDim, @NonNull ImageView tutorialHandViewImage,
      @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.bgAnimation = bgAnimation;
    this.bgAnimationStatic = bgAnimationStatic;
    this.bgLayer0 = bgLayer0;
    this.bgLayer1 = bgLayer1;
    this.bgLayer2 = bgLayer2;
    this.devScreenButton = devScreenButton;
    this.leagueTitle = leagueTitle;
    this.menuItems = menuItems;
    this.points = points;
    this.pointsDivider = pointsDivider;
    this.pointsTarget = pointsTarget;
    this.progress = progress;
    this.safeTop = safeTop;
    this.settingsBtn = settingsBtn;
    this.shopBadge = shopBadge;
    this.shopBtn = shopBtn;
    this.topDim = topDim;
    this.tutorialHandViewImage = tutorialHandViewImage;
    this.tvPercent = tvPercent;
  }

  /**
   * Narrows the return type to ConstraintLayout, so callers can use the root as one without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root gets no layout params from a parent and the caller
   * must add it to a view tree.
   */
  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below throws.
   */
  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params for the root, and
    // inflate then returns the new root rather than the parent; the optional add comes afterwards,
    // so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a root that is a ConstraintLayout with every id below among its children; the lookups
   * run top to bottom, and the first one that returns null decides the error.
   */
  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if only bgLayer1 is absent, three lookups pass, id becomes R.id.bgLayer1, the
    // fourth lookup returns null, and the message names bgLayer1.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // after it; the return inside is the only way to succeed.
    missingId: {
      id = R.id.bgAnimation;
      LottieAnimationView bgAnimation = ViewBindings.findChildViewById(rootView, id);
      if (bgAnimation == null) {
        break missingId;
      }

      id = R.id.bgAnimationStatic;
      ImageView bgAnimationStatic = ViewBindings.findChildViewById(rootView, id);
      if (bgAnimationStatic == null) {
        break missingId;
      }

      id = R.id.bgLayer0;
      ImageView bgLayer0 = ViewBindings.findChildViewById(rootView, id);
      if (bgLayer0 == null) {
        break missingId;
      }

      id = R.id.bgLayer1;
      ImageView bgLayer1 = ViewBindings.findChildViewById(rootView, id);
      if (bgLayer1 == null) {
        break missingId;
      }

      id = R.id.bgLayer2;
      ImageView bgLayer2 = ViewBindings.findChildViewById(rootView, id);
      if (bgLayer2 == null) {
        break missingId;
      }

      id = R.id.devScreenButton;
      TextView devScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (devScreenButton == null) {
        break missingId;
      }

      id = R.id.leagueTitle;
      TextView leagueTitle = ViewBindings.findChildViewById(rootView, id);
      if (leagueTitle == null) {
        break missingId;
      }

      id = R.id.menuItems;
      View menuItems = ViewBindings.findChildViewById(rootView, id);
      if (menuItems == null) {
        break missingId;
      }
      // The found child is passed to MenuItemsBinding.bind here, before the later lookups run, and
      // only the resulting binding is kept.
      MenuItemsBinding binding_menuItems = MenuItemsBinding.bind(menuItems);

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.pointsDivider;
      TextView pointsDivider = ViewBindings.findChildViewById(rootView, id);
      if (pointsDivider == null) {
        break missingId;
      }

      id = R.id.pointsTarget;
      TextView pointsTarget = ViewBindings.findChildViewById(rootView, id);
      if (pointsTarget == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // Same pattern as menuItems: the child with id progress is handed to
      // ViewAvatarAndProgressBinding.bind and only its binding is stored.
      ViewAvatarAndProgressBinding binding_progress = ViewAvatarAndProgressBinding.bind(progress);

      id = R.id.safeTop;
      View safeTop = ViewBindings.findChildViewById(rootView, id);
      if (safeTop == null) {
        break missingId;
      }

      id = R.id.settingsBtn;
      ImageButton settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      id = R.id.shopBadge;
      ImageView shopBadge = ViewBindings.findChildViewById(rootView, id);
      if (shopBadge == null) {
        break missingId;
      }

      id = R.id.shopBtn;
      ImageButton shopBtn = ViewBindings.findChildViewById(rootView, id);
      if (shopBtn == null) {
        break missingId;
      }

      id = R.id.topDim;
      View topDim = ViewBindings.findChildViewById(rootView, id);
      if (topDim == null) {
        break missingId;
      }

      id = R.id.tutorialHandViewImage;
      ImageView tutorialHandViewImage = ViewBindings.findChildViewById(rootView, id);
      if (tutorialHandViewImage == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // even when all children were found.
      return new FragmentMenuBinding((ConstraintLayout) rootView, bgAnimation, bgAnimationStatic,
          bgLayer0, bgLayer1, bgLayer2, devScreenButton, leagueTitle, binding_menuItems, points,
          pointsDivider, pointsTarget, binding_progress, safeTop, settingsBtn, shopBadge, shopBtn,
          topDim, tutorialHandViewImage, tvPercent);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
