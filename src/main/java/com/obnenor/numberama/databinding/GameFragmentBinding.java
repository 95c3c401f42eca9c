/*
 * Binds the game screen layout to typed fields: inflate() builds the view tree from
 * R.layout.game_fragment, optionally attaches it to a parent, and passes the root to bind().
 * bind() looks up every required child by its resource ID, stops at the first one it cannot find
 * and throws, or otherwise hands all views to the private constructor. The resulting object only
 * holds references and never changes them, so callers read views straight from its public final
 * fields. The league progress area is wrapped in its own nested binding, not exposed as a bare
 * view.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;
import com.obnenor.numberama.base.views.FadingEdgeLayout;
import com.obnenor.numberama.game.ui.views.GameHeaderView;
import com.obnenor.numberama.game.ui.views.GameTimeView;
import com.obnenor.numberama.game.ui.views.PointsAnimationOverlayView;
import com.obnenor.numberama.game.ui.views.gamefield.bomb.GameBombActivationView;
import com.obnenor.numberama.game.ui.views.gamefield.swap.GameSwapActivationView;
import com.obnenor.numberama.game.ui.views.gamepoints.GamePointsView;
import com.obnenor.numberama.game.ui.views.hints.GameFillBonusAnimationView;
import com.obnenor.numberama.game.ui.views.presents.PresentsOverlayView;
import com.obnenor.numberama.game.ui.views.tools.GameToolsButtonsView;
import com.obnenor.numberama.new_tutorial.TutorialView;
import com.obnenor.numberama.tutorial.view.TutorialArrowsView;
import com.obnenor.numberama.tutorial.view.TutorialHandView;

/**
 * Instances come only from bind() and its inflate() wrappers, so every field is non-null and holds
 * a view that was found in the tree under the same root.
 */
public final class GameFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView achievementsBadge;

  @NonNull
  public final TextView achievementsBubble;

  @NonNull
  public final ImageView achievementsIcon;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView bgLayer0;

  @NonNull
  public final ImageView bgLayer1;

  @NonNull
  public final ImageView bgLayer2;

  @NonNull
  public final ImageView bgLayer3;

  @NonNull
  public final ImageView btnTutorial;

  /**
   * A FrameLayout looked up by ID like the other views, so any children placed in it belong to
   * this tree and go away when the root is discarded.
   */
  @NonNull
  public final FrameLayout dialogsContainer;

  /**
   * The dim views that follow are plain View instances, so only generic View properties such as
   * visibility, alpha or layout can be changed through them.
   */
  @NonNull
  public final View dimBottom;

  @NonNull
  public final View dimBottomGradient;

  @NonNull
  public final View dimMiddle;

  @NonNull
  public final View dimTop;

  @NonNull
  public final View dimTutorialBottom;

  @NonNull
  public final View dimTutorialMiddle;

  @NonNull
  public final View dimTutorialTop;

  /**
   * Typed as FadingEdgeLayout, so the view under fieldViewContainer must be that class or a
   * subclass, or bind() fails with a ClassCastException.
   */
  @NonNull
  public final FadingEdgeLayout fieldViewContainer;

  @NonNull
  public final GameBombActivationView gameBombActivationView;

  /**
   * Not looked up by ID: bind() assigns the root view itself here, so this is the same reference
   * that getRoot() returns.
   */
  @NonNull
  public final FrameLayout gameFragmentRoot;

  @NonNull
  public final GameHeaderView gameHeaderView;

  @NonNull
  public final GameFillBonusAnimationView gameHintsAddedAnimationView;

  @NonNull
  public final ConstraintLayout gameSceneConstraintLayout;

  @NonNull
  public final GameSwapActivationView gameSwapActivationView;

  @NonNull
  public final GameToolsButtonsView gameToolsButtons;

  /**
   * The two Guideline fields are layout helpers inside gameSceneConstraintLayout; they are bound
   * like any other view, so removing either from the layout makes bind() throw.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * A LottieAnimationView, not a plain ImageView, so animation playback calls from that library
   * can be made on it directly.
   */
  @NonNull
  public final LottieAnimationView imvLeague;

  @NonNull
  public final ImageView leaderboardBadge;

  @NonNull
  public final TextView leagueBubble;

  /**
   * The anchor fields are plain Views, so only generic View properties and layout position are
   * reachable through them.
   */
  @NonNull
  public final View leagueImageAnchor;

  @NonNull
  public final View leaguePointsAnchorTop;

  /**
   * A nested binding for the included league progress layout, not a View; its own fields give
   * access to the views inside that include, and its root is the view found under
   * R.id.leagueProgress.
   */
  @NonNull
  public final IncludeLeagueProgressBarBinding leagueProgress;

  @NonNull
  public final View multiplierAnchor;

  @NonNull
  public final TextView multiplierTextView;

  @NonNull
  public final ImageView pauseButton;

  @NonNull
  public final PointsAnimationOverlayView pointsAnimationOverlay;

  @NonNull
  public final GamePointsView pointsView;

  @NonNull
  public final PresentsOverlayView presentsOverlay;

  @NonNull
  public final ImageView shopBadge;

  @NonNull
  public final TextView shopBubble;

  @NonNull
  public final ImageView shopButton;

  @NonNull
  public final GameTimeView timeView;

  @NonNull
  public final View timeViewAnchor;

  @NonNull
  public final View toolButtonsBaseline;

  @NonNull
  public final View topTransparentAnchor;

  @NonNull
  public final TutorialArrowsView tutorialArrowsView;

  @NonNull
  public final FrameLayout tutorialBtnFinish;

  @NonNull
  public final View tutorialDimView;

  @NonNull
  public final TutorialHandView tutorialHandView;

  @NonNull
  public final TutorialView tutorialHintView;

  @NonNull
  public final ImageView tutorialWinPopup;

  /**
   * Private so that the only way to get an instance is through bind(), which guarantees that every
   * argument was found and is non-null; the argument order must match the call at the end of
   * bind() exactly, because many parameters share the same type and a swap would still compile.
   */
  private GameFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView achievementsBadge,
      @NonNull TextView achievementsBubble, @NonNull ImageView achievementsIcon,
      @NonNull FrameLayout bannerContainer, @NonNull ImageView bgLayer0,
      @NonNull ImageView bgLayer1, @NonNull ImageView bgLayer2, @NonNull ImageView bgLayer3,
      @NonNull ImageView btnTutorial, @NonNull FrameLayout dialogsContainer,
      @NonNull View dimBottom, @NonNull View dimBottomGradient, @NonNull View dimMiddle,
      @NonNull View dimTop, @NonNull View dimTutorialBottom, @NonNull View dimTutorialMiddle,
      @NonNull View dimTutorialTop, @NonNull FadingEdgeLayout fieldViewContainer,
      @NonNull GameBombActivationView gameBombActivationView,
      @NonNull FrameLayout gameFragmentRoot, @NonNull GameHeaderView gameHeaderView,
      @NonNull GameFillBonusAnimationView gameHintsAddedAnimationView,
      @NonNull ConstraintLayout gameSceneConstraintLayout,
      @NonNull GameSwapActivationView gameSwapActivationView,
      @NonNull GameToolsButtonsView gameToolsButtons, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull LottieAnimationView imvLeague,
      @NonNull ImageView leaderboardBadge, @NonNull TextView leagueBubble,
      @NonNull View leagueImageAnchor, @NonNull View leaguePointsAnchorTop,
      @NonNull IncludeLeagueProgressBarBinding leagueProgress, @NonNull View multiplierAnchor,
      @NonNull TextView multiplierTextView, @NonNull ImageView pauseButton,
      @NonNull PointsAnimationOverlayView pointsAnimationOverlay,
      @NonNull GamePointsView pointsView, @NonNull PresentsOverlayView presentsOverlay,
      @NonNull ImageView shopBadge, @NonNull TextView shopBubble, @NonNull ImageView shopButton,
      @NonNull GameTimeView timeView, @NonNull View timeViewAnchor,
      @NonNull View toolButtonsBaseline, @NonNull View topTransparentAnchor,
      @NonNull TutorialArrowsView tutorialArrowsView, @NonNull FrameLayout tutorialBtnFinish,
      @NonNull View tutorialDimView, @NonNull TutorialHandView tutorialHandView,
      @NonNull TutorialView tutorialHintView, @NonNull ImageView tutorialWinPopup) {
    // Assignments only, with no checks of their own; the @NonNull annotations hold because bind()
    // returns early through its error path before reaching the constructor whenever a lookup gives
    // null.
    this.rootView = rootView;
    this.achievementsBadge = achievementsBadge;
    this.achievementsBubble = achievementsBubble;
    this.achievementsIcon = achievementsIcon;
    this.bannerContainer = bannerContainer;
    this.bgLayer0 = bgLayer0;
    this.bgLayer1 = bgLayer1;
    this.bgLayer2 = bgLayer2;
    this.bgLayer3 = bgLayer3;
    this.btnTutorial = btnTutorial;
    this.dialogsContainer = dialogsContainer;
    this.dimBottom = dimBottom;
    this.dimBottomGradient = dimBottomGradient;
    this.dimMiddle = dimMiddle;
    this.dimTop = dimTop;
    this.dimTutorialBottom = dimTutorialBottom;
    this.dimTutorialMiddle = dimTutorialMiddle;
    this.dimTutorialTop = dimTutorialTop;
    this.fieldViewContainer = fieldViewContainer;
    this.gameBombActivationView = gameBombActivationView;
    this.gameFragmentRoot = gameFragmentRoot;
    this.gameHeaderView = gameHeaderView;
    this.gameHintsAddedAnimationView = gameHintsAddedAnimationView;
    this.gameSceneConstraintLayout = gameSceneConstraintLayout;
    this.gameSwapActivationView = gameSwapActivationView;
    this.gameToolsButtons = gameToolsButtons;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imvLeague = imvLeague;
    this.leaderboardBadge = leaderboardBadge;
    this.leagueBubble = leagueBubble;
    this.leagueImageAnchor = leagueImageAnchor;
    this.leaguePointsAnchorTop = leaguePointsAnchorTop;
    this.leagueProgress = leagueProgress;
    this.multiplierAnchor = multiplierAnchor;
    this.multiplierTextView = multiplierTextView;
    this.pauseButton = pauseButton;
    this.pointsAnimationOverlay = pointsAnimationOverlay;
    this.pointsView = pointsView;
    this.presentsOverlay = presentsOverlay;
    this.shopBadge = shopBadge;
    this.shopBubble = shopBubble;
    this.shopButton = shopButton;
    this.timeView = timeView;
    this.timeViewAnchor = timeViewAnchor;
    this.toolButtonsBaseline = toolButtonsBaseline;
    this.topTransparentAnchor = topTransparentAnchor;
    this.tutorialArrowsView = tutorialArrowsView;
    this.tutorialBtnFinish = tutorialBtnFinish;
    this.tutorialDimView = tutorialDimView;
    this.tutorialHandView = tutorialHandView;
    this.tutorialHintView = tutorialHintView;
    this.tutorialWinPopup = tutorialWinPopup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the stored root without inflating or looking anything up again, so repeated calls
    // give the same FrameLayout.
    return rootView;
  }

  @NonNull
  public static GameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root's own layout parameters are not resolved
    // against any container; callers that need them should use the three-argument overload with a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the inflated root itself is returned; the
    // parent, when given, is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.game_fragment, parent, false);
    // Attachment is done by hand after inflation; with attachToParent true the parent must be
    // non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing view throws only once the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static GameFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // missing and the error message can report it.
    int id;
    // A labeled block used as a single exit for all failures: each null check breaks out of it to
    // the shared error code after the block, and a fully successful run returns from inside it.
    missingId: {
      id = R.id.achievements_badge;
      // ViewBindings.findChildViewById searches the children of rootView rather than rootView
      // itself, and returns null when no descendant has the ID; if the found view is of a
      // different class than the local variable, the assignment throws ClassCastException instead
      // of taking the null path.
      ImageView achievementsBadge = ViewBindings.findChildViewById(rootView, id);
      if (achievementsBadge == null) {
        break missingId;
      }

      id = R.id.achievements_bubble;
      TextView achievementsBubble = ViewBindings.findChildViewById(rootView, id);
      if (achievementsBubble == null) {
        break missingId;
      }

      id = R.id.achievements_icon;
      ImageView achievementsIcon = ViewBindings.findChildViewById(rootView, id);
      if (achievementsIcon == null) {
        break missingId;
      }

      // IDs are used exactly as declared in the layout, mixing snake_case and camelCase; the R.id
      // names and the layout must stay in step or the build fails on an unknown symbol.
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bg_layer0;
      ImageView bgLayer0 = ViewBindings.findChildViewById(rootView, id);
      if (bgLayer0 == null) {
        break missingId;
      }

      id = R.id.bg_layer1;
      ImageView bgLayer1 = ViewBindings.findChildViewById(rootView, id);
      if (bgLayer1 == null) {
        break missingId;
      }

      id = R.id.bg_layer2;
      ImageView bgLayer2 = ViewBindings.findChildViewById(rootView, id);
      if (bgLayer2 == null) {
        break missingId;
      }

      id = R.id.bg_layer3;
      ImageView bgLayer3 = ViewBindings.findChildViewById(rootView, id);
      if (bgLayer3 == null) {
        break missingId;
      }

      id = R.id.btn_tutorial;
      ImageView btnTutorial = ViewBindings.findChildViewById(rootView, id);
      if (btnTutorial == null) {
        break missingId;
      }

      id = R.id.dialogsContainer;
      FrameLayout dialogsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogsContainer == null) {
        break missingId;
      }

      // Each dim view is found separately, so removing any one of the seven from the layout makes
      // every bind() call fail, even if a given screen never uses it.
      id = R.id.dim_bottom;
      View dimBottom = ViewBindings.findChildViewById(rootView, id);
      if (dimBottom == null) {
        break missingId;
      }

      id = R.id.dim_bottom_gradient;
      View dimBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (dimBottomGradient == null) {
        break missingId;
      }

      id = R.id.dim_middle;
      View dimMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dimMiddle == null) {
        break missingId;
      }

      id = R.id.dim_top;
      View dimTop = ViewBindings.findChildViewById(rootView, id);
      if (dimTop == null) {
        break missingId;
      }

      id = R.id.dim_tutorial_bottom;
      View dimTutorialBottom = ViewBindings.findChildViewById(rootView, id);
      if (dimTutorialBottom == null) {
        break missingId;
      }

      id = R.id.dim_tutorial_middle;
      View dimTutorialMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dimTutorialMiddle == null) {
        break missingId;
      }

      id = R.id.dim_tutorial_top;
      View dimTutorialTop = ViewBindings.findChildViewById(rootView, id);
      if (dimTutorialTop == null) {
        break missingId;
      }

      id = R.id.fieldViewContainer;
      FadingEdgeLayout fieldViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewContainer == null) {
        break missingId;
      }

      id = R.id.game_bomb_activation_view;
      GameBombActivationView gameBombActivationView = ViewBindings.findChildViewById(rootView, id);
      if (gameBombActivationView == null) {
        break missingId;
      }

      // The root is taken without a lookup and cast directly; if the layout's top element is not a
      // FrameLayout this throws ClassCastException here, after the earlier lookups have already
      // passed.
      FrameLayout gameFragmentRoot = (FrameLayout) rootView;

      id = R.id.game_header_view;
      GameHeaderView gameHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (gameHeaderView == null) {
        break missingId;
      }

      id = R.id.gameHintsAddedAnimationView;
      GameFillBonusAnimationView gameHintsAddedAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (gameHintsAddedAnimationView == null) {
        break missingId;
      }

      id = R.id.game_scene_constraint_layout;
      ConstraintLayout gameSceneConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameSceneConstraintLayout == null) {
        break missingId;
      }

      id = R.id.game_swap_activation_view;
      GameSwapActivationView gameSwapActivationView = ViewBindings.findChildViewById(rootView, id);
      if (gameSwapActivationView == null) {
        break missingId;
      }

      id = R.id.game_tools_buttons;
      GameToolsButtonsView gameToolsButtons = ViewBindings.findChildViewById(rootView, id);
      if (gameToolsButtons == null) {
        break missingId;
      }

      // Guidelines are Views and are looked up like any other child, so they must keep their IDs
      // in the layout.
      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.imvLeague;
      LottieAnimationView imvLeague = ViewBindings.findChildViewById(rootView, id);
      if (imvLeague == null) {
        break missingId;
      }

      id = R.id.leaderboard_badge;
      ImageView leaderboardBadge = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardBadge == null) {
        break missingId;
      }

      id = R.id.league_bubble;
      TextView leagueBubble = ViewBindings.findChildViewById(rootView, id);
      if (leagueBubble == null) {
        break missingId;
      }

      id = R.id.leagueImageAnchor;
      View leagueImageAnchor = ViewBindings.findChildViewById(rootView, id);
      if (leagueImageAnchor == null) {
        break missingId;
      }

      id = R.id.leaguePointsAnchorTop;
      View leaguePointsAnchorTop = ViewBindings.findChildViewById(rootView, id);
      if (leaguePointsAnchorTop == null) {
        break missingId;
      }

      id = R.id.leagueProgress;
      // The included layout's root is found by the ID given to the include tag, then handed to the
      // nested binding.
      View leagueProgress = ViewBindings.findChildViewById(rootView, id);
      if (leagueProgress == null) {
        break missingId;
      }
      // The nested bind() checks the views inside the included layout; if one of those is missing
      // it throws its own exception from here, before the remaining lookups in this method run.
      IncludeLeagueProgressBarBinding binding_leagueProgress = IncludeLeagueProgressBarBinding.bind(leagueProgress);

      // Lookups continue in alphabetical order of field name, which only decides which missing
      // view is reported when several are absent: the first one in this order wins.
      id = R.id.multiplierAnchor;
      View multiplierAnchor = ViewBindings.findChildViewById(rootView, id);
      if (multiplierAnchor == null) {
        break missingId;
      }

      id = R.id.multiplierTextView;
      TextView multiplierTextView = ViewBindings.findChildViewById(rootView, id);
      if (multiplierTextView == null) {
        break missingId;
      }

      id = R.id.pause_button;
      ImageView pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.pointsAnimationOverlay;
      PointsAnimationOverlayView pointsAnimationOverlay = ViewBindings.findChildViewById(rootView, id);
      if (pointsAnimationOverlay == null) {
        break missingId;
      }

      id = R.id.points_view;
      GamePointsView pointsView = ViewBindings.findChildViewById(rootView, id);
      if (pointsView == null) {
        break missingId;
      }

      id = R.id.presentsOverlay;
      PresentsOverlayView presentsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (presentsOverlay == null) {
        break missingId;
      }

      id = R.id.shop_badge;
      ImageView shopBadge = ViewBindings.findChildViewById(rootView, id);
      if (shopBadge == null) {
        break missingId;
      }

      id = R.id.shop_bubble;
      TextView shopBubble = ViewBindings.findChildViewById(rootView, id);
      if (shopBubble == null) {
        break missingId;
      }

      id = R.id.shop_button;
      ImageView shopButton = ViewBindings.findChildViewById(rootView, id);
      if (shopButton == null) {
        break missingId;
      }

      // Typed as GameTimeView, so the layout element under time_view must be that class or a
      // subclass, or the assignment throws ClassCastException rather than taking the missing-view
      // path.
      id = R.id.time_view;
      GameTimeView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.timeViewAnchor;
      View timeViewAnchor = ViewBindings.findChildViewById(rootView, id);
      if (timeViewAnchor == null) {
        break missingId;
      }

      id = R.id.toolButtonsBaseline;
      View toolButtonsBaseline = ViewBindings.findChildViewById(rootView, id);
      if (toolButtonsBaseline == null) {
        break missingId;
      }

      id = R.id.topTransparentAnchor;
      View topTransparentAnchor = ViewBindings.findChildViewById(rootView, id);
      if (topTransparentAnchor == null) {
        break missingId;
      }

      id = R.id.tutorial_arrows_view;
      TutorialArrowsView tutorialArrowsView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialArrowsView == null) {
        break missingId;
      }

      id = R.id.tutorial_btn_finish;
      FrameLayout tutorialBtnFinish = ViewBindings.findChildViewById(rootView, id);
      if (tutorialBtnFinish == null) {
        break missingId;
      }

      id = R.id.tutorial_dim_view;
      View tutorialDimView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialDimView == null) {
        break missingId;
      }

      // The tutorial views are required like all the others, so they must be in the layout even
      // during play that shows no tutorial.
      id = R.id.tutorial_hand_view;
      TutorialHandView tutorialHandView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialHandView == null) {
        break missingId;
      }

      id = R.id.tutorial_hint_view;
      TutorialView tutorialHintView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialHintView == null) {
        break missingId;
      }

      // Last lookup; reaching past this check means every required view exists, so construction
      // below cannot receive a null.
      id = R.id.tutorial_win_popup;
      ImageView tutorialWinPopup = ViewBindings.findChildViewById(rootView, id);
      if (tutorialWinPopup == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout a second time here for the rootView field; it is the same
      // object as gameFragmentRoot, and the nested binding is passed in place of the raw
      // leagueProgress view.
      return new GameFragmentBinding((FrameLayout) rootView, achievementsBadge, achievementsBubble,
          achievementsIcon, bannerContainer, bgLayer0, bgLayer1, bgLayer2, bgLayer3, btnTutorial,
          dialogsContainer, dimBottom, dimBottomGradient, dimMiddle, dimTop, dimTutorialBottom,
          dimTutorialMiddle, dimTutorialTop, fieldViewContainer, gameBombActivationView,
          gameFragmentRoot, gameHeaderView, gameHintsAddedAnimationView, gameSceneConstraintLayout,
          gameSwapActivationView, gameToolsButtons, guidelineEnd, guidelineStart, imvLeague,
          leaderboardBadge, leagueBubble, leagueImageAnchor, leaguePointsAnchorTop,
          binding_leagueProgress, multiplierAnchor, multiplierTextView, pauseButton,
          pointsAnimationOverlay, pointsView, presentsOverlay, shopBadge, shopBubble, shopButton,
          timeView, timeViewAnchor, toolButtonsBaseline, topTransparentAnchor, tutorialArrowsView,
          tutorialBtnFinish, tutorialDimView, tutorialHandView, tutorialHintView, tutorialWinPopup);
    }
    // Reached only through a break, with id still set to the lookup that failed; getResourceName
    // turns it into a full name of the form package:id/entry, for example package:id/shop_badge
    // when shop_badge is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so no caller ever receives a binding
    // with empty fields; the message carries the resolved resource name so the absent view can be
    // found in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
