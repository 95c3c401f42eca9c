/*
 * Holds typed references to the views of the stats_fragment layout, whose root is a MotionLayout.
 * Callers either inflate the layout through one of the two inflate methods, both of which end in
 * bind, or call bind on a root that is already inflated. bind looks up each required view by id
 * under the root in a fixed order and wraps two included sub-layouts in their own binding classes.
 * It then hands everything to the private constructor, which stores each one in a final public
 * field. The first id that is not found stops the lookup and is reported by resource name in a
 * NullPointerException, so a partly filled binding is never returned.
 */
package com.obnenor.numberama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obnenor.numberama.R;
import com.obnenor.numberama.base.views.FadingEdgeLayout;
import com.obnenor.numberama.stats.view.SwipeableViewSwitcher;
import com.obnenor.numberama.view.TextOffsetButton;

public final class StatsFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind supplies this same root object here and again as
   * statsContentContainer, so both fields refer to one view.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageButton backButton;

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
  public final LinearLayout btnRetryContainer;

  @NonNull
  public final TextOffsetButton btnRetryFriends;

  @NonNull
  public final TextOffsetButton btnRetryGlobal;

  @NonNull
  public final TextView btnTopAction;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Nested binding for an included layout. bind finds the include as a plain View under
   * content_login and wraps it with StatsLoginIncludeBinding.bind, so the include's children are
   * reached through this object rather than through fields of this class.
   */
  @NonNull
  public final StatsLoginIncludeBinding contentLogin;

  @NonNull
  public final View endAnchor;

  @NonNull
  public final ContentLoadingProgressBar friendLoadingProgressBar;

  @NonNull
  public final RecyclerView friendStatsRecycler;

  @NonNull
  public final FadingEdgeLayout globalFadingEdge;

  @NonNull
  public final ContentLoadingProgressBar globalLoadingProgressBar;

  @NonNull
  public final RecyclerView globalStatsRecycler;

  @NonNull
  public final View guideFlipperTop;

  @NonNull
  public final Guideline guidelineBubbleEnd;

  @NonNull
  public final Guideline guidelineBubbleStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineEndGlobal;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineStartGlobal;

  @NonNull
  public final ImageView imgBubble;

  @NonNull
  public final ImageView imvCountry;

  @NonNull
  public final ImageView imvTopAction;

  @NonNull
  public final LinearLayout layoutBubble;

  @NonNull
  public final ConstraintLayout layoutInviteFriend;

  @NonNull
  public final SwipeableViewSwitcher leaderboardsSwitcher;

  @NonNull
  public final TextView leagueTitle;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView pointsDivider;

  @NonNull
  public final TextView pointsTarget;

  /**
   * Nested binding for the include found under R.id.progress, wrapped by
   * ViewAvatarAndProgressBinding.bind in the same way as contentLogin.
   */
  @NonNull
  public final ViewAvatarAndProgressBinding progress;

  @NonNull
  public final RadioButton rbFriends;

  @NonNull
  public final RadioButton rbGlobal;

  @NonNull
  public final FrameLayout reloginPopup;

  @NonNull
  public final TextView reloginPopupText;

  @NonNull
  public final View safeTop;

  /**
   * Not a looked-up child: bind fills it by casting the root view, so it is identical to rootView
   * and getRoot.
   */
  @NonNull
  public final MotionLayout statsContentContainer;

  @NonNull
  public final RadioGroup statsTabs;

  @NonNull
  public final FrameLayout topRightButtonContainer;

  @NonNull
  public final TextView tvBubble;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final FrameLayout tvPercentArea;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final View tvPositionAnchorEnd;

  @NonNull
  public final View tvPositionAnchorStart;

  @NonNull
  public final TextView userName;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each final field
   * is set to a real view from construction on. The two include arguments arrive already wrapped
   * in their own binding types, and the argument order must match the order bind passes them in.
   */
  private StatsFragmentBinding(@NonNull MotionLayout rootView, @NonNull ImageButton backButton,
      @NonNull LottieAnimationView bgAnimation, @NonNull ImageView bgAnimationStatic,
      @NonNull ImageView bgLayer0, @NonNull ImageView bgLayer1, @NonNull ImageView bgLayer2,
      @NonNull LinearLayout btnRetryContainer, @NonNull TextOffsetButton btnRetryFriends,
      @NonNull TextOffsetButton btnRetryGlobal, @NonNull TextView btnTopAction,
      @NonNull FrameLayout contentContainer, @NonNull StatsLoginIncludeBinding contentLogin,
      @NonNull View endAnchor, @NonNull ContentLoadingProgressBar friendLoadingProgressBar,
      @NonNull RecyclerView friendStatsRecycler, @NonNull FadingEdgeLayout globalFadingEdge,
      @NonNull ContentLoadingProgressBar globalLoadingProgressBar,
      @NonNull RecyclerView globalStatsRecycler, @NonNull View guideFlipperTop,
      @NonNull Guideline guidelineBubbleEnd, @NonNull Guideline guidelineBubbleStart,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineEndGlobal,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineStartGlobal,
      @NonNull ImageView imgBubble, @NonNull ImageView imvCountry, @NonNull ImageView imvTopAction,
      @NonNull LinearLayout layoutBubble, @NonNull ConstraintLayout layoutInviteFriend,
      @NonNull SwipeableViewSwitcher leaderboardsSwitcher, @NonNull TextView leagueTitle,
      @NonNull TextView points, @NonNull TextView pointsDivider, @NonNull TextView pointsTarget,
      @NonNull ViewAvatarAndProgressBinding progress, @NonNull RadioButton rbFriends,
      @NonNull RadioButton rbGlobal, @NonNull FrameLayout reloginPopup,
      @NonNull TextView reloginPopupText, @NonNull View safeTop,
      @NonNull MotionLayout statsContentContainer, @NonNull RadioGroup statsTabs,
      @NonNull FrameLayout topRightButtonContainer, @NonNull TextView tvBubble,
      @NonNull TextView tvPercent, @NonNull FrameLayout tvPercentArea,
      @NonNull TextView tvPosition, @NonNull View tvPositionAnchorEnd,
      @NonNull View tvPositionAnchorStart, @NonNull TextView userName) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bgAnimation = bgAnimation;
    this.bgAnimationStatic = bgAnimationStatic;
    this.bgLayer0 = bgLayer0;
    this.bgLayer1 = bgLayer1;
    this.bgLayer2 = bgLayer2;
    this.btnRetryContainer = btnRetryContainer;
    this.btnRetryFriends = btnRetryFriends;
    this.btnRetryGlobal = btnRetryGlobal;
    this.btnTopAction = btnTopAction;
    this.contentContainer = contentContainer;
    this.contentLogin = contentLogin;
    this.endAnchor = endAnchor;
    this.friendLoadingProgressBar = friendLoadingProgressBar;
    this.friendStatsRecycler = friendStatsRecycler;
    this.globalFadingEdge = globalFadingEdge;
    this.globalLoadingProgressBar = globalLoadingProgressBar;
    this.globalStatsRecycler = globalStatsRecycler;
    this.guideFlipperTop = guideFlipperTop;
    this.guidelineBubbleEnd = guidelineBubbleEnd;
    this.guidelineBubbleStart = guidelineBubbleStart;
    this.guidelineEnd = guidelineEnd;
    this.guidelineEndGlobal = guidelineEndGlobal;
    this.guidelineStart = guidelineStart;
    this.guidelineStartGlobal = guidelineStartGlobal;
    this.imgBubble = imgBubble;
    this.imvCountry = imvCountry;
    this.imvTopAction = imvTopAction;
    this.layoutBubble = layoutBubble;
    this.layoutInviteFriend = layoutInviteFriend;
    this.leaderboardsSwitcher = leaderboardsSwitcher;
    this.leagueTitle = leagueTitle;
    this.points = points;
    this.pointsDivider = pointsDivider;
    this.pointsTarget = pointsTarget;
    this.progress = progress;
    this.rbFriends = rbFriends;
    this.rbGlobal = rbGlobal;
    this.reloginPopup = reloginPopup;
    this.reloginPopupText = reloginPopupText;
    this.safeTop = safeTop;
    this.statsContentContainer = statsContentContainer;
    this.statsTabs = statsTabs;
    this.topRightButtonContainer = topRightButtonContainer;
    this.tvBubble = tvBubble;
    this.tvPercent = tvPercent;
    this.tvPercentArea = tvPercentArea;
    this.tvPosition = tvPosition;
    this.tvPositionAnchorEnd = tvPositionAnchorEnd;
    this.tvPositionAnchorStart = tvPositionAnchorStart;
    this.userName = userName;
  }

  /**
   * Gives the MotionLayout that bind received, which is the same object as statsContentContainer.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, so LayoutInflater returns the layout's own root
    // rather than the parent. A non-null parent still supplies layout params. Attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.stats_fragment, parent, false);
    // With attachToParent true, the parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the same root whether or not it was attached, so both paths build the binding
    // identically.
    return bind(root);
  }

  @NonNull
  public static StatsFragmentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the labeled block with its id still set.
    int id;
    // The block only ends normally through the return at its bottom. The code after the block
    // therefore runs solely when a lookup broke out.
    missingId: {
      // The lookups run in the same order as the constructor arguments. When several views are
      // missing, only the first one in this order is reported.
      id = R.id.back_button;
      // findChildViewById searches beneath the given root and returns null when no view there
      // carries the id. The result is cast to the declared type without an instanceof check.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bg_animation;
      LottieAnimationView bgAnimation = ViewBindings.findChildViewById(rootView, id);
      if (bgAnimation == null) {
        break missingId;
      }

      id = R.id.bg_animation_static;
      ImageView bgAnimationStatic = ViewBindings.findChildViewById(rootView, id);
      if (bgAnimationStatic == null) {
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

      id = R.id.btn_retry_container;
      LinearLayout btnRetryContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryContainer == null) {
        break missingId;
      }

      id = R.id.btn_retry_friends;
      TextOffsetButton btnRetryFriends = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryFriends == null) {
        break missingId;
      }

      id = R.id.btn_retry_global;
      TextOffsetButton btnRetryGlobal = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryGlobal == null) {
        break missingId;
      }

      id = R.id.btn_top_action;
      TextView btnTopAction = ViewBindings.findChildViewById(rootView, id);
      if (btnTopAction == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The include is found as a plain View rather than a specific widget type, because its
      // contents are reached through its own binding.
      id = R.id.content_login;
      View contentLogin = ViewBindings.findChildViewById(rootView, id);
      if (contentLogin == null) {
        break missingId;
      }
      // The nested bind runs right away, before any of the remaining ids below are checked.
      StatsLoginIncludeBinding binding_contentLogin = StatsLoginIncludeBinding.bind(contentLogin);

      id = R.id.end_anchor;
      View endAnchor = ViewBindings.findChildViewById(rootView, id);
      if (endAnchor == null) {
        break missingId;
      }

      id = R.id.friend_loading_progress_bar;
      ContentLoadingProgressBar friendLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (friendLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.friend_stats_recycler;
      RecyclerView friendStatsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (friendStatsRecycler == null) {
        break missingId;
      }

      id = R.id.global_fading_edge;
      FadingEdgeLayout globalFadingEdge = ViewBindings.findChildViewById(rootView, id);
      if (globalFadingEdge == null) {
        break missingId;
      }

      id = R.id.global_loading_progress_bar;
      ContentLoadingProgressBar globalLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (globalLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.global_stats_recycler;
      RecyclerView globalStatsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (globalStatsRecycler == null) {
        break missingId;
      }

      id = R.id.guide_flipper_top;
      View guideFlipperTop = ViewBindings.findChildViewById(rootView, id);
      if (guideFlipperTop == null) {
        break missingId;
      }

      id = R.id.guideline_bubble_end;
      Guideline guidelineBubbleEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBubbleEnd == null) {
        break missingId;
      }

      id = R.id.guideline_bubble_start;
      Guideline guidelineBubbleStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBubbleStart == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_end_global;
      Guideline guidelineEndGlobal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEndGlobal == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_start_global;
      Guideline guidelineStartGlobal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStartGlobal == null) {
        break missingId;
      }

      id = R.id.img_bubble;
      ImageView imgBubble = ViewBindings.findChildViewById(rootView, id);
      if (imgBubble == null) {
        break missingId;
      }

      // This id is camelCase while most others here are snake_case. The R.id constant matches the
      // layout's id spelling exactly, so the two must change together.
      id = R.id.imvCountry;
      ImageView imvCountry = ViewBindings.findChildViewById(rootView, id);
      if (imvCountry == null) {
        break missingId;
      }

      id = R.id.imv_top_action;
      ImageView imvTopAction = ViewBindings.findChildViewById(rootView, id);
      if (imvTopAction == null) {
        break missingId;
      }

      id = R.id.layout_bubble;
      LinearLayout layoutBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubble == null) {
        break missingId;
      }

      id = R.id.layout_invite_friend;
      ConstraintLayout layoutInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (layoutInviteFriend == null) {
        break missingId;
      }

      id = R.id.leaderboards_switcher;
      SwipeableViewSwitcher leaderboardsSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardsSwitcher == null) {
        break missingId;
      }

      id = R.id.league_title;
      TextView leagueTitle = ViewBindings.findChildViewById(rootView, id);
      if (leagueTitle == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.points_divider;
      TextView pointsDivider = ViewBindings.findChildViewById(rootView, id);
      if (pointsDivider == null) {
        break missingId;
      }

      id = R.id.points_target;
      TextView pointsTarget = ViewBindings.findChildViewById(rootView, id);
      if (pointsTarget == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // Wrapped in the same way as content_login. The nested binding is built before the lookups
      // that follow it.
      ViewAvatarAndProgressBinding binding_progress = ViewAvatarAndProgressBinding.bind(progress);

      id = R.id.rb_friends;
      RadioButton rbFriends = ViewBindings.findChildViewById(rootView, id);
      if (rbFriends == null) {
        break missingId;
      }

      id = R.id.rb_global;
      RadioButton rbGlobal = ViewBindings.findChildViewById(rootView, id);
      if (rbGlobal == null) {
        break missingId;
      }

      id = R.id.relogin_popup;
      FrameLayout reloginPopup = ViewBindings.findChildViewById(rootView, id);
      if (reloginPopup == null) {
        break missingId;
      }

      id = R.id.relogin_popup_text;
      TextView reloginPopupText = ViewBindings.findChildViewById(rootView, id);
      if (reloginPopupText == null) {
        break missingId;
      }

      id = R.id.safe_top;
      View safeTop = ViewBindings.findChildViewById(rootView, id);
      if (safeTop == null) {
        break missingId;
      }

      // The root itself serves as the stats content container. It is cast rather than looked up,
      // so no id is recorded and there is no null check. A root that is not a MotionLayout fails
      // here with a ClassCastException instead of the missing-view exception.
      MotionLayout statsContentContainer = (MotionLayout) rootView;

      id = R.id.stats_tabs;
      RadioGroup statsTabs = ViewBindings.findChildViewById(rootView, id);
      if (statsTabs == null) {
        break missingId;
      }

      id = R.id.top_right_button_container;
      FrameLayout topRightButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (topRightButtonContainer == null) {
        break missingId;
      }

      id = R.id.tv_bubble;
      TextView tvBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvBubble == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tvPercentArea;
      FrameLayout tvPercentArea = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentArea == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_position_anchor_end;
      View tvPositionAnchorEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionAnchorEnd == null) {
        break missingId;
      }

      id = R.id.tv_position_anchor_start;
      View tvPositionAnchorStart = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionAnchorStart == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is passed both as rootView and, through
      // statsContentContainer, as a field value.
      return new StatsFragmentBinding((MotionLayout) rootView, backButton, bgAnimation,
          bgAnimationStatic, bgLayer0, bgLayer1, bgLayer2, btnRetryContainer, btnRetryFriends,
          btnRetryGlobal, btnTopAction, contentContainer, binding_contentLogin, endAnchor,
          friendLoadingProgressBar, friendStatsRecycler, globalFadingEdge, globalLoadingProgressBar,
          globalStatsRecycler, guideFlipperTop, guidelineBubbleEnd, guidelineBubbleStart,
          guidelineEnd, guidelineEndGlobal, guidelineStart, guidelineStartGlobal, imgBubble,
          imvCountry, imvTopAction, layoutBubble, layoutInviteFriend, leaderboardsSwitcher,
          leagueTitle, points, pointsDivider, pointsTarget, binding_progress, rbFriends, rbGlobal,
          reloginPopup, reloginPopupText, safeTop, statsContentContainer, statsTabs,
          topRightButtonContainer, tvBubble, tvPercent, tvPercentArea, tvPosition,
          tvPositionAnchorEnd, tvPositionAnchorStart, userName);
    }
    // Reached only by a break, so id still holds the lookup that failed. For example, if bg_layer1
    // is absent, the five lookups before it succeed and the break leaves id at R.id.bg_layer1.
    // getResourceName then turns that into the full resource name, in the form
    // package:id/bg_layer1.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name rather than the numeric id, so a failure points
    // straight at the layout entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
