/*
 * Binds the hint reward animation overlay layout to typed fields: two images, a pseudo dialog
 * view, a frame container and a falling-rewards view. inflate places the layout's views into the
 * supplied parent and binds that parent, so getRoot returns the same parent object. bind resolves
 * each ID in order and throws on the first one it cannot find, so a returned binding never holds a
 * null field.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;
import com.obnenor.numberama.game.ui.views.hints.GameRewardsFallingView;

/**
 * Fields are final and public, so callers read views directly from them rather than searching the
 * hierarchy again.
 */
public final class GameHintRewardAnimationOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView animationImageLight;

  @NonNull
  public final ImageView rewardGivenAnimationImage;

  @NonNull
  public final View rewardGivenImagePseudoDialogView;

  @NonNull
  public final FrameLayout smallHintsAnimationMainImageContainer;

  @NonNull
  public final GameRewardsFallingView smallRewardsFallingView;

  private GameHintRewardAnimationOverlayBinding(@NonNull View rootView,
      @NonNull ImageView animationImageLight, @NonNull ImageView rewardGivenAnimationImage,
      @NonNull View rewardGivenImagePseudoDialogView,
      @NonNull FrameLayout smallHintsAnimationMainImageContainer,
      @NonNull GameRewardsFallingView smallRewardsFallingView) {
    this.rootView = rootView;
    this.animationImageLight = animationImageLight;
    this.rewardGivenAnimationImage = rewardGivenAnimationImage;
    this.rewardGivenImagePseudoDialogView = rewardGivenImagePseudoDialogView;
    this.smallHintsAnimationMainImageContainer = smallHintsAnimationMainImageContainer;
    this.smallRewardsFallingView = smallRewardsFallingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GameHintRewardAnimationOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null up front with a message naming the argument, before the inflater or bind could
    // fail less clearly.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the inflater attaches the new views to it.
    inflater.inflate(R.layout.game_hint_reward_animation_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static GameHintRewardAnimationOverlayBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that after a break it holds exactly the ID that
    // failed.
    missingId: {
      id = R.id.animation_image_light;
      ImageView animationImageLight = ViewBindings.findChildViewById(rootView, id);
      if (animationImageLight == null) {
        break missingId;
      }

      id = R.id.reward_given_animation_image;
      ImageView rewardGivenAnimationImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardGivenAnimationImage == null) {
        break missingId;
      }

      id = R.id.reward_given_image_pseudo_dialog_view;
      View rewardGivenImagePseudoDialogView = ViewBindings.findChildViewById(rootView, id);
      if (rewardGivenImagePseudoDialogView == null) {
        break missingId;
      }

      id = R.id.small_hints_animation_main_image_container;
      // If the view with this ID is not a FrameLayout, the assignment fails with a
      // ClassCastException rather than taking the missing-view break.
      FrameLayout smallHintsAnimationMainImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallHintsAnimationMainImageContainer == null) {
        break missingId;
      }

      id = R.id.small_rewards_falling_view;
      GameRewardsFallingView smallRewardsFallingView = ViewBindings.findChildViewById(rootView, id);
      if (smallRewardsFallingView == null) {
        break missingId;
      }

      return new GameHintRewardAnimationOverlayBinding(rootView, animationImageLight,
          rewardGivenAnimationImage, rewardGivenImagePseudoDialogView,
          smallHintsAnimationMainImageContainer, smallRewardsFallingView);
    }
    // Example: if reward_given_image_pseudo_dialog_view is absent, the first two lookups pass, the
    // third breaks, and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
