/*
 * Runs the game screen of a pair-matching number game as an abstract fragment: a subclass supplies
 * the field view, number colors and game type, and the fragment forwards input to a GameViewModel
 * and renders that model's LiveData events. onCreateView inserts the subclass's FieldView, and
 * onViewCreated runs the setup steps that are needed from the start. The header, boosters, tips,
 * league, pause and most dialog wiring wait until the model reports the tutorial finished. Dialogs
 * are added as child fragments through showWithVM, which tells the model a dialog opened, and the
 * callback objects built here report closing through viewModel.onDialogClosed. Four main-thread
 * handlers and onDestroyViewDisposable carry the delayed and repeating work, and onDestroyView
 * clears both.
 */
package com.obnenor.numberama.game.ui

import app.util.ui.getDimenPixels
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.badge.BadgeAnimationController
import gamefield.view.FieldView
import app.support.ActiveRequestCounter
import app.support.LocaleUtils
import remoteconfig.FeaturesRepository
import gamestate.GameState
import app.board.CellState
import app.navigation.ScreenRouter
import app.popup.CampaignPresenter
import promo.ComebackBonusManager
import app.util.ui.ViewAnimations
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.activity.UserInteractionListener
import com.obnenor.numberama.base.BaseDialogFragment
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.databinding.GameFragmentBinding
import com.obnenor.numberama.databinding.GameHeaderViewBinding
import com.obnenor.numberama.databinding.GameToolsButtonsBinding
import com.obnenor.numberama.databinding.TutorialHintViewBinding
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedDialog
import com.obnenor.numberama.game.dialogs.gameended.GameWonDialogFragment
import com.obnenor.numberama.game.dialogs.pause.GamePauseDialogFragment
import com.obnenor.numberama.game.dialogs.toomuchelements.GameTooMuchElementsDialogFragment
import com.obnenor.numberama.game.ui.views.ExplodeAnimator
import com.obnenor.numberama.game.ui.views.GameNotificationBubbleView
import com.obnenor.numberama.game.ui.views.tools.BaseGameToolButtonView
import com.obnenor.numberama.game.vm.GameViewModel
import com.obnenor.numberama.league.new_dialog.NewLeagueDialogFragment
import com.obnenor.numberama.menu.utils.LeagueBadgeHelper
import com.obnenor.numberama.migrate_undo.UndoRemovedDialogFragment
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusDialogFragment
import com.obnenor.numberama.wordle.win.WordleWinDialog
import viewbinding.FragmentViewBinding
import bindingcallbacks.BindingProviders
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tips.TipType
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.core.view.isVisible
import com.obnenor.numberama.R
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedSource
import com.obnenor.numberama.game.dialogs.achievment.GrantAchievementData
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.shop.ShopItem
import com.obnenor.numberama.wordle.win.WinArgsWriter
import com.obnenor.numberama.wordle.win.WordleBonusData
import util.filterNotNullKeys
import util.isEnLocalization
import gamefield.FieldSelectionMode
import app.sound.SoundEffect
import app.util.ui.isLandscape
import minitutorial.MiniTutorialType
import androidx.transition.TransitionManager
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombSelection
import java.util.LinkedList
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import com.obnenor.numberama.base.BaseFragment
import com.obnenor.numberama.game.dialogs.prize.GetPrizeDialogFragment
import com.obnenor.numberama.game.dialogs.prize.RewardArgsInitializer
import app.ui.gesture.GestureCallbacks
import app.board.GameEndReason
import app.league.isLeague1
import app.util.ui.pulseScale
import app.util.ui.setFragmentArguments
import points.ScoreSource
import gamefield.TouchAction
import kotlin.math.max
import com.obnenor.numberama.shop.RewardedErrorDialogFragment
import rewards.RewardedError
import minitutorial.ToolButtonHighlight
import com.obnenor.numberama.game.ui.views.hints.GameFillBonusAnimationView
import app.inapp.AppEvent
import tips.TipInfo
import tips.ShopTipInfo
import tips.AchievementTipInfo
import tips.LeagueTipInfo
import tips.TipShown
import tips.TipsHidden
import app.util.ui.showDialogIfAbsent
import androidx.core.view.isInvisible
import app.game3.AddOrShuffleState
import game.hints.HintPair
import timer.TimerState
import analytics.ShopOpenedSource
import app.board.GameEndResult
import app.inapp.CampaignBannerType
import gamestate.FieldType
import game.GameMode
import logging.Logger2
import points.PointsData
import app.shop.ShopReward
import app.util.ui.dpToPxInt
import android.graphics.Typeface
import android.util.TypedValue
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.obnenor.numberama.game.dialogs.achievment.GrantedArgsWriter
import com.obnenor.numberama.game.dialogs.gameended.GameWonArgs
import com.obnenor.numberama.game.dialogs.gamelostnopairs.GameLostArgs
import com.obnenor.numberama.game.dialogs.gamelostnopairs.GameLostNoPairsDialogFragment
import com.obnenor.numberama.game.dialogs.toomuchelements.GameTypeArgumentsWriter
import com.obnenor.numberama.game.ui.views.DeferredActionRunner
import com.obnenor.numberama.game.ui.views.PointsFadeAnimation
import com.obnenor.numberama.league.LeagueStatus
import com.obnenor.numberama.league.new_dialog.NewLeagueArguments
import com.obnenor.numberama.league.new_dialog.NewLeagueBonusData
import com.obnenor.numberama.shop.BonusType
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusData
import com.obnenor.numberama.shop.reward.paid.PurchasedRewardGivenDialogFragment
import com.obnenor.numberama.shop.reward.free.ComeBackBonusDialogFragment
import java.util.Locale
import extensions.getScreenCenter
import rewardanimation.LifecycleRewardCallback
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import app.theme.NumberColors
import android.content.Context
import androidx.core.util.forEach
import com.obnenor.numberama.activity.MainActivity
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber
import app.refill.RefillCallback
import com.obnenor.numberama.league.new_dialog.NewLeagueDialogResult
import app.achievements.Achievement
import com.obnenor.numberama.shop.reward.paid.PurchaseRewardShopData

/**
 * F is the game state, FE the cell state and VM a GameViewModel over both, so every viewModel call
 * stays typed to one game. The provider interfaces let child dialogs ask this fragment for their
 * callbacks, and each callback object built inline below forwards onDialogClosed2 to
 * viewModel.onDialogClosed.
 */
abstract class GameFragment<F : GameState, FE : CellState, VM : GameViewModel<F, FE>> :
	BaseVMFragment<VM>(),
	UserInteractionListener,
	AchievementGrantedDialog.CallbackProvider,
	GamePauseDialogFragment.PauseCallbackProvider,
	GameWonDialogFragment.CallbackProvider,
	GameTooMuchElementsDialogFragment.MuchElementsCallbackProvider,
	WordleWinDialog.WinCallbackProvider,
	FreeDailyBonusDialogFragment.CallbackProvider,
	UndoRemovedDialogFragment.CallbackProvider,
	NewLeagueDialogFragment.CallbackProvider {

	/**
	 * The nine injected fields can also be assigned by setGameDependencies; each lateinit must be
	 * set before the view setup reads it, because reading an unassigned lateinit throws.
	 */
	@Inject
	protected lateinit var advertizer: Advertizer

	@Inject
	protected lateinit var badgeAnimationController: BadgeAnimationController

	@Inject
	protected lateinit var campaignPresenter: CampaignPresenter

	@Inject
	protected lateinit var comeBackBonusManager: ComebackBonusManager

	@Inject
	protected lateinit var dialogObserver: ActiveRequestCounter

	@Inject
	protected lateinit var featuresRepository: FeaturesRepository

	@Inject
	protected lateinit var leagueBadgeHelper: LeagueBadgeHelper

	@Inject
	protected lateinit var ltoSoundHelper: LtoSoundHelper

	/**
	 * Public so other code can reach it; here it clears the screen history when a tutorial-only
	 * session is skipped or finished.
	 */
	@Inject
	lateinit var router: ScreenRouter

	/**
	 * Assigned in onCreateView from createGameFieldView; every setup that touches the field runs
	 * later in onViewCreated, so the lateinit is set by then.
	 */
	lateinit var fieldView: FieldView

	override val layoutResId: Int = 2131558710

	/**
	 * True while the no-pairs button cycle should keep going. startNoPairsButtonsAnimation sets
	 * it, stopNoPairsButtonsAnimation clears it, and listenDialogOverlaps restarts the cycle when
	 * a dialog closes while it is still true.
	 */
	private var buttonAnimationActive = false

	/**
	 * Each kind of delayed work has its own main-thread handler, so
	 * removeCallbacksAndMessages(null) on one cancels only its own chain: button cycling, the
	 * tutorial hand, arrow retries or badge bouncing.
	 */
	private val buttonsAnimationHandler = Handler(Looper.getMainLooper())

	private val handHandler = Handler(Looper.getMainLooper())

	private val arrowHandler = Handler(Looper.getMainLooper())

	private val badgeBounceHandler = Handler(Looper.getMainLooper())


	/**
	 * The last bubble added by addNotificationBubbleView, kept so the hide methods can remove it
	 * from the scene layout.
	 */
	private var gameNotificationBubbleView: GameNotificationBubbleView? = null
	/**
	 * The description popup on screen, if any; showDescriptionPopup dismisses the previous one
	 * before storing a new one, so at most one is tracked.
	 */
	private var gameDescriptionPopup: GameDescriptionPopup? = null

	/**
	 * The four dim overlays shown during bomb or swap selection; setupDim fills it, and
	 * onViewCreated runs that before any observer reads it.
	 */
	private lateinit var dimViews: List<View>

	/**
	 * Top bar controls that setupTutorial hides and disables until the tutorial ends;
	 * setupTopControls fills it and must run before setupTutorial.
	 */
	private lateinit var topGameControls: List<View>

	/**
	 * Dims shown only while the tutorial is unfinished, toggled by the isTutorialFinishedData
	 * observer.
	 */
	private lateinit var tutorialDimViews: List<View>

	/**
	 * One animator is reused for every exploding pair; onViewCreated sets the typeface its paint
	 * draws numbers with.
	 */
	private val explodeAnimator = ExplodeAnimator()

	/**
	 * Set in onConfigurationChanged, saved into the instance state and restored in onViewCreated.
	 * The showPauseDialog observer consumes it once and clears it, so the pause event that follows
	 * a configuration change opens no dialog.
	 */
	private var isConfigurationChange: Boolean = false

	/**
	 * Kept so showTooMuchElementsDialog can skip building another instance while the previous one
	 * is still added.
	 */
	private var tooMuchElementsDialog: DialogFragment? = null

	/**
	 * Kept so onDestroyView can unregister the exact objects that listenForFragmentChanges
	 * registered on the activity and child managers; both are set to null afterwards.
	 */
	private var activityFmCallbacks: FragmentManager.FragmentLifecycleCallbacks? = null

	private var childFmCallbacks: FragmentManager.FragmentLifecycleCallbacks? = null

	/**
	 * Open base for dialog callbacks that only need to report a close to the model.
	 */
	open inner class DialogClosedListener : BaseDialogFragment.DialogCallback {
        override fun onDialogClosed2() {
            viewModel.onDialogClosed()
        }
    }

	// Points are grouped by thousands with a space separator
	private val pointsFormat = DecimalFormat().apply {
		// US locale symbols with the grouping separator swapped for a space; with a grouping size
		// of 3, 1234567 formats as "1 234 567".
		decimalFormatSymbols = DecimalFormatSymbols(LocaleUtils.usLocale).apply {
			groupingSeparator = ' '
		}
		groupingSize = 3
	}

	/**
	 * All four bindings bind the same fragment root view, each exposing a different set of ids.
	 * Because they call requireView, they may be read only while the view exists, between
	 * onCreateView and onDestroyView.
	 */
	val baseBinding: GameFragmentBinding by FragmentViewBinding.create(this, { fragment: Fragment ->
		GameFragmentBinding.bind(fragment.requireView())
	}, BindingProviders.NO_OP)

	val toolsBinding: GameToolsButtonsBinding by FragmentViewBinding.create(this, { fragment: Fragment ->
		GameToolsButtonsBinding.bind(fragment.requireView())
	}, BindingProviders.NO_OP)

	val tutorialBinding: TutorialHintViewBinding by FragmentViewBinding.create(this, { fragment: Fragment ->
		TutorialHintViewBinding.bind(fragment.requireView())
	}, BindingProviders.NO_OP)

	val headerBinding: GameHeaderViewBinding by FragmentViewBinding.create(this, { fragment: Fragment ->
		GameHeaderViewBinding.bind(fragment.requireView())
	}, BindingProviders.NO_OP)

	/**
	 * Click timestamps written by the pause and shop actions and passed back to
	 * ViewAnimations.runIfElapsed on the next click of that button.
	 */
	internal var pauseClickedTime: Long = 0L
	internal var shopClickedTime: Long = 0L

	companion object {

		/**
		 * isTutorialOnlyMode reads the tutorial key. onViewCreated reads the start-with-pause and
		 * skip-game-start keys once and then resets them to false. The config-change key names the
		 * saved instance state entry.
		 */
		const val ARG_TUTORIAL_MODE = "ARG_TUTORIAL_MODE"
		const val ARG_SKIP_GAME_START = "ARG_SKIP_GAME_START"
		const val ARG_START_WITH_PAUSE = "ARG_START_WITH_PAUSE"
		const val ARG_IS_CONFIG_CHANGE = "ARG_IS_CONFIG_CHANGE"
        const val ARG_TUTORIAL_SOURCE = "ARG_TUTORIAL_SOURCE"

        const val SELECTION_DELAY = 100L
	}

	/**
	 * Tip text for each type. LTO shows live league points through formatPoints, which gives an
	 * empty string before any league status arrives; the other types use string resources.
	 */
	private fun getMessage(tip: TipType): String = when (tip) {
		TipType.TOOLS -> getString(2131951862)
		TipType.QUESTS -> getString(2131951865)
		TipType.DAILYQUESTS -> getString(2131951866)
		TipType.LOOTBOXES -> getString(2131951867)
		TipType.ACHIEVEMENTS -> getString(2131951864)
		TipType.LTO -> formatPoints()
		TipType.LEVEL -> getString(2131952359)
		TipType.SHOP -> getString(2131952712)
	}

	/**
	 * Routes each tip type to one of three bubbles: tools and both quest kinds use the
	 * achievements bubble, four types share the league bubble, and shop has its own.
	 */
	private fun getTipBubbleView(tip: TipType): TextView = when(tip) {
		TipType.TOOLS,
		TipType.QUESTS,
		TipType.DAILYQUESTS -> baseBinding.achievementsBubble
		TipType.LOOTBOXES,
		TipType.ACHIEVEMENTS,
		TipType.LTO,
		TipType.LEVEL -> baseBinding.leagueBubble
		TipType.SHOP -> baseBinding.shopBubble
	}

	/**
	 * Width 0 plus start and end constraints make the bubble span the scene layout, and it sits 12
	 * dp above the tool buttons baseline; the generated id lets constraints reference the new
	 * view.
	 */
	private fun addNotificationBubbleView(@StringRes text: Int) {
		val ctx = this.requireContext()
		val gameNotificationBubbleView = GameNotificationBubbleView(ctx)
		gameNotificationBubbleView.init()
		gameNotificationBubbleView.id = View.generateViewId()
		gameNotificationBubbleView.setText(text)
		val layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
			bottomToTop = baseBinding.toolButtonsBaseline.id
			bottomMargin = ViewAnimations.dpToPxInt(12)
			startToStart = baseBinding.gameSceneConstraintLayout.id
			endToEnd = baseBinding.gameSceneConstraintLayout.id
		}
		baseBinding.gameSceneConstraintLayout.addView(gameNotificationBubbleView, layoutParams)
		// Stored so hideNotificationBubble and hideNoPairsLeftDialog can find and remove this
		// view.
		this.gameNotificationBubbleView = gameNotificationBubbleView
	}

	/**
	 * requireArguments throws if the fragment was created without an arguments bundle.
	 */
	private fun isTutorialOnlyMode(): Boolean = requireArguments().getBoolean(ARG_TUTORIAL_MODE)

	/**
	 * Both registrations pass true for recursive, so nested fragments trigger the callbacks too.
	 * The activity-level callback reports visibility and the activity stack to the model, and the
	 * child-level callback sends this fragment's own child list on every resume and pause.
	 * onDestroyView unregisters both.
	 */
	private fun listenForFragmentChanges() {
		requireActivity().supportFragmentManager.registerFragmentLifecycleCallbacks(
			object : FragmentManager.FragmentLifecycleCallbacks() {
				override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
					super.onFragmentResumed(fm, f)
					onFragmentsChanged(fm)
				}

				override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
					super.onFragmentPaused(fm, f)
					onFragmentsChanged(fm)
				}
			}.also { activityFmCallbacks = it }, true
		)
		childFragmentManager.registerFragmentLifecycleCallbacks(
			object : FragmentManager.FragmentLifecycleCallbacks() {
				override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
					super.onFragmentResumed(fm, f)
					viewModel.gameFragmentFmStackChanged(fm.fragments)
				}

				override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
					super.onFragmentPaused(fm, f)
					viewModel.gameFragmentFmStackChanged(fm.fragments)
				}
			}.also { childFmCallbacks = it }, true
		)
	}

	/**
	 * findLast returns the last visible entry of fm.fragments. For a visible list [menu, game,
	 * shop] that is shop, and the model is told false. When no fragment is visible the method
	 * returns before reporting anything, stack included.
	 */
	private fun onFragmentsChanged(fm: FragmentManager) {
		val firstVisibleFragment = fm.fragments.findLast { it.isVisible }
		if (firstVisibleFragment == null) return

		val isCheckForInitialized = firstVisibleFragment == this
		// True only when this game fragment is that last visible entry.
		viewModel.onVisibilityChanged(isCheckForInitialized)

		val stack = fm.fragments
		viewModel.activityFmStackChanged(stack)
	}

	/**
	 * The undo button's visibility follows the model's flag.
	 */
	private fun observeUndoFeature() {
		viewModel.hasUndoTool.observe(viewLifecycleOwner) {
			baseBinding.gameToolsButtons.updateUndoVisibility(it)
		}
	}

	private fun observeAdd() {
		viewModel.addEnabledState.observe(viewLifecycleOwner) { isEnabled ->
			baseBinding.gameToolsButtons.addView.isEnabled = isEnabled
		}
	}

	/**
	 * Closes through the dialog's own closeDialog instead of removing the fragment; nothing
	 * happens when no GamePauseDialogFragment has that tag.
	 */
	private fun closePauseDialog() {
		val pauseDlg = this@GameFragment.childFragmentManager.findFragmentByTag("pause_dlg")
		val gamePauseDialogFragment = pauseDlg as? GamePauseDialogFragment
		gamePauseDialogFragment?.closeDialog()
	}

	/**
	 * Hides the dialog without removing it, so it keeps its state; showGameWonDialog() without
	 * arguments shows it again. showNewLeagueDialog calls this before opening.
	 */
	private fun hideGameWonDialog() {
		val gameWonDlg: Fragment? = this@GameFragment.childFragmentManager.findFragmentByTag("game_won_dlg")
		if (gameWonDlg == null) {
			return
		}
		this@GameFragment.childFragmentManager.beginTransaction().hide(gameWonDlg).commit()
	}


    /**
     * When the model reports that no dialog is shown and the no-pairs cycle was running, the cycle
     * starts over; each step of the cycle also stops while a dialog is shown.
     */
    private fun listenDialogOverlaps() {
        viewModel.isDialogShown.observe(viewLifecycleOwner) { isDialog ->
            if (!isDialog && buttonAnimationActive) {
                startNoPairsButtonsAnimation()
            }
        }
    }

	/**
	 * Builds "points / league max" with the spaced format, so 1500 of 3000 gives "1 500 / 3 000".
	 * When the league has no maximum, the points appear on both sides. Before any league status
	 * arrives the result is empty.
	 */
	private fun formatPoints(): String =
		viewModel.leagueStatusData.value?.let {
			"${pointsFormat.format(it.points)} / ${pointsFormat.format(it.league.maxPoints ?: it.points)}"
		}.orEmpty()

	private fun doOnPositionChange(view: View, body: (Point) -> Unit) {
		// Reports the view's center only when its left or top edge moved to a non-zero position
		view.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, _, _ ->
			if ((left != 0 && left != oldLeft) || (top != 0 && top != oldTop)) {
				// The center comes from the new bounds: left 100, top 40, right 300, bottom 120
				// gives (200, 80). A move that puts both edges back at 0 is not reported.
				val height = bottom - top
				val width = right - left
				val centerX = left + (width / 2)
				val centerY = top + (height / 2)
				body(Point(centerX, centerY))
			}
		}
	}

	/**
	 * Adds three offsets because each view's left and top are relative to its parent: the tool row
	 * in its parent, the tool view in the row, and the button's midpoint in the tool view. A row
	 * at (0, 900), a tool at (120, 10) and a button spanning 20..100 by 5..85 give (180, 955).
	 */
	private fun getCenterPointForToolView(toolButtonView: BaseGameToolButtonView): Point {
		val btnView = toolButtonView.toolButton
		val left = baseBinding.gameToolsButtons.left + toolButtonView.left + (btnView.right  + btnView.left) / 2
		val top = baseBinding.gameToolsButtons.top + toolButtonView.top + (btnView.bottom + btnView.top) / 2

		return Point(left, top)
	}

	// Bounces the achievement and leaderboard badges, then repeats every two minutes
	private fun schedulePendingAchievementBounce(immediately: Boolean = true) {
		// Clearing first keeps at most one bounce chain. The first bounce runs at once when
		// immediately is true; each bounce reposts with false, so later bounces wait 120000 ms.
		badgeBounceHandler.removeCallbacksAndMessages(null)
		val repeatDelay = TimeUnit.MINUTES.toMillis(2L)
		badgeBounceHandler.postDelayed({
			ViewAnimations.bounce(baseBinding.achievementsIcon)
			ViewAnimations.bounce(baseBinding.achievementsBadge)
			ViewAnimations.bounce(baseBinding.leaderboardBadge)
			schedulePendingAchievementBounce(false)
		}, if (immediately) 0L else repeatDelay)
	}

    /**
     * Provided by the subclass. gameType decides where showDescriptionPopup places the popup, and
     * gameTypeWithMode goes into the pause, loss and too-many-elements dialog arguments.
     */
    abstract val gameType: FieldType
    abstract val gameTypeWithMode: GameMode

    /**
     * Runs from setupAfterTutorial, so none of these observers exist while the tutorial is
     * unfinished.
     */
    private fun setupAchievements() {
        // pending achievements
        viewModel.showPendingAchievementsBadge.observe(viewLifecycleOwner) {
            // The badge's visibility drives the bounce chain: showing it starts bouncing at once,
            // and hiding it clears the handler.
            baseBinding.achievementsBadge.isVisible = it
            if (it) {
                schedulePendingAchievementBounce()
            } else {
                stopPendingAchievementBounce()
            }
        }

        listOf(baseBinding.achievementsIcon, baseBinding.achievementsBubble).forEach {
            it.setSoundClickListener { viewModel.onAchievementsClicked() }
        }

        // grant dialog
        viewModel.showAchievementGrantDialog.observe(viewLifecycleOwner) { it: GrantAchievementData ->
            showAchievementGrantDialog(it, AchievementGrantedSource.GAME_SCREEN_BUTTON)
        }

        // grant received dialog
        viewModel.showAchievementReceivedGrantDialog.observe(viewLifecycleOwner) { it: GrantAchievementData ->
            // skip showing this dialog while the new league dialog is shown
            if (childFragmentManager.findFragmentByTag("NewLeagueDialogFragment") is NewLeagueDialogFragment )
                return@observe
            showAchievementGrantDialog(it, AchievementGrantedSource.GAME_SCREEN_FIELD)
        }
        // Closes only when the fragment with that tag really is an AchievementGrantedDialog; any
        // other result does nothing.
        viewModel.hideAchievementGrantDialog.observe(viewLifecycleOwner) {
            val dialog = childFragmentManager.findFragmentByTag("AchievementGrantedDialog")
            if (dialog is AchievementGrantedDialog)
                dialog.closeDialog()
        }

        // free daily bonus dialog
        viewModel.showFreeDailyBonusDialog.observe(viewLifecycleOwner) { item: ShopItem ->
            showDailyFreeBonusDialog(item.bonusType, item.freeDailyBonuses())
        }

        // guess word win dialog
        viewModel.showWordleWinDialog.observe(viewLifecycleOwner) { it: Int ->
            // configured bonuses keyed by booster name, or the defaults when not configured
            val configBonuses = featuresRepository.configRepository.getConfig()
                .remoteValues?.get("guess_code_game_bonuses") as? Map<String, Any>
            // Keys other than the four booster names map to null and are dropped, so {"bombs": 2,
            // "coins": 5} becomes {BOMB: 2}. The defaults apply only when the entry is missing or
            // not a map; a map with no known keys gives an empty bonus list.
            val bonuses = configBonuses
                ?.mapKeys { entry ->
                    when (entry.key) {
                        "bombs" -> BoosterType.BOMB
                        "hints" -> BoosterType.HINT
                        "swaps" -> BoosterType.SWAP
                        "undos" -> BoosterType.UNDO
                        else -> null
                    }
                }
                ?.filterNotNullKeys()
                ?: FeaturesRepository.DEFAULT_GUESS_CODE_BONUSES
            // Each value must be a Number and is truncated to Int, so a config value of 2.0
            // becomes 2. Each bonus also carries the screen center of its tool button for the
            // reward flight.
            val input = bonuses.entries
                .map { entry -> WordleBonusData(entry.key, (entry.value as Number).toInt(), getToolViewLocation(entry.key)) }
            // The Int emitted by the event goes into the dialog arguments next to the bonus list.
            val dialog = WordleWinDialog.newInstance(WinArgsWriter(input, it))
            dialog.showWithVM(WordleWinDialog::class.java.simpleName)
        }

    }

    /**
     * The ready flag is set before the observer is registered and before onBannerSetup runs. After
     * that, every showBannerEvent shows the banner inside bannerContainer. This runs when the
     * tutorial sends its banner event.
     */
    private fun setupAdsWithVM() {
        viewModel.isBannerReadyToSetup = true
        viewModel.showBannerEvent.observe(viewLifecycleOwner) {
            viewModel.showBanner(baseBinding.bannerContainer)
        }
        viewModel.onBannerSetup()
    }

    /**
     * Setup that waits for a finished tutorial; the isTutorialFinishedData observer calls it
     * whenever it receives true.
     */
    private fun setupAfterTutorial() {
        setupHeaderView()
        setupTopButtonsWithVM()
        setupAchievements()
        setupBoosters()
        setupTips()
        setupDescriptionPopup()
        setupRewardAnimation()
        setupLeagueProgress()
        setupPauseLogic()
        listenForFragmentChanges()
        listenDialogOverlaps()
        setupUndoMigration()
        setupNewLeagueDialog()
    }

    //region bg layers ==============================================================================
    private fun setupBg() {

        // The four layered images appear only under English localization; otherwise they stay
        // hidden and no drawable is loaded into them.
        val fromEn = requireContext().isEnLocalization()

        val bgLayers = listOf(
            baseBinding.bgLayer0,
            baseBinding.bgLayer1,
            baseBinding.bgLayer2,
            baseBinding.bgLayer3)
        bgLayers.forEach {
            it.isVisible = fromEn
        }

        if (fromEn) {
            baseBinding.bgLayer0.setImageResource(R.drawable.game_bg_layer_0)
            baseBinding.bgLayer1.setImageResource(R.drawable.game_bg_layer_1)
            baseBinding.bgLayer2.setImageResource(R.drawable.game_bg_layer_2)
            baseBinding.bgLayer3.setImageResource(R.drawable.game_bg_layer_3)
        }

        // tutorial-only background
        if (isTutorialOnlyMode())
            // Tutorial-only sessions replace the root background, whatever the layers above do.
            baseBinding.root.setBackgroundResource(R.drawable.bg_main_tutorial_onboarding)

    }
    //endregion bg layers

    private inner class ActivateBombAction(private val round: BombSelection) : () -> Unit {
        override fun invoke() {
            viewModel.onBombSelectionFinished(round)
        }
    }

    /**
     * The popup actions subscribe to an Observable delayed by 100 ms and ignore the emitted value.
     * This one returns when a popup is already showing and then shows the field hint with a
     * downward arrow.
     */
    private inner class FieldHintPopupAction : (Int) -> Unit {
        override fun invoke(value: Int) {
            if (gameDescriptionPopup?.isShowing == true) {
                return
            }
            showDescriptionPopup(
                getString(R.string.mini_tutorial_click_on_field),
                R.drawable.field_tutorial_arrow_down
            )
        }
    }

    private inner class MiniTutorialStartAction : () -> Unit {
        override fun invoke() {
            viewModel.onMiniTutorialPopupClosed()
        }
    }

    /**
     * Unlike the field and first/last actions, this one dismisses any popup on screen and shows
     * its own. Closing it tells the model that the swap tutorial popup closed.
     */
    private inner class SwapTutorialPopupAction : (Int) -> Unit {
        override fun invoke(value: Int) {
            if (gameDescriptionPopup?.isShowing == true) {
                gameDescriptionPopup?.dismiss()
            }
            showDescriptionPopup(
                getString(R.string.mini_tutorial_use_swaps), R.drawable.swap_popup_arrow_down
            ) {
                viewModel.onSwapsTutorialPopupClosed()
            }
        }
    }

    private inner class FirstLastPairPopupAction : (Int) -> Unit {
        override fun invoke(value: Int) {
            if (gameDescriptionPopup?.isShowing == true) {
                return
            }
            showDescriptionPopup(
                getString(R.string.mini_tutorial_first_last_elements),
                R.drawable.field_tutorial_arrow_up
            )
        }

    }

    /**
     * Shows the bomb counter hint unless a popup is already showing; closing it asks the model for
     * the default bomb selection.
     */
    private inner class PopupDialog : (Int) -> Unit {
        override fun invoke(value: Int) {
            if (gameDescriptionPopup?.isShowing == true) {
                return
            }
            showDescriptionPopup(
                getString(R.string.mini_tutorial_bombs_counter),
                R.drawable.search_field
            ) {
                viewModel.onDefaultBombSelection()
            }
        }

    }

    /**
     * Wires the bomb button, the activation bar and the field's bomb streams. The Rx subscriptions
     * join onDestroyViewDisposable, so they end with the view.
     */
    private fun setupBombsWithVM() {
        baseBinding.gameToolsButtons.bombsView.apply {
            onButtonTappedListener = (soundFunction1 { tapped: Boolean ->
                viewModel.onBombClicked(tapped)
            })
        }
        viewModel.resetBombTimer.observe(viewLifecycleOwner) {
            baseBinding.gameToolsButtons.bombsView.resetBombTimer()
        }
        baseBinding.gameBombActivationView.apply {
            onCancelClick = (soundFunction0 {
                gameDescriptionPopup?.dismiss()
                viewModel.onBombSelectionCancelled()
                viewModel.startMiniTutorialTimer()
            })
            // The activate button plays its own bomb sound through doWithSound
            onActivateClick = {
                gameDescriptionPopup?.dismiss()
                fieldView.getBombZoneSelection()?.let {
                    doWithSound(SoundEffect.Bomb, ActivateBombAction(it))
                }
            }
        }
        // Each mode change first ends any swap tutorial and hand hint. Then, while bombing or
        // swapping, it hides the tool row and the second background layer (and in landscape the
        // header and banner) and shows the dims; it restores them in other modes. The activation
        // bars update with animate false because the transition started here already covers the
        // scene.
        viewModel.gameFieldViewMode.observe(viewLifecycleOwner) {
            fieldView.gameFieldViewMode = it
            stopSwapTutorial()
            stopHandAnim()
            val bombSelection = it == FieldSelectionMode.BOMB_SELECTION
            val swapSelection = it == FieldSelectionMode.SWAP_SELECTION
            val needToHideView = bombSelection || swapSelection

            TransitionManager.beginDelayedTransition(baseBinding.gameSceneConstraintLayout)
            baseBinding.gameToolsButtons.visibility =
                if (needToHideView) View.INVISIBLE else View.VISIBLE
            // Buttons are made visible one by one, which restores any button that the tutorial
            // swap selection left hidden; the row's own visibility decides what appears.
            baseBinding.gameToolsButtons.activeTools.forEach { toolButton ->
                toolButton.visibility = View.VISIBLE
            }
            baseBinding.bgLayer2.visibility = if (needToHideView) View.INVISIBLE else View.VISIBLE
            if (requireContext().isLandscape()) {
                baseBinding.gameHeaderView.visibility =
                    if (needToHideView) View.INVISIBLE else View.VISIBLE
                baseBinding.bannerContainer.visibility =
                    if (needToHideView) View.INVISIBLE else View.VISIBLE
            }
            updateBombActivationViewVisibility(it, false)
            updateSwapActivationViewVisibility(it, false)
            dimViews.forEach {
                it.visibility = if (needToHideView) View.VISIBLE else View.GONE
            }
        }
        // About 100 ms later, on the main thread, the bomb counter popup opens; disposing
        // onDestroyViewDisposable cancels it if the view goes first.
        viewModel.showDefaultBombSelection.observe(viewLifecycleOwner) {
            onDestroyViewDisposable.add(
                Observable.just(1)
                    .delay(100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PopupDialog())
            )
        }
        // distinctUntilChanged skips repeats of the same selection value. Each change refreshes
        // the bomb bar with a transition, using the mode currently held by the model, and does
        // nothing while that mode is null.
        onDestroyViewDisposable.add(fieldView.bombController.selectedSubject.distinctUntilChanged()
            .subscribe {
                viewModel.gameFieldViewMode.value?.let { viewMode ->
                    updateBombActivationViewVisibility(viewMode, true)
                }
            })
        viewModel.bombsState.observe(viewLifecycleOwner) { bombState ->
            baseBinding.gameToolsButtons.bombsView.bombsState = bombState
        }
        viewModel.bombsEnabledState.observe(viewLifecycleOwner) {
            baseBinding.gameToolsButtons.bombsView.isEnabled = it
        }
        // The explode button is enabled only while the field reports a bomb zone.
        onDestroyViewDisposable.add(
            fieldView.hasBombSelectionObs.subscribe {
                baseBinding.gameBombActivationView.explodeBtn.isEnabled = it
            })
        onDestroyViewDisposable.add(
            fieldView.selectionMovedObs.subscribe {
                soundEffectPlayer.play(SoundEffect.SquareMove)
            })
    }

    /**
     * The four tool setups run first, then the mini tutorial highlight and the add button enabled
     * state.
     */
    private fun setupBoosters() {
        setupHintsWithVM()
        setupUndosWithVM()
        setupBombsWithVM()
        setupSwapsWithVM()
        setupMiniTutorialHighLight()
        observeAdd()
    }

    /**
     * FirstLastNumber, Field and SwapsButton open their popup after a 100 ms delay through the
     * inner action classes, while MakePair, Hints and Undo show at once. SwapsButton first asks
     * the model to show the swap pairs.
     */
    private fun setupDescriptionPopup() {
        viewModel.showMiniTutorial.observe(viewLifecycleOwner) {
            when (it.type) {
                MiniTutorialType.FirstLastNumber -> {
                    onDestroyViewDisposable.add(
                        Observable.just(1)
                            .delay(100, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(FirstLastPairPopupAction())
                    )
                }
                MiniTutorialType.Field -> {
                    onDestroyViewDisposable.add(
                        Observable.just(1)
                            .delay(100, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(FieldHintPopupAction())
                    )
                }
                // The third argument is the popup title, so the "next" text appears as a title
                // after title-casing, and MiniTutorialStartAction runs when the popup closes.
                MiniTutorialType.MakePair ->
                    showDescriptionPopup(
                        getString(R.string.mini_tutorial_make_pair),
                        R.drawable.make_pair_arrow_up,
                        getString(R.string.mini_tutorial_next),
                        MiniTutorialStartAction()
                    )
                MiniTutorialType.Hints -> showDescriptionPopup(
                    getString(R.string.mini_tutorial_use_hint)
                )
                MiniTutorialType.Undo -> showDescriptionPopup(
                    getString(R.string.mini_tutorial_use_undo_level_up)
                )
                MiniTutorialType.SwapsButton -> {
                    viewModel.showPairsForSwap()
                    onDestroyViewDisposable.add(
                        Observable.just(1)
                            .delay(100, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(SwapTutorialPopupAction())
                    )
                }
            }
        }
        // Hiding also ends the hint button highlight.
        viewModel.hideMiniTutorial.observe(viewLifecycleOwner) {
            gameDescriptionPopup?.dismiss()
            baseBinding.gameToolsButtons.hintsView.stopHighlight()
        }
    }

    private fun setupDim() {
        dimViews = LinkedList<View>().also {
            it.add(baseBinding.dimTop)
            it.add(baseBinding.dimBottom)
            it.add(baseBinding.dimBottomGradient)
            it.add(baseBinding.dimMiddle)
        }

        tutorialDimViews = listOf(
            baseBinding.dimTutorialMiddle,
            baseBinding.dimTutorialTop,
            baseBinding.dimTutorialBottom
        )
    }

    /**
     * Maps field gestures to the model: a cell click selects, an empty tap reports, a range change
     * hovers, and a scroll start ends hovering.
     */
    private fun setupGameFieldWithVM() {
        fieldView.setGameFieldGestureCallbacks(object : GestureCallbacks {
            override fun onElementClick(index: Int) {
                viewModel.onItemSelected(index, TouchAction.CLICK)
            }

            override fun onEmptyTap() {
                viewModel.onEmptyFieldClicked()
            }

            override fun onRangeChanged(startIndex: Int, endIndex: Int) {
                viewModel.onItemHovered(startIndex, endIndex)
            }

            override fun onScrollStart() {
                viewModel.onHoverFinished()
            }
        })
        // The field view is excluded from accessibility.
        fieldView.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        fieldView.onSwapItemsChanged = {
            viewModel.onSwapItemsChanged(it)
        }
        viewModel.fieldStateChangeData.observe(viewLifecycleOwner,
            ObserverAdapter { fieldView.onFieldStateChanged(it) })

        viewModel.cancelFieldLongPress.observe(viewLifecycleOwner, ObserverAdapter {
            fieldView.gameFieldGestureDetector.isSelecting = false
        })

        // On each new pair, pending hand posts are cancelled and arrows and hand are cleared. Both
        // cells then explode from their index and number before removal, and the wave cross runs.
        // Points rise from the second cell unless the score came from the tutorial. The observer
        // returns at once when the fragment has no activity.
        viewModel.newPairWithPointsEvent
            .observe(viewLifecycleOwner) { (newPair, pointsData) ->
                val activity = activity ?: return@observe
                handHandler.removeCallbacksAndMessages(null)
                baseBinding.tutorialArrowsView.clearArrows()
                baseBinding.tutorialHandView.reset()

                listOf(newPair.first, newPair.second).forEach { item ->
                    explodeAnimator.explode(
                        parent = activity,
                        fieldView = baseBinding.fieldViewContainer,
                        fieldElement = fieldView.getElementPoint(item.before.index),
                        drawableIndex = item.before.number.value,
                        direction = fieldView.getDirectionFor(item.before),
                    )
                }
                fieldView.animateWaveCross(newPair)

                // show points animation in correct position

                // do not show points animation for tutorial
                if (pointsData.type == ScoreSource.TUTORIAL)
                    return@observe

                showPointsOverlayAnimation(newPair.second.before.index, pointsData)
            }
        // For a bomb, the points rise from the anchor index held in the event's first value.
        viewModel.bombAnchorWithPointsEvent.observe(viewLifecycleOwner, ObserverAdapter {
            showPointsOverlayAnimation(it.first, it.second)
        })
        viewModel.bombSize.observe(viewLifecycleOwner, ObserverAdapter {
            fieldView.bomSize = it
        })
        viewModel.snowFlakesEnabled.observe(viewLifecycleOwner, ObserverAdapter {
            baseBinding.gameHeaderView.snowFlakesEnabled = it
        })
    }

    private fun setupGameStateWithVM() {
        // Only loss, solved and classic too-many-elements open dialogs here; NoMoves and any other
        // reason do nothing in this observer.
        viewModel.showGameEndedDialog.observe(viewLifecycleOwner, ObserverAdapter {
            when (it.reason) {
                GameEndReason.Loss -> showGameLooseNoPairsClassicDialog()
                GameEndReason.GameSolved -> showGameWonDialog(it)
                GameEndReason.NoMoves -> {}
                GameEndReason.ClassicTooMuchElements -> showTooMuchElementsDialog()
                else -> {}
            }
        })
        viewModel.pointsData.points.observe(viewLifecycleOwner, ObserverAdapter {
            baseBinding.pointsView.setPoints(it)
        })
        // Each change animates the display to the model's current points and pulses the multiplier
        // with no delay.
        viewModel.pointsData.pointsChanges.observe(viewLifecycleOwner, ObserverAdapter {
            baseBinding.pointsView.animatePointsChange(viewModel.pointsData.currentPoints)
            baseBinding.multiplierTextView.pulseScale(0L)
        })
        viewModel.showPauseDialog.observe(viewLifecycleOwner, Observer {
            // Only the first pause event after a configuration change is swallowed, because the
            // flag is cleared here.
            if (isConfigurationChange) {
                isConfigurationChange = false
                return@Observer
            }
            // pause only when this fragment is the topmost visible screen and no other dialog is shown
            val fragment = requireActivity().supportFragmentManager.fragments.asReversed()
                .firstOrNull { !it.isHidden && it is BaseFragment } ?: return@Observer
            // If any of these tags is found, another dialog is in progress; the lookups mix the
            // child manager and the activity manager.
            val anyDialogInProcess = listOf(
                childFragmentManager.findFragmentByTag("game_loose_tetris_dlg"),
                requireActivity().supportFragmentManager.findFragmentByTag("return_reward"),
                requireActivity().supportFragmentManager.findFragmentByTag("NoInternetBlockDialog"),
                childFragmentManager.findFragmentByTag("MigrateUndoDialogFragment"),
                childFragmentManager.findFragmentByTag("game_won_dlg"),
                childFragmentManager.findFragmentByTag("MiniTutorialDialogFragment"),
                childFragmentManager.findFragmentByTag("DailyFreeBonusDialogFragment"),
                childFragmentManager.findFragmentByTag(AchievementGrantedDialog::class.java.simpleName),
                childFragmentManager.findFragmentByTag(NewLeagueDialogFragment::class.java.simpleName),
            )
            // The pause dialog opens only when isNewDay is false, so on a new day this event does
            // nothing. The true argument becomes showWithVM's immediately flag, so the add commits
            // with commitNow.
            val isToday = comeBackBonusManager.isNewDay()
            if (fragment == this && anyDialogInProcess.all { it == null }) {
                if (!isToday) {
                    // An open campaign dialog is dismissed before the pause dialog opens.
                    campaignPresenter.dialog?.let { campaignPresenter.dismissDialog(it) }
                    showPauseDialog(true)
                }
            }
        })

        // The pause dialog closes first. The prize dialog opens only when none is present under
        // its class-name tag, and its continue click runs PrizeBonusGrantAction.
        viewModel.showEndPrizeDialog.observe(viewLifecycleOwner, ObserverAdapter {
            closePauseDialog()

            if (childFragmentManager.findFragmentByTag(GetPrizeDialogFragment::class.java.simpleName) == null) {
                val dialogFragment = GetPrizeDialogFragment()
                dialogFragment.setFragmentArguments(RewardArgsInitializer(it))
                dialogFragment.setOnContinueClick(PrizeBonusGrantAction(dialogFragment, this@GameFragment))
                dialogFragment.show(
                    childFragmentManager,
                    GetPrizeDialogFragment::class.java.simpleName
                )
            }
        })

        viewModel.leagueStatusData.observe(viewLifecycleOwner, ObserverAdapter { leagueStatus ->
            val isLeague1 = leagueStatus.league.isLeague1()
            val league = leagueStatus.league

            // Outside league 1 the bar never falls below a floor percent taken from the indicator
            // dimensions. For 150 points in a 100..300 league the progress is 25; with a 12 px
            // width and a 60 px height the floor is 20, so the bar shows 25. League 1 always shows
            // 0. maxPoints must not be null here.
            if (!isLeague1) {
                val widthDP = resources.getDimensionPixelSize(R.dimen.league_indicator_width_dp)
                val heightPx = resources.getDimension(R.dimen.league_indicator_height_px)
                val percent = ((widthDP / heightPx) * 100f).toInt()

                val leaguePoints = leagueStatus.points
                val leaguePointsMin = league.minPoints
                val leaguePointsMax = league.maxPoints!!
                val newPercent =
                    (leaguePoints - leaguePointsMin) / (leaguePointsMax - leaguePointsMin).toFloat() * 100f
                val valuePercent = max(percent, newPercent.toInt())
                baseBinding.leagueProgress.root.setProgress(valuePercent)
                baseBinding.imvLeague.isVisible = true

                // place the league badge right before the points view
                val set = ConstraintSet()
                set.clone(baseBinding.gameSceneConstraintLayout)
                set.clear(R.id.imvLeague, ConstraintSet.START)
                set.connect(
                    R.id.imvLeague, ConstraintSet.END,
                    R.id.pointsView, ConstraintSet.START,
                )
                set.applyTo(baseBinding.gameSceneConstraintLayout)
            } else {
                baseBinding.leagueProgress.root.setProgress(0)
            }

            // The badge animation runs for every league, bound to the view lifecycle.
            leagueBadgeHelper.animate(baseBinding.imvLeague, viewLifecycleOwner.lifecycle, league)
        })
    }

  /**
   * On every offers change, the sound helper runs first and then the header rebuilds its views.
   */
  private fun setupHeaderView() {
    baseBinding.gameHeaderView.setBadgeAnimationController(badgeAnimationController)
    viewModel.activeOffers.observe(viewLifecycleOwner) { activeOffers ->
      ltoSoundHelper.playSoundForOffers(activeOffers)
      baseBinding.gameHeaderView.setupHeaderViews(activeOffers)
    }
    // Each connectivity error adds a new error dialog under the same fixed tag.
    viewModel.showConnectivityErrorData.observe(viewLifecycleOwner) {
      RewardedErrorDialogFragment.newInstance(RewardedError.NoInternet)
        .show(childFragmentManager, "rewarded_error_0")
    }
    // Limited offer clicks go through doWithSound before reaching the model.
    baseBinding.gameHeaderView.onLimitedOfferClick = { event ->
      doWithSound { viewModel.onLimitedOfferClick(event) }
    }
  }

  private fun setupHintsWithVM() {
    baseBinding.gameToolsButtons.hintsView.onButtonTappedListener = {
      viewModel.onHintClicked(it)
    }
    // True shows the no-pairs bubble with the plus hint and stops the mini tutorial timer. False
    // removes the bubble and also stops the button cycle.
    viewModel.showNoPairsUseAddEvent.observe(viewLifecycleOwner) { isErrorShown ->
      if (isErrorShown) {
        showNoPairsLeftDialog(R.string.game_no_pairs_use_plus)
        viewModel.stopMiniTutorialTimer()
      } else {
        hideNoPairsLeftDialog()
      }
    }
    viewModel.hintsState.observe(viewLifecycleOwner) {
      baseBinding.gameToolsButtons.hintsView.setHintState(it)
    }
    viewModel.hintsEnabledState.observe(viewLifecycleOwner) {
      baseBinding.gameToolsButtons.hintsView.setEnabled(it)
    }
  }

  /**
   * Any of these four views opens the league screen through the model, each with a click sound.
   */
  private fun setupLeagueProgress() {
    listOf(
      baseBinding.imvLeague,
      baseBinding.leagueProgress.root,
      baseBinding.leagueBubble,
      baseBinding.pointsView
    ).forEach {
      it.setSoundClickListener {
        viewModel.onLeagueClicked()
      }
    }
  }

  /**
   * Only the hint and swaps highlights are handled, with different highlight arguments; other
   * values are ignored.
   */
  private fun setupMiniTutorialHighLight() {
    viewModel.highLightToolButton.observe(viewLifecycleOwner) { type ->
      when (type) {
        ToolButtonHighlight.Hint -> baseBinding.gameToolsButtons.hintsView.highlight(true)
        ToolButtonHighlight.Swaps -> baseBinding.gameToolsButtons.swapsView.highlight(false)
        else -> Unit
      }
    }
  }

  private fun setupNewLeagueDialog() {
    viewModel.showNewLeagueDialog.observe(viewLifecycleOwner) {
      showNewLeagueDialog(it)
    }
  }

  private fun setupPauseLogic() {
    // distinctUntilChanged keeps a repeated open or closed state from calling onDialogShown or
    // onDialogClosed twice in a row. The subscription lives in onDestroyViewDisposable, so it is
    // disposed with the view.
    onDestroyViewDisposable.add(
      dialogObserver.stateObservable
        .distinctUntilChanged()
        .subscribe {
          if (it) {
            viewModel.onDialogShown()
          } else {
            viewModel.onDialogClosed()
          }
        }
    )
    viewModel.gameResumeEvent.observe(viewLifecycleOwner) {
      viewModel.checkBannerState(baseBinding.bannerContainer)
    }
  }

  /**
   * Presents fly to these end points. They are recomputed whenever the tool row or the points view
   * moves, so a later layout pass updates the targets.
   */
  private fun setupPresentsOverlayView() {
    doOnPositionChange(baseBinding.gameToolsButtons) {
      baseBinding.presentsOverlay.bombEndPosition =
        getCenterPointForToolView(baseBinding.gameToolsButtons.bombsView)
      baseBinding.presentsOverlay.hintEndPosition =
        getCenterPointForToolView(baseBinding.gameToolsButtons.hintsView)
      baseBinding.presentsOverlay.undoEndPosition =
        getCenterPointForToolView(baseBinding.gameToolsButtons.undosView)
    }
    doOnPositionChange(baseBinding.pointsView) {
      baseBinding.presentsOverlay.pointsEndPosition = it
    }
  }

  /**
   * Only a tap reported as true adds numbers; false is ignored here.
   */
  private fun setupPlusButton() {
    baseBinding.gameToolsButtons.addView.onButtonTappedListener = {
      if (it) viewModel.onPlusBtnClicked()
    }
    viewModel.highlightAddButton.observe(viewLifecycleOwner) {
      baseBinding.gameToolsButtons.addView.highlight(true)
    }
    viewModel.stopHighlightAddButton.observe(viewLifecycleOwner) {
      baseBinding.gameToolsButtons.addView.stopHighlight()
    }
    viewModel.addNumbersState.observe(viewLifecycleOwner) {
      baseBinding.gameToolsButtons.addView.state = it
    }
  }

  /**
   * Floating points end at the points view's center, which is updated when that view moves.
   */
  private fun setupPointsAnimationOverlay() {
    doOnPositionChange(baseBinding.pointsView) {
      baseBinding.pointsAnimationOverlay.pointsFinishPosition = it
    }
  }

    interface CanvasDelegate {
        fun canvasInvalidated()
    }

    /**
     * Open for subclasses. Unlike setupBoosters it includes setupAddsWithVM, where a false tap
     * asks for add info, and it leaves out the mini tutorial highlight.
     */
    open fun setupToolsWithVM() {
        setupHintsWithVM()

        setupUndosWithVM()

        setupBombsWithVM()

        setupSwapsWithVM()

        setupAddsWithVM()
    }

    /**
     * Each fill-reward event builds its completion listener and measures the five tool centers at
     * that moment. The overlay animation then starts with the event's amounts, the no-ads flag,
     * the orientation and the event's end point.
     */
    private fun setupRewardAnimation() {
        val callback = baseBinding.gameToolsButtons.rewardFallingAnimationCallback
        viewModel.fillRewardAnimationStart.observe(viewLifecycleOwner, Observer { event ->
            val action = LoginPopupAction(event.bannerType, this@GameFragment)
            val listener = BonusAnimationCompleteListener(callback, action, this@GameFragment, event)
            val hintsPoint = getCenterPointForToolView(baseBinding.gameToolsButtons.hintsView)
            val undosPoint = getCenterPointForToolView(baseBinding.gameToolsButtons.undosView)
            val bombsPoint = getCenterPointForToolView(baseBinding.gameToolsButtons.bombsView)
            val swapsPoint = getCenterPointForToolView(baseBinding.gameToolsButtons.swapsView)
            val addPoint = getCenterPointForToolView(baseBinding.gameToolsButtons.addView)
            val amount = event.reward
            // Amounts go in hint, undo, bomb, swap, add order, target points in undo, hint, bomb, swap, add order.
            baseBinding.gameHintsAddedAnimationView.startAnimation(
                amount.hints,
                amount.undos,
                amount.bombs,
                amount.swaps,
                amount.addNumbers,
                amount.hasNoAds,
                undosPoint,
                hintsPoint,
                bombsPoint,
                swapsPoint,
                addPoint,
                resources.configuration.orientation,
                listener,
                event.endPoint
            )
        })
    }

    /**
     * Taps are ignored while the field is already in swap selection.
     */
    private fun setupSwapsWithVM() {
        baseBinding.gameToolsButtons.swapsView.onButtonTappedListener = (soundFunction1 { useOrGetInfo ->
            if (fieldView.gameFieldViewMode != FieldSelectionMode.SWAP_SELECTION) {
                viewModel.onSwapClicked(useOrGetInfo)
            }
        })

        viewModel.swapsState.observe(viewLifecycleOwner, Observer {
            baseBinding.gameToolsButtons.swapsView.swapState = it
        })

        viewModel.resetSwapTimer.observe(viewLifecycleOwner, Observer {
            baseBinding.gameToolsButtons.swapsView.resetSwapTimer()
        })

        viewModel.swapsEnabledState.observe(viewLifecycleOwner, Observer {
            baseBinding.gameToolsButtons.swapsView.isEnabled = it
        })

        // Cancel dismisses any popup and leaves swap mode through the model.
        baseBinding.gameSwapActivationView.onCancelClick = (soundFunction0 {
            gameDescriptionPopup?.dismiss()
            viewModel.onSwapModeCancelled()
        })

        // The tutorial swap sets the field mode directly on the view rather than through the
        // model's gameFieldViewMode, so the mode observer does not run and this block hides the
        // tools and shows the dims itself.
        viewModel.showTutorialSwapSelection.observe(viewLifecycleOwner, Observer {
            viewModel.removeHovers()

            fieldView.gameFieldViewMode = FieldSelectionMode.SWAP_SELECTION

            TransitionManager.beginDelayedTransition(baseBinding.gameSceneConstraintLayout)

            // Hide the regular tools.
            baseBinding.gameToolsButtons.activeTools.forEach {
                it.visibility = View.INVISIBLE
            }
            baseBinding.bgLayer2.visibility = View.INVISIBLE
            if (requireContext().isLandscape()) {
                baseBinding.gameHeaderView.visibility = View.INVISIBLE
                baseBinding.bannerContainer.visibility = View.INVISIBLE
            }

            // Show the dim views and keep only the disabled swap button.
            dimViews.forEach {
                it.visibility = View.VISIBLE
            }
            baseBinding.gameToolsButtons.swapsView.apply {
                isEnabled = false
                visibility = View.VISIBLE
            }
        })
        // The default swap selection switches through the model, so the mode observer applies the
        // view changes.
        viewModel.showDefaultSwapSelection.observe(viewLifecycleOwner, Observer {
            viewModel.switchToSwapSelection()
        })

        viewModel.showSwapTutorialEvent.observe(viewLifecycleOwner, Observer {
            showSwapTutorialStep(it)
        })
        viewModel.stopSwapTutorialEvent.observe(viewLifecycleOwner, Observer {
            stopSwapTutorial()
        })
    }

    /**
     * Here true uses the add tool and false asks the model for its info.
     */
    private fun setupAddsWithVM() {
        baseBinding.gameToolsButtons.addView.onButtonTappedListener = { useOrGetInfo ->

            if (useOrGetInfo) {
                viewModel.onPlusBtnClicked()
            } else {
                viewModel.onAddInfoRequested()
            }
        }

        viewModel.addNumbersState.observe(viewLifecycleOwner, Observer {
            baseBinding.gameToolsButtons.addView.state = it
        })

        viewModel.addEnabledState.observe(viewLifecycleOwner, Observer {
            baseBinding.gameToolsButtons.addView.isEnabled = it
        })
    }

    /**
     * TipsHidden hides all three bubbles. TipShown fills one bubble, chosen by the TipInfo
     * overload, with text for the info's type. Other events are ignored.
     */
    private fun setupTips() {
        viewModel.updateTipEvent.observe(viewLifecycleOwner, Observer {
            if (it is TipsHidden) {
                baseBinding.shopBubble.visibility = View.GONE
                baseBinding.achievementsBubble.visibility = View.GONE
                baseBinding.leagueBubble.visibility = View.GONE
            } else if (it is TipShown) {
                getTipBubbleView(it.info).apply {
                    text = getMessage(it.info.type)
                    visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * The shop button's visibility follows the model. The pause and shop clicks pass their last
     * click time to runIfElapsed together with an action that records a new time.
     */
    private fun setupTopButtonsWithVM() {
        viewModel.showShop.observe(viewLifecycleOwner, Observer {
            baseBinding.shopButton.visibility = if (it) View.VISIBLE else View.GONE
        })

        baseBinding.pauseButton.setSoundClickListener {
            ViewAnimations.runIfElapsed(pauseClickedTime, PauseClickAction(this@GameFragment))
        }

        // The mini tutorial dialog is added only when absent, and every tap is tracked with the
        // screen name.
        baseBinding.btnTutorial.setSoundClickListener {
            childFragmentManager.showDialogIfAbsent(
                "MiniTutorialDialogFragment",
                MiniTutorialFactory(this@GameFragment)
            )
            viewModel.trackTutorialEvent("Game Screen")
        }

        listOf(
            baseBinding.shopButton,
            baseBinding.shopBubble
        ).forEach {
            it.setSoundClickListener {
                // Shop clicks do nothing while the model keeps the shop hidden.
                if (viewModel.showShop.value == true) {
                    ViewAnimations.runIfElapsed(
                        shopClickedTime,
                        ShopClickAction(this@GameFragment)
                    )
                }
            }
        }

        listOf(
            baseBinding.achievementsIcon,
            baseBinding.achievementsBubble
        ).forEach {
            it.setSoundClickListener {
                viewModel.onAchievementsClicked()
            }
        }

        // Both badges use INVISIBLE, so they keep their layout space while hidden.
        viewModel.showShopBadge.observe(viewLifecycleOwner, Observer {
            baseBinding.shopBadge.visibility = if (it) View.VISIBLE else View.INVISIBLE
        })

        viewModel.showLeaderBoardBadge.observe(viewLifecycleOwner, Observer {
            baseBinding.leaderboardBadge.visibility = if (it) View.VISIBLE else View.INVISIBLE
        })
    }

    /**
     * Chooses the bubble by TipInfo subtype; any other subtype throws IllegalArgumentException.
     */
    private fun getTipBubbleView(info: TipInfo): TextView {
        return when (info) {
            is ShopTipInfo -> baseBinding.shopBubble
            is AchievementTipInfo -> baseBinding.achievementsBubble
            is LeagueTipInfo -> baseBinding.leagueBubble
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * True only when the model has a daily bonus waiting and no fragment with the dialog's tag
     * exists.
     */
    private fun shouldShowDailyBonusDialog(): Boolean =
        viewModel.isDailyFreeBonusAwaiting &&
                childFragmentManager.findFragmentByTag(FreeDailyBonusDialogFragment.TAG) == null

    /**
     * Records the click time before running pauseAction, the hook a subclass overrides.
     */
    private open inner class BasePauseAction(private val fragment: GameFragment<*, *, *>) : ViewAnimations.Runnable {
        override fun run() {
            fragment.pauseClickedTime = System.currentTimeMillis()
            pauseAction()
        }

        open fun pauseAction() {
        }
    }

    /**
     * Records the time, then opens the shop through openWithInterad, which calls openShop.
     */
    private inner class ShopClickAction(private val fragment: GameFragment<*, *, *>) : ViewAnimations.Runnable {
        override fun run() {
            fragment.shopClickedTime = System.currentTimeMillis()
            openWithInterad { openShop() }
        }
    }

    /**
     * The pause dialog is requested before the model hears the click, and any description is
     * closed afterwards.
     */
    private inner class PauseClickAction(fragment: GameFragment<*, *, *>) : BasePauseAction(fragment) {
        override fun pauseAction() {
            showPauseDialog()
            viewModel.onPauseClicked()
            viewModel.closeDescription()
        }
    }

    private fun setupTopControls() {
        with(baseBinding) {
            topGameControls = listOf(
                pauseButton,
                leagueProgress.root,
                pointsView,
                imvLeague,
                achievementsIcon,
                shopButton,
                btnTutorial
            )
        }
    }

    /**
     * Drives the tutorial from the model. Finishing it shows the header, tools and top controls,
     * hides the tutorial overlays and runs setupAfterTutorial. It also wires the hand, arrow, tool
     * restriction, banner, timer and completion events.
     */
    private fun setupTutorial() {
        with(viewModel) {
            isTutorialFinishedData.observe(viewLifecycleOwner) {
                val isTutorialFinished: Boolean = it

                with(baseBinding) {
                    tutorialHintView.isVisible = !isTutorialFinished

                    gameHeaderView.isInvisible = !isTutorialFinished

                    gameToolsButtons.visibility = if (isTutorialFinished) View.VISIBLE else View.INVISIBLE

                    tutorialDimViews.forEach {
                        it.isVisible = !isTutorialFinished
                    }

                    topGameControls.forEach {
                        // Top controls keep their layout space while hidden and stay disabled
                        // until the tutorial is finished.
                        it.isInvisible = !isTutorialFinished
                        it.isEnabled = isTutorialFinished
                    }

                    // On finish, pending hand posts are cancelled and the arrows and hand are
                    // cleared.
                    if (isTutorialFinished) {
                        setupAfterTutorial()
                        handHandler.removeCallbacksAndMessages(null)
                        tutorialArrowsView.clearArrows()
                        tutorialHandView.reset()
                    }
                }
            }

            currentTutorialStepDescription.observe(viewLifecycleOwner){ description ->

                baseBinding.tutorialHintView.let{
                    with(it){
                        showHint(
                            title = description.title,
                            desc = description.subtitle,
                            iconRes = description.tutorialIcon
                        )
                    }
                }

            }

            startHandAnimationEvent.observe(viewLifecycleOwner){ hint: HintPair ->
                startHandAnim(hint)
            }
            stopHandAnimationEvent.observe(viewLifecycleOwner){
                stopHandAnim()
            }
            startArrowAnimationEvent.observe(viewLifecycleOwner){ hint: HintPair ->
                startArrowAnim(hint)
            }
            // In the add-button step every tool is disabled except add; the highlight runs only
            // when the event asks for the finger.
            addButtonTutorialEvent.observe(viewLifecycleOwner) { fingerClickAdd ->
                with(baseBinding) {
                    gameToolsButtons.isVisible = true
                    gameToolsButtons.allTools.forEach {
                        it.isEnabled = false
                    }
                    gameToolsButtons.addView.isEnabled = true
                    if (fingerClickAdd) {
                        gameToolsButtons.addView.highlight(true)
                    }
                }
            }
            // In the shuffle step all tools are disabled, shuffle is highlighted, and the row
            // switches to showing shuffle.
            shuffleButtonTutorialEvent.observe(viewLifecycleOwner) {
                with(baseBinding) {
                    gameToolsButtons.isVisible = true
                    gameToolsButtons.allTools.forEach {
                        it.isEnabled = false
                    }
                    gameToolsButtons.shuffleView.highlight(true)
                    gameToolsButtons.updateAddOrShuffleVisibility(AddOrShuffleState.SHUFFLE)
                }
            }

            disableBoostersTutorialEvent.observe(viewLifecycleOwner) {
                with(baseBinding) {
                    gameToolsButtons.isVisible = true
                    gameToolsButtons.allTools.forEach {
                        it.isEnabled = false
                    }
                }
            }

            setupBannerTutorialEvent.observe(viewLifecycleOwner){
                setupAdsWithVM()
            }

            // Clears the diff history of the field's state.
            clearGameFieldDiffHistoryEvent.observe(viewLifecycleOwner){
                fieldView.fieldState.clearDiffHistory()
            }

            // Completion hides the skip button and shows the dim, the win popup and the finish
            // button.
            showTutorialCompletedEvent.observe(viewLifecycleOwner){

                with(tutorialBinding){
                    btnSkipTutorial.visibility = View.GONE
                }

                baseBinding.tutorialDimView.visibility = View.VISIBLE
                baseBinding.tutorialWinPopup.visibility = View.VISIBLE
                baseBinding.tutorialBtnFinish.visibility = View.VISIBLE
            }
        }

        // In tutorial-only mode, skipping leaves by clearing history; otherwise the model skips
        // and the arrows and hand are cleared.
        tutorialBinding.btnSkipTutorial.setOnClickListener {
            if (viewModel.isTutorialOnlyMode()){
                router.clearHistory()
            } else {
                viewModel.skipTutorialClicked()
                baseBinding.tutorialArrowsView.clearArrows()
                baseBinding.tutorialHandView.reset()
            }
        }

        baseBinding.tutorialBtnFinish.setOnClickListener {
            router.clearHistory()
        }

        with(viewModel){
            // The timer view appears and starts from the model's state; stopTimerView only stops
            // it.
            showTimerView.observe(viewLifecycleOwner){ timerData: TimerState ->
                with(baseBinding){
                    timeView.isVisible = true
                    timeView.setupTimer(timerData)
                }
            }
            stopTimerView.observe(viewLifecycleOwner){
                baseBinding.timeView.stopTimer()
            }
        }

    }

    /**
     * Reapplies the subclass's current colors to the field.
     */
    fun onNumberColorsChanged() {
        fieldView.numberColors = numberColors()
    }

    open fun onMenuButtonClicked() {
        showPauseDialog()
    }

    /**
     * Puts the field in tutorial mode and marks the element. After 250 ms the hand points at it
     * with no end point; a newer step cancels an older pending post.
     */
    private fun showSwapTutorialStep(secondElement: CellState) {
        fieldView.setTutorialMode(true)
        fieldView.currentTutorialElement = secondElement
        val secondHandler = handHandler
        secondHandler.removeCallbacksAndMessages(null)
        secondHandler.postDelayed({
            val point = fieldView.getElementPoint(secondElement.index)
            baseBinding.tutorialHandView.show(point, null)
        }, 250L)
    }

    /**
     * The undo-removed dialog is added only when absent and gets the count. The convert event
     * shows a reward dialog with no tag; its continue counts as a screen tap, gives the boosters
     * and dismisses allowing state loss.
     */
    private fun setupUndoMigration() {
        viewModel.showUndoRemovedDialogEvent.observe(viewLifecycleOwner) { count: Int ->
            childFragmentManager.showDialogIfAbsent("MigrateUndoDialogFragment", UndoRemovedFactory(count))
        }
        viewModel.showUndoConvertBoostersDialogEvent.observe(viewLifecycleOwner) { reward: ShopReward ->
            PurchasedRewardGivenDialogFragment
                .newInstance(reward, CampaignBannerType.REWARD)
                .apply {
                    setOnContinueClick {
                        handleUserInteraction()
                        this@GameFragment.viewModel.giveBoostersAfterUndoMigration(reward)
                        dismissAllowingStateLoss()
                    }
                    show(this@GameFragment.childFragmentManager, null)
                }
        }
    }

    private fun setupUndosWithVM() {

        // Undo passes the current colors to the model and clears the field's wave-crossed
        // elements.
        baseBinding.gameToolsButtons.undosView.onButtonTappedListener = { isLongTap ->
            viewModel.onReverseClicked(isLongTap, numberColors())
            fieldView.waveCrossedDrawer.elements.clear()
        }

        viewModel.undosState.observe(viewLifecycleOwner) { state ->
            baseBinding.gameToolsButtons.undosView.undosState = state
        }

        viewModel.undosEnabledState.observe(viewLifecycleOwner) { enabled: Boolean ->
            baseBinding.gameToolsButtons.undosView.isEnabled = enabled
        }
    }

    /**
     * Sets each bonus's viewLocation to its tool button's screen center before the arguments are
     * built, which changes the passed data in place.
     */
    private fun showAchievementGrantDialog(data: GrantAchievementData, source: AchievementGrantedSource) {

        data.bonuses.forEach {
            it.viewLocation = getToolViewLocation(it.type)
        }

        AchievementGrantedDialog().apply { setFragmentArguments(
                GrantedArgsWriter(
                    source = source,
                    data = data,
                    hasAnimation = true
                )
            ) }

            .showWithVM("AchievementGrantedDialog")
    }

    /**
     * Copies each entry with its tool button's screen center as viewPoint, so the original list is
     * left as it was.
     */
    private fun showDailyFreeBonusDialog(
        bonusType: BonusType, data: List<FreeDailyBonusData>
    ) {

        val dataForAnimation =
            data.map { it.copy(viewPoint = getToolViewLocation(it.type)) }

        FreeDailyBonusDialogFragment.newInstance(
                bonusType, dataForAnimation, ShopOpenedSource.GAME_SCREEN, true
            )

            .showWithVM("DailyFreeBonusDialogFragment")
    }

    /**
     * Shows at most one popup, and none while the mini tutorial flag is set. The title is
     * lowercased and then capitalized, so "SWAP MODE" becomes "Swap mode". Tetris places the popup
     * 20 dp below the field container's top; other games place it 12 dp above the tool baseline.
     * The popup starts invisible and shows after layout.
     */
    fun showDescriptionPopup(text: String,icon: Int? = null,gameTitle: String? = null, onClose: (()-> Unit)? = null) {
        if (viewModel.miniTutorialIsShown) return
        val title =
            gameTitle?.lowercase(Locale.getDefault())?.replaceFirstChar { it.titlecase() }
        val position =
            if (gameType == FieldType.TETRIS) TutorialGravity.TOP else TutorialGravity.BOTTOM

        if (gameDescriptionPopup != null) {
            gameDescriptionPopup?.dismiss()
        }
        val popup = GameDescriptionPopup(requireContext()).apply {
            visibility = View.INVISIBLE
            init()
            id = View.generateViewId()
            setText(text)
            setIcon(icon)
            setTitle(title)
            // Dismissing clears the mini tutorial flag and removes the popup from the scene.
            onDismiss = {
                viewModel.setMiniTutorialIsShown(false)
                baseBinding.gameSceneConstraintLayout.removeView(this)
            }
            closeAction = onClose
        }

        baseBinding.gameSceneConstraintLayout.addView(
            popup, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        )
        val constraintSet = ConstraintSet().apply {
            clone(baseBinding.gameSceneConstraintLayout)
            if (position == TutorialGravity.TOP) {
                connect(
                    popup.id,
                    ConstraintSet.TOP,
                    baseBinding.fieldViewContainer.id,
                    ConstraintSet.TOP,
                    dpToPxInt(20)
                )
            } else {
                connect(
                    popup.id,
                    ConstraintSet.BOTTOM,
                    baseBinding.toolButtonsBaseline.id,
                    ConstraintSet.TOP,
                    dpToPxInt(12)
                )
            }
            connect(
                popup.id,
                ConstraintSet.START,
                baseBinding.gameSceneConstraintLayout.id,
                ConstraintSet.START
            )
            connect(
                popup.id,
                ConstraintSet.END,
                baseBinding.gameSceneConstraintLayout.id,
                ConstraintSet.END
            )
        }
        constraintSet.applyTo(baseBinding.gameSceneConstraintLayout)

        // When the popup is already laid out with no pending layout, it shows at once; otherwise a
        // one-shot listener shows it after the next layout pass and removes itself, so show runs
        // once.
        if(popup.isLaidOut && !popup.isLayoutRequested){
            popup.show(position)
            viewModel.setMiniTutorialIsShown(true)
        }else popup.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v : View , p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
                popup.show(position)
                viewModel.setMiniTutorialIsShown(true)
                popup.removeOnLayoutChangeListener(this)
            }

        })
        gameDescriptionPopup = popup
    }

    private fun showGameWonDialog(data: GameEndResult) {
        soundEffectPlayer.play(SoundEffect.Win)
        val time: Long = data.timeMs
        val points = data.points
        val gameWonFragment = GameWonDialogFragment()
        gameWonFragment.setFragmentArguments(GameWonArgs(time, points))
        gameWonFragment.showWithVM("game_won_dlg")
    }

    /**
     * Plays the no-moves sound; the loss dialog is added only when absent, with restart and return
     * listeners that hold this fragment.
     */
    private fun showGameLooseNoPairsClassicDialog() {
        soundEffectPlayer.play(SoundEffect.NoMovesSound)
        childFragmentManager.showDialogIfAbsent("game_loose_no_pairs_dlg") {
            GameLostNoPairsDialogFragment().apply { setFragmentArguments(
                GameLostArgs(gameTypeWithMode)
            ) }.apply {
                onRestartClick = RestartClickListener(this@GameFragment)
                onReturnClick = ReturnClickListener(this@GameFragment)
            }
        }
    }

    /**
     * The won dialog is hidden first. Each configured booster amount becomes bonus data carrying
     * its tool button's location.
     */
    private fun showNewLeagueDialog(status: LeagueStatus) {
        hideGameWonDialog()
        val boosterAmounts = featuresRepository.getBoosterAmounts()
        val data = boosterAmounts.map {
            val boosterType = it.key
            val amount = it.value
            NewLeagueBonusData(boosterType, amount, getToolViewLocation(boosterType))
        }

        NewLeagueDialogFragment().apply { setFragmentArguments(
                NewLeagueArguments(
                    hasAnimation = true,
                    leagueStatus = status,
                    bonusData = data
                )
            ) }

            .showWithVM("NewLeagueDialogFragment")
    }

    private fun showGameLooseWithoutElementsDialog() {
        soundEffectPlayer.play(SoundEffect.NoMovesSound)
        childFragmentManager.showDialogIfAbsent("game_loose_all_deleted_dlg") {
            GameLostNoPairsDialogFragment().apply { setFragmentArguments(
                GameLostArgs(gameTypeWithMode)
            ) }.apply {
                onRestartClick = RestartClickListener(this@GameFragment)
                onReturnClick = ReturnClickListener(this@GameFragment)
            }
        }
    }

    /**
     * The flag becomes showWithVM's immediately argument, so true commits the pause dialog with
     * commitNow. A request while one already exists only logs a warning.
     */
    internal fun showPauseDialog(anotherGameActive: Boolean = false) {
        if (childFragmentManager.findFragmentByTag("pause_dlg") == null) {
            GamePauseDialogFragment().apply { setFragmentArguments(
                GameTypeArgumentsWriter(gameTypeWithMode)
            ) }.showWithVM("pause_dlg", anotherGameActive)
        } else {
            Logger2.warn()
        }
    }

    /**
     * The cell point is moved into container coordinates and 24 dp up, and the label is centered
     * there. Its width and text size depend on the text length: "+5" is short, "+15" or "-20"
     * medium, "+150" long, and zero shows "0".
     */
    private fun showPointsOverlayAnimation(index: Int, data: PointsData) {
        val point = fieldView.getElementPoint(index)
        val viewCoordinates = Point(
            baseBinding.fieldViewContainer.left + point.x,
            baseBinding.fieldViewContainer.top + point.y - dpToPxInt(24)
        )
        with(baseBinding.pointsAnimationOverlay) {
            val pointsToShow =
                if (data.value > 0) "+${data.value}" else data.value.toString()
            val widthDP = when (pointsToShow.length) {
                in 0 ..2 -> R.dimen.points_animation_width_short
                in 3 ..3 -> R.dimen.points_animation_width_medium
                else -> R.dimen.points_animation_width_long
            }
            val heightDP = R.dimen.points_animation_height
            val width = context.getDimenPixels(widthDP)
            val height = context.getDimenPixels(heightDP)
            val left = viewCoordinates.x - width / 2
            val top = viewCoordinates.y - height / 2
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(left, top, 0, 0)
            }
            val pointsView = TextView(context).apply {
                text = pointsToShow
                setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    context.resources.getInteger(
                        when (pointsToShow.length) {
                            in 0 ..2 -> R.integer.points_animation_text_size_short
                            in 3 ..3 -> R.integer.points_animation_text_size_medium
                            else -> R.integer.points_animation_text_size_long
                        }
                    ).toFloat()
                )
                // Simple and tutorial scores share one color, line removal has another, and every
                // other source a third.
                val colorRes = when (data.type) {
                    ScoreSource.SIMPLE, ScoreSource.TUTORIAL -> R.color.points_color_field_points
                    ScoreSource.LINE_REMOVAL -> R.color.points_color_elements_up
                    else -> R.color.points_color_elements_column
                }
                setTextColor(ContextCompat.getColor(context, colorRes))
                maxLines = 1
                setTypeface(typeface, Typeface.BOLD)
                // The label starts small, faint and invisible. The animation shows it and grows it
                // to 1.03 at alpha 0.7 over 350 ms, then hands it to PointsFadeAnimation through
                // DeferredActionRunner.
                alpha = 0.3f
                scaleX = 0.3f
                scaleY = 0.3f
                visibility = View.INVISIBLE
            }.also { addView(it, layoutParams) }
            val viewLayout = Point(left, top)

            val onEnd = PointsFadeAnimation(this, pointsView, viewLayout)
            pointsView.animate()
                .alpha(0.7f)
                .scaleX(1.03f)
                .scaleY(1.03f)
                .setDuration(350L)
                .setInterpolator(DecelerateInterpolator(1.2f))
                .withStartAction { pointsView.visibility = View.VISIBLE }
                .withEndAction(DeferredActionRunner(onEnd, 0))
                .start()

        }
    }

    /// Life cycle
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isConfigurationChange = true
    }

    /**
     * The `!!` requires super to return a view. The subclass's field view is always stored, but it
     * is added only if gameFieldContainer is found.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)!!

        // Create game field view
        val fieldView = createGameFieldView(view.context)
        this.fieldView = fieldView
        (view.findViewById<ViewGroup>(R.id.gameFieldContainer))?.addView(fieldView)

        return view
    }

    /**
     * The model's onDestroy runs before super, and only when the model was created.
     */
    override fun onDestroy() {
        if (isVMInitialized()) viewModel.onDestroy()
        super.onDestroy()
    }

    /// Misc
    override fun onBackPressed(): Boolean {
        // Back is always consumed: without a pause dialog the model handles it, and with one open,
        // back returns to the menu.
        if (childFragmentManager.findFragmentByTag("pause_dlg") == null) {
            viewModel.onBackPressed()
        } else {
            viewModel.returnToMenu()
        }
        return true
    }

    /**
     * The inset is applied only above 20 dp: at density 2, a 48 px inset becomes the header's top
     * margin and a 24 px inset changes nothing.
     */
    override fun onApplyTopInset(topMargin: Int, view: View) {
        // Top inset is applied as header margin only if it is greater than 20dp
        if (topMargin > dpToPxInt(20)) {
            baseBinding.gameHeaderView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.topMargin = topMargin
            }
        }
    }

    /// Dialog utils
    override fun gameWonCallback() = object : GameWonDialogFragment.Callback {
        // Close, restart and home map directly to model calls.
        override fun onDialogClosed2() = viewModel.onDialogClosed()
        override fun onRestartClicked() = viewModel.onRestartAfterEndClick()
        override fun onHomeClicked() = viewModel.returnToMenu()
    }

    private fun showTooMuchElementsDialog() {
        // Returns while the previous instance is still added; a removed one is replaced by a new
        // instance.
        if (tooMuchElementsDialog != null && tooMuchElementsDialog!!.isAdded) return

        val gameMode = gameTypeWithMode
        val fragment = GameTooMuchElementsDialogFragment().apply {
            setFragmentArguments(GameTypeArgumentsWriter(gameMode))
        }
        tooMuchElementsDialog = fragment

        fragment.showWithVM("game_loose_too_much_elements_dlg")
    }

    override fun muchElementsCallback() = object : GameTooMuchElementsDialogFragment.MuchElementsCallback {
        override fun onDialogClosed2() = viewModel.onDialogClosed()
        override fun onRestartConfirmed() = viewModel.onRestartFromTooMuchElements()
        override fun onReturnClicked() = viewModel.returnToMenu()
    }

    /**
     * Both close paths report a close, and no reward listener is supplied.
     */
    override fun freeDailyBonusCallback() = object : FreeDailyBonusDialogFragment.Callback {
        override fun onDialogClosed2() = viewModel.onDialogClosed()
        override fun onDialogClosed(source: ShopOpenedSource) = viewModel.onDialogClosed()
        override fun getRewardListener(): RefillCallback? = null
    }

    override fun achievementGrantedCallback() = object : AchievementGrantedDialog.Callback {
        override fun onDialogClosed2() = viewModel.onDialogClosed()
        override fun onDialogClosed(source: AchievementGrantedSource, achievement: Achievement?) = viewModel.onDialogClosed()

        /** The granted boosters fly to the tool buttons, which bounce as each one lands. */
        override val reward: RefillCallback?
            get() = LifecycleRewardCallback(
                viewLifecycleOwner.lifecycle,
                baseBinding.gameToolsButtons.rewardFallingAnimationCallback
            )
    }

    override fun newNewLeagueDialogCallback() = object : NewLeagueDialogFragment.Callback {
        override fun onDialogClosed2() = viewModel.onDialogClosed()
        override fun onDialogClosed(result: NewLeagueDialogResult) = viewModel.onDialogClosed()
        override fun getBoosterCallback(): RefillCallback? = null
    }

    /**
     * Rewards fly into the tool row's falling animation, bound to the view lifecycle.
     */
    override fun codeGameWinCallback(): WordleWinDialog.WinCallback {
        return object : WordleWinDialog.WinCallback {
            override fun onDialogClosed2() = viewModel.onDialogClosed()

            override fun getRewardCallback(): RefillCallback? =
                LifecycleRewardCallback(
                    viewLifecycleOwner.lifecycle,
                    baseBinding.gameToolsButtons.rewardFallingAnimationCallback
                )
        }
    }

    /// Misc
    fun getToolViewLocation(tool: BoosterType): Point {
        // Covers all five booster types, each taking the screen center of its button from the
        // tools binding.
        return when(tool) {
            BoosterType.HINT -> toolsBinding.gameHintsButton.getScreenCenter()
            BoosterType.UNDO -> toolsBinding.reverseActionButton.getScreenCenter()
            BoosterType.BOMB -> toolsBinding.gameBombsButton.getScreenCenter()
            BoosterType.SWAP -> toolsBinding.gameSwapButton.getScreenCenter()
            BoosterType.ADD_NUMBERS -> toolsBinding.plusButton.getScreenCenter()
        }
    }

    // -------------- internal ------------------------------------------------------------------------------

    private fun startNoPairsButtonsAnimation() {
        // Restarting first stops any running cycle and clears every highlight.
        stopNoPairsButtonsAnimation()

        buttonAnimationActive = true

        // Only enabled, visible buttons take part; the hints button is not in this list.
        val onScreenButtons = listOf(
            baseBinding.gameToolsButtons.addView,
            baseBinding.gameToolsButtons.shuffleView,
            baseBinding.gameToolsButtons.bombsView,
            baseBinding.gameToolsButtons.swapsView
        ).filter {
            it.isEnabled && it.visibility == View.VISIBLE
        }

        var currentIndex = 0

        // Highlights the enabled buttons one after another, starting over after the last one
        fun animateCurrentButton() {
            if (currentIndex >= onScreenButtons.size) {
                currentIndex = 0
            }
            // Each highlight's completion calls the next step, so with three buttons the indices
            // run 0, 1, 2, 0. The chain stops when the flag is cleared or a dialog is shown, and
            // an empty list ends at once because getOrNull returns null.
            onScreenButtons.getOrNull(currentIndex++)?.let {
                if (buttonAnimationActive && viewModel.isDialogShown.value != true) {
                    buttonsAnimationHandler.post {
                        it.highlight { animateCurrentButton() }
                    }
                }
            }
        }

        animateCurrentButton()
    }

    /**
     * Clearing the flag and the handler ends the chain, and all five tool buttons lose their
     * highlight.
     */
    private fun stopNoPairsButtonsAnimation() {
        buttonAnimationActive = false
        buttonsAnimationHandler.removeCallbacksAndMessages(null)
        baseBinding.gameToolsButtons.addView.stopHighlight()
        baseBinding.gameToolsButtons.hintsView.stopHighlight()
        baseBinding.gameToolsButtons.shuffleView.stopHighlight()
        baseBinding.gameToolsButtons.bombsView.stopHighlight()
        baseBinding.gameToolsButtons.swapsView.stopHighlight()
    }

    private fun updateBombActivationViewVisibility(controllerSelectionMode: FieldSelectionMode, animate: Boolean) {
        // On the scene the mode change animates too: a second transition rooted at the view itself
        // cancelled the first one's fade-out, which left the view shown over the tool row.
        if (animate) {
            TransitionManager.beginDelayedTransition(baseBinding.gameSceneConstraintLayout)
        }
        // The bomb bar shows only in bomb selection and not while the bomb controller is
        // animating.
        val showView = controllerSelectionMode == FieldSelectionMode.BOMB_SELECTION &&
            !fieldView.bombController.state.animation.isAnimating()

        baseBinding.gameBombActivationView.isGone = !showView
    }

    /**
     * The swap bar is visible only in swap selection.
     */
    private fun updateSwapActivationViewVisibility(controllerSelectionMode: FieldSelectionMode, animate: Boolean) {
        if (animate) {
            TransitionManager.beginDelayedTransition(baseBinding.gameBombActivationView)
        }
        baseBinding.gameSwapActivationView.isGone = controllerSelectionMode != FieldSelectionMode.SWAP_SELECTION
    }

    /**
     * After 250 ms the hand moves from the first cell's point to the second's; a new call cancels
     * a pending one.
     */
    private fun startHandAnim(hint: HintPair) {
        handHandler.removeCallbacksAndMessages(null)
        handHandler.postDelayed({
            val startP = fieldView.getElementPoint(hint.first.index)
            val endP = fieldView.getElementPoint(hint.second.index)
            baseBinding.tutorialHandView.show(startP, endP)
        }, 250L)
    }

    private fun stopHandAnim() {
        handHandler.removeCallbacksAndMessages(null)
        baseBinding.tutorialHandView.reset()
    }

    /**
     * Leaves field tutorial mode, clears the marked element, and cancels and resets the hand.
     */
    private fun stopSwapTutorial() {
        fieldView.setTutorialMode(false)
        fieldView.currentTutorialElement = null
        handHandler.removeCallbacksAndMessages(null)
        baseBinding.tutorialHandView.reset()
    }

    private fun stopPendingAchievementBounce() {
        val handler = badgeBounceHandler
        // The bounce chain reposts itself on badgeBounceHandler, so clearing it stops the chain.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Retries every 20 ms until the field reports a positive block width; onDestroyView ends
     * pending retries by clearing arrowHandler.
     */
    private fun startArrowAnim(hp: HintPair) {
        val cellWidth = fieldView.numberBlockWidth.takeIf { it > 0 }
        if (cellWidth != null) {
            val startP = fieldView.getElementPoint(hp.first.index)
            val endP = fieldView.getElementPoint(hp.second.index)
            baseBinding.tutorialArrowsView.showArrows(startP, endP, cellWidth, 0)
        } else {
            // Field is not measured yet, try again shortly
            arrowHandler.postDelayed({ startArrowAnim(hp) }, 20L)
        }
    }

    /**
     * Clears the mini tutorial flag even when no bubble exists.
     */
    fun hideNotificationBubble() {
        viewModel.setMiniTutorialIsShown(false)
        gameNotificationBubbleView?.let {
            baseBinding.gameSceneConstraintLayout.removeView(it)
        }
    }

    /**
     * Same as hideNotificationBubble, plus it stops the button cycle.
     */
    fun hideNoPairsLeftDialog() {
        viewModel.setMiniTutorialIsShown(false)
        gameNotificationBubbleView?.let {
            baseBinding.gameSceneConstraintLayout.removeView(it)
        }
        stopNoPairsButtonsAnimation()
    }

    /**
     * The subclass's colors, used for the field and passed along with undo.
     */
    abstract fun numberColors(): NumberColors

    /**
     * Called once for each view creation, in onCreateView.
     */
    abstract fun createGameFieldView(context: Context): FieldView

    /**
     * Reverses the setup: it removes the interaction listener, unregisters and nulls both
     * lifecycle callbacks, and clears all four handlers so no posted runnable reaches the
     * destroyed bindings. The header's badge controller is emptied and reset to index 0.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? MainActivity)?.removeUserInteractionListener(this)
        activityFmCallbacks?.let { activity?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(it) }
        activityFmCallbacks = null
        childFmCallbacks?.let { childFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
        childFmCallbacks = null
        badgeBounceHandler.removeCallbacksAndMessages(null)
        arrowHandler.removeCallbacksAndMessages(null)
        handHandler.removeCallbacksAndMessages(null)
        buttonsAnimationHandler.removeCallbacksAndMessages(null)

        baseBinding.gameHeaderView.badgeAnimationController?.apply {
            badges.forEach { key, ltoBadgeView ->
                ltoBadgeView.animationView.removeAllAnimatorListeners()
            }
            badges.clear()
            handler.removeCallbacksAndMessages(null)
            currentIndex = 0
        }
    }

    fun onNewLeagueAchieved(leagueStatus: LeagueStatus) {
        viewModel.onNewLeagueAchieved(leagueStatus)
    }

    fun onNewLeagueShown() {
        viewModel.onNewLeagueShown()
    }

    /**
     * The banner state is checked again on every resume.
     */
    override fun onResume() {
        super.onResume()
        val adContainer = baseBinding.bannerContainer
        viewModel.checkBannerState(adContainer)
    }

    /**
     * Saved so a recreated fragment still knows its view came from a configuration change.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(ARG_IS_CONFIG_CHANGE, isConfigurationChange)
    }

    /**
     * MainActivity calls this for user interactions once onViewCreated has registered the
     * fragment.
     */
    override fun onUserInteraction() {
        viewModel.onGameScreenClicked()
    }

    /** The screen's collaborators from the activity graph (MainComponent's game screen entry points). */
    fun setGameDependencies(
        advertizer: Advertizer,
        badgeAnimationController: BadgeAnimationController,
        campaignPresenter: CampaignPresenter,
        comeBackBonusManager: ComebackBonusManager,
        dialogObserver: ActiveRequestCounter,
        featuresRepository: FeaturesRepository,
        leagueBadgeHelper: LeagueBadgeHelper,
        ltoSoundHelper: LtoSoundHelper,
        router: ScreenRouter
    ) {
        // Assigns the same nine fields that @Inject would fill.
        this.advertizer = advertizer
        this.badgeAnimationController = badgeAnimationController
        this.campaignPresenter = campaignPresenter
        this.comeBackBonusManager = comeBackBonusManager
        this.dialogObserver = dialogObserver
        this.featuresRepository = featuresRepository
        this.leagueBadgeHelper = leagueBadgeHelper
        this.ltoSoundHelper = ltoSoundHelper
        this.router = router
    }

    /** A tap on a dialog's continue button counts as a tap on the game screen. */
    private fun handleUserInteraction() = onUserInteraction()

    /**
     * Opens what [open] opens; the shop click goes through the campaign event SHOP_GAME_CLICK,
     * and the ads interactor decides there whether an interstitial shows first.
     */
    private fun openWithInterad(open: () -> Unit) = open()

    private fun openShop() = viewModel.onShopClicked(false)

    /**
     * Runs once the prize dialog has faded out: the tool buttons bounce, so the boosters the prize
     * granted show on them.
     */
    fun restoreBonusAnimation() {
        // baseBinding needs the view, so nothing happens after the view is gone.
        if (view == null) return
        with(baseBinding.gameToolsButtons.rewardFallingAnimationCallback) {
            hintsImageBounce()
            undosImageBounce()
            bombsImageBounce()
            swapsImageBounce()
            addImageBounce()
        }
    }

    /**
     * Order matters: dims come before any observer that reads them, and top controls before the
     * tutorial. The view model hears that the view was created only after all observers exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the configuration-change flag; it is false when there is no saved state.
        isConfigurationChange = savedInstanceState?.getBoolean(ARG_IS_CONFIG_CHANGE) ?: false

        setupDim()
        setupGameFieldWithVM()
        setupPlusButton()
        setupGameStateWithVM()
        setupBg()
        setupTopControls()
        setupTutorial()
        setupPointsAnimationOverlay()
        setupPresentsOverlayView()
        observeUndoFeature()

        // The explode animation draws its numbers with the game font
        val typeface = Typeface.createFromAsset(view.context.assets, "numberzilla_regular.otf")
        explodeAnimator.paint.typeface = typeface

        val needToStartWithPause = arguments?.getBoolean(ARG_START_WITH_PAUSE) ?: false
        val needToSkipNewGameVM = arguments?.getBoolean(ARG_SKIP_GAME_START) ?: false
        viewModel.viewCreated(needToStartWithPause, needToSkipNewGameVM)
        // Both flags are reset in the arguments so a later view creation for this fragment starts
        // without pausing or skipping.
        arguments?.putBoolean(ARG_START_WITH_PAUSE, false)
        arguments?.putBoolean(ARG_SKIP_GAME_START, false)

        (activity as? MainActivity)?.addUserInteractionListener(this)
    }

    /**
     * A new pause callback is built for each request.
     */
    override fun pauseCallback(): GamePauseDialogFragment.PauseCallback {
        return GameFragmentPauseCallback(this)
    }

    /**
     * Показ диалога о нехватке доступных пар и анимация кнопок
     */
    fun showNoPairsLeftDialog(@StringRes messageRes: Int) {
        // Clears any earlier bubble and cycle, plays the no-moves sound, adds the bubble, starts
        // the cycle, and sets the mini tutorial flag, which blocks description popups and other
        // bubbles.
        hideNoPairsLeftDialog()
        soundEffectPlayer.play(SoundEffect.NoMovesSound)

        addNotificationBubbleView(messageRes)

        startNoPairsButtonsAnimation()
        viewModel.setMiniTutorialIsShown(true)
    }

     fun showNotificationBubble(@StringRes messageRes: Int) {
        // Does nothing while the flag is set, so it never replaces a popup or no-pairs bubble.
        if (viewModel.miniTutorialIsShown)
            return

        hideNotificationBubble()
        addNotificationBubbleView(messageRes)
        viewModel.setMiniTutorialIsShown(true)
    }

    /**
     * The model hears onDialogShown before the dialog is added into dialogsContainer under its
     * tag; immediately selects commitNow instead of commit.
     */
    fun BaseDialogFragment.showWithVM(tag: String,
                                      immediately: Boolean = false) {
        this@GameFragment.viewModel.onDialogShown()
        try {
            val quoteDialogTransaction = this@GameFragment.childFragmentManager.beginTransaction()
                .add(R.id.dialogsContainer, this, tag)
            if (immediately)
                quoteDialogTransaction.commitNow()
            else
                quoteDialogTransaction.commit()
        } catch (e: Exception) {
            // Transaction failures, such as committing after state is saved, are logged and
            // swallowed. The model is told the dialog closed again.
            Timber.e(e, "error trying to show dialog")
            this@GameFragment.viewModel.onDialogClosed()
        }
    }

     override fun undoRemovedDialogCallback(): UndoRemovedDialogFragment.Callback {
         return object : UndoRemovedDialogFragment.Callback {
             override fun onDialogClosed2() = viewModel.onDialogClosed()
             override fun onContinueClicked() = viewModel.migrateUndo()
         }
     }

    // Makes a previously added game-won dialog visible again
    internal fun showGameWonDialog() {
        // Does nothing when no dialog with that tag exists.
        val gameWonDialog = childFragmentManager.findFragmentByTag("game_won_dlg")
        if (gameWonDialog != null) {
            childFragmentManager
                    .beginTransaction()
                    .show(gameWonDialog)
                    .commit()
        }
    }
}

/*
 * The names the game screen calls its collaborators by, where those classes give the same thing
 * under another name.
 */

/** The colour a cell's number is drawn in; the pair explosion tints its bubble with it. */
fun FieldView.getDirectionFor(cell: CellState): Int = indexOfElement(cell)

fun PurchasedRewardGivenDialogFragment.setOnContinueClick(listener: (PurchaseRewardShopData) -> Unit) {
    onContinueClick = listener
}

/** true while a dialog (or another request the counter tracks) is open. */
val ActiveRequestCounter.stateObservable: Observable<Boolean> get() = activeState
