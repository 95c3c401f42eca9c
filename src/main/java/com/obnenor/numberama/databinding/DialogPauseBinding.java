/*
 * Binds the views of the dialog_pause layout to final typed fields. Either inflate overload
 * inflates the layout and then delegates to bind, which is the single place where instances are
 * built. bind finds eighteen required child views by id, in a fixed order, and constructs the
 * binding only when all of them exist; otherwise it throws, naming the first missing id. Fields
 * are assigned once in the constructor and never change, and getRoot returns the root view given
 * to bind.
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

import com.obnenor.numberama.R;
import com.obnenor.numberama.game.dialogs.pause.PromoBannerView;
import com.obnenor.numberama.game.ui.views.GameTimeView;

public final class DialogPauseBinding implements ViewBinding {
  /**
   * Holds the view passed to bind after the cast to ConstraintLayout. It is reachable only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bottomAnchor;

  @NonNull
  public final View closeAnchor;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageButton homeBtn;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageButton playBtn;

  /**
   * Typed as the custom PromoBannerView. The layout must declare this id with that class or a
   * subclass, or binding fails.
   */
  @NonNull
  public final PromoBannerView promoBanner;

  @NonNull
  public final ImageButton restartBtn;

  @NonNull
  public final ImageView sparks;

  /**
   * Typed as the custom GameTimeView. The same rule holds: the layout must use a compatible class
   * for this id.
   */
  @NonNull
  public final GameTimeView timeView;

  @NonNull
  public final ConstraintLayout timerContainer;

  @NonNull
  public final ImageView timerIcon;

  @NonNull
  public final TextView timerTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topAnchor;

  /**
   * The constructor is private, so every instance passes through bind's null checks first.
   */
  private DialogPauseBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View bottomAnchor, @NonNull View closeAnchor, @NonNull ImageView closeBtn,
      @NonNull ConstraintLayout content, @NonNull ImageButton homeBtn, @NonNull ImageView icon,
      @NonNull TextView message, @NonNull ImageButton playBtn,
      @NonNull PromoBannerView promoBanner, @NonNull ImageButton restartBtn,
      @NonNull ImageView sparks, @NonNull GameTimeView timeView,
      @NonNull ConstraintLayout timerContainer, @NonNull ImageView timerIcon,
      @NonNull TextView timerTitle, @NonNull TextView title, @NonNull View topAnchor) {
    this.rootView = rootView;
    this.background = background;
    this.bottomAnchor = bottomAnchor;
    this.closeAnchor = closeAnchor;
    this.closeBtn = closeBtn;
    this.content = content;
    this.homeBtn = homeBtn;
    this.icon = icon;
    this.message = message;
    this.playBtn = playBtn;
    this.promoBanner = promoBanner;
    this.restartBtn = restartBtn;
    this.sparks = sparks;
    this.timeView = timeView;
    this.timerContainer = timerContainer;
    this.timerIcon = timerIcon;
    this.timerTitle = timerTitle;
    this.title = title;
    this.topAnchor = topAnchor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPauseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true with a null parent ends in a NullPointerException at
   * parent.addView, so a parent is required whenever attaching.
   */
  @NonNull
  public static DialogPauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the returned view is the layout root and not the
    // parent. Otherwise bind would search the wrong view.
    View root = inflater.inflate(R.layout.dialog_pause, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPauseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping every later lookup and the
    // return.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottomAnchor;
      View bottomAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bottomAnchor == null) {
        break missingId;
      }

      id = R.id.closeAnchor;
      View closeAnchor = ViewBindings.findChildViewById(rootView, id);
      if (closeAnchor == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.homeBtn;
      ImageButton homeBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageButton playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.promoBanner;
      // findChildViewById is generic, so no explicit cast appears here. A view that is not a
      // PromoBannerView would still fail at this assignment.
      PromoBannerView promoBanner = ViewBindings.findChildViewById(rootView, id);
      if (promoBanner == null) {
        break missingId;
      }

      id = R.id.restartBtn;
      ImageButton restartBtn = ViewBindings.findChildViewById(rootView, id);
      if (restartBtn == null) {
        break missingId;
      }

      id = R.id.sparks;
      ImageView sparks = ViewBindings.findChildViewById(rootView, id);
      if (sparks == null) {
        break missingId;
      }

      id = R.id.timeView;
      GameTimeView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.timerContainer;
      ConstraintLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      id = R.id.timerIcon;
      ImageView timerIcon = ViewBindings.findChildViewById(rootView, id);
      if (timerIcon == null) {
        break missingId;
      }

      id = R.id.timerTitle;
      TextView timerTitle = ViewBindings.findChildViewById(rootView, id);
      if (timerTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topAnchor;
      View topAnchor = ViewBindings.findChildViewById(rootView, id);
      if (topAnchor == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view. The rootView cast throws if the root
      // is not a ConstraintLayout.
      return new DialogPauseBinding((ConstraintLayout) rootView, background, bottomAnchor,
          closeAnchor, closeBtn, content, homeBtn, icon, message, playBtn, promoBanner, restartBtn,
          sparks, timeView, timerContainer, timerIcon, timerTitle, title, topAnchor);
    }
    // id holds the first id that failed. For example, if homeBtn is missing, id is R.id.homeBtn,
    // and icon through topAnchor were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
