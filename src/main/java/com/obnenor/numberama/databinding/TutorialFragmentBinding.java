/*
 * Gives typed access to every required view of the tutorial_fragment layout, whose root is a
 * ConstraintLayout. The views are the navigation buttons, the dino image and its anchor, both
 * tutorial game fields and their switcher, the tutorial overlays (hand, arrows, bottom indicator,
 * steps pager) and the hint and plus buttons. The inflate methods inflate the layout unattached,
 * add it to the parent only on request, and pass the root to bind. bind checks all nineteen
 * children one by one and builds the binding only when every one exists; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnenor.numberama.R;
import com.obnenor.numberama.game.ui.views.gamefield.ClassicGameFieldView;
import com.obnenor.numberama.game.ui.views.gamefield.TetrisGameFieldView;
import com.obnenor.numberama.game.ui.views.tools.GameAddNumbersView;
import com.obnenor.numberama.game.ui.views.tools.GameHintsView;
import com.obnenor.numberama.tutorial.view.TutorialArrowsView;
import com.obnenor.numberama.tutorial.view.TutorialBottomIndicatorView;
import com.obnenor.numberama.tutorial.view.TutorialHandView;
import com.obnenor.numberama.tutorial.view.TutorialStepsDescriptionsPager;

public final class TutorialFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnFinish;

  @NonNull
  public final FrameLayout btnNext;

  @NonNull
  public final RelativeLayout buttonsContainer;

  /**
   * Typed as a plain View, so any view class with the dino_bottom_anchor id is accepted.
   */
  @NonNull
  public final View dinoBottomAnchor;

  @NonNull
  public final ImageView dinoImage;

  @NonNull
  public final FrameLayout fieldViewContainer;

  @NonNull
  public final TextView skipView;

  @NonNull
  public final TutorialStepsDescriptionsPager stepsDescriptionsPager;

  @NonNull
  public final TutorialArrowsView tutorialArrowsView;

  @NonNull
  public final TutorialBottomIndicatorView tutorialBottomIndicator;

  @NonNull
  public final ClassicGameFieldView tutorialClassicGameFieldView;

  @NonNull
  public final ViewSwitcher tutorialFieldSwitcher;

  @NonNull
  public final TutorialHandView tutorialHandView;

  @NonNull
  public final GameHintsView tutorialHintsButton;

  @NonNull
  public final GameAddNumbersView tutorialPlusButton;

  @NonNull
  public final TetrisGameFieldView tutorialTetrisGameFieldView;

  @NonNull
  public final TextView tvNextBtnText;

  @NonNull
  public final ImageView winPopup;

  /**
   * The constructor is private, so instances come only from bind, which passes a non-null
   * reference for every argument.
   */
  private TutorialFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnFinish,
      @NonNull FrameLayout btnNext, @NonNull RelativeLayout buttonsContainer,
      @NonNull View dinoBottomAnchor, @NonNull ImageView dinoImage,
      @NonNull FrameLayout fieldViewContainer, @NonNull TextView skipView,
      @NonNull TutorialStepsDescriptionsPager stepsDescriptionsPager,
      @NonNull TutorialArrowsView tutorialArrowsView,
      @NonNull TutorialBottomIndicatorView tutorialBottomIndicator,
      @NonNull ClassicGameFieldView tutorialClassicGameFieldView,
      @NonNull ViewSwitcher tutorialFieldSwitcher, @NonNull TutorialHandView tutorialHandView,
      @NonNull GameHintsView tutorialHintsButton, @NonNull GameAddNumbersView tutorialPlusButton,
      @NonNull TetrisGameFieldView tutorialTetrisGameFieldView, @NonNull TextView tvNextBtnText,
      @NonNull ImageView winPopup) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.btnNext = btnNext;
    this.buttonsContainer = buttonsContainer;
    this.dinoBottomAnchor = dinoBottomAnchor;
    this.dinoImage = dinoImage;
    this.fieldViewContainer = fieldViewContainer;
    this.skipView = skipView;
    this.stepsDescriptionsPager = stepsDescriptionsPager;
    this.tutorialArrowsView = tutorialArrowsView;
    this.tutorialBottomIndicator = tutorialBottomIndicator;
    this.tutorialClassicGameFieldView = tutorialClassicGameFieldView;
    this.tutorialFieldSwitcher = tutorialFieldSwitcher;
    this.tutorialHandView = tutorialHandView;
    this.tutorialHintsButton = tutorialHintsButton;
    this.tutorialPlusButton = tutorialPlusButton;
    this.tutorialTetrisGameFieldView = tutorialTetrisGameFieldView;
    this.tvNextBtnText = tvNextBtnText;
    this.winPopup = winPopup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root's XML layout parameters are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, and attaching happens only in the check below.
    // With attachToParent true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.tutorial_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Every lookup assigns id first, so after any break the message reports exactly the view that
    // failed.
    missingId: {
      id = R.id.btnFinish;
      FrameLayout btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btnNext;
      FrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      RelativeLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      // Here the resource id is dino_bottom_anchor, while the field is named dinoBottomAnchor.
      id = R.id.dino_bottom_anchor;
      View dinoBottomAnchor = ViewBindings.findChildViewById(rootView, id);
      if (dinoBottomAnchor == null) {
        break missingId;
      }

      id = R.id.dinoImage;
      ImageView dinoImage = ViewBindings.findChildViewById(rootView, id);
      if (dinoImage == null) {
        break missingId;
      }

      id = R.id.fieldViewContainer;
      FrameLayout fieldViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewContainer == null) {
        break missingId;
      }

      id = R.id.skipView;
      TextView skipView = ViewBindings.findChildViewById(rootView, id);
      if (skipView == null) {
        break missingId;
      }

      id = R.id.stepsDescriptionsPager;
      // Custom view classes are matched by assignment from the generic lookup, so a view of
      // another class under this id throws ClassCastException rather than being reported as
      // missing.
      TutorialStepsDescriptionsPager stepsDescriptionsPager = ViewBindings.findChildViewById(rootView, id);
      if (stepsDescriptionsPager == null) {
        break missingId;
      }

      id = R.id.tutorialArrowsView;
      TutorialArrowsView tutorialArrowsView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialArrowsView == null) {
        break missingId;
      }

      id = R.id.tutorialBottomIndicator;
      TutorialBottomIndicatorView tutorialBottomIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tutorialBottomIndicator == null) {
        break missingId;
      }

      // Both the classic and the tetris game field views are required, so a layout lacking either
      // one fails to bind.
      id = R.id.tutorialClassicGameFieldView;
      ClassicGameFieldView tutorialClassicGameFieldView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialClassicGameFieldView == null) {
        break missingId;
      }

      // The switcher is looked up after the classic field and before the hand view, following the
      // alphabetical order of the lookups.
      id = R.id.tutorialFieldSwitcher;
      ViewSwitcher tutorialFieldSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (tutorialFieldSwitcher == null) {
        break missingId;
      }

      id = R.id.tutorialHandView;
      TutorialHandView tutorialHandView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialHandView == null) {
        break missingId;
      }

      id = R.id.tutorialHintsButton;
      GameHintsView tutorialHintsButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialHintsButton == null) {
        break missingId;
      }

      id = R.id.tutorialPlusButton;
      GameAddNumbersView tutorialPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPlusButton == null) {
        break missingId;
      }

      id = R.id.tutorialTetrisGameFieldView;
      TetrisGameFieldView tutorialTetrisGameFieldView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTetrisGameFieldView == null) {
        break missingId;
      }

      id = R.id.tvNextBtnText;
      TextView tvNextBtnText = ViewBindings.findChildViewById(rootView, id);
      if (tvNextBtnText == null) {
        break missingId;
      }

      // The last check; once it passes, all nineteen references are known to be non-null.
      id = R.id.winPopup;
      ImageView winPopup = ViewBindings.findChildViewById(rootView, id);
      if (winPopup == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so another root type throws ClassCastException even
      // after every child was found.
      return new TutorialFragmentBinding((ConstraintLayout) rootView, btnFinish, btnNext,
          buttonsContainer, dinoBottomAnchor, dinoImage, fieldViewContainer, skipView,
          stepsDescriptionsPager, tutorialArrowsView, tutorialBottomIndicator,
          tutorialClassicGameFieldView, tutorialFieldSwitcher, tutorialHandView,
          tutorialHintsButton, tutorialPlusButton, tutorialTetrisGameFieldView, tvNextBtnText,
          winPopup);
    }
    // Reached only by a break, so id holds the first missing child; getResourceName turns it into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
