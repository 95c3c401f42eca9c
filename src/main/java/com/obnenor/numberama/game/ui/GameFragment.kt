package com.obnenor.numberama.game.ui

import badges.BadgeAnimationController
import fieldview.FieldView
import app.support.ActiveRequestCounter
import app.support.LocaleUtils
import features.FeaturesRepository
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
import bindingdelegate.FragmentViewBinding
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

abstract class GameFragment<F : GameState, FE : CellState, VM : GameViewModel<F, FE>> :
	BaseVMFragment<VM>(),
	UserInteractionListener,
	AchievementGrantedDialog.CallbackProvider,
	GamePauseDialogFragment.PauseCallbackProvider,
	GameWonDialogFragment.CallbackProvider,
	GameTooMuchElementsDialogFragment.CallbackProvider,
	WordleWinDialog.WinCallbackProvider,
	FreeDailyBonusDialogFragment.CallbackProvider,
	UndoRemovedDialogFragment.CallbackProvider,
	NewLeagueDialogFragment.CallbackHost {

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

	@Inject
	protected lateinit var router: ScreenRouter

	protected lateinit var fieldView: FieldView

	override val layoutResId: Int = 2131558710

	private var buttonAnimationActive = false

	private val buttonsAnimationHandler = Handler(Looper.getMainLooper())

	private val handHandler = Handler(Looper.getMainLooper())

	private val arrowHandler = Handler(Looper.getMainLooper())

	private val badgeBounceHandler = Handler(Looper.getMainLooper())


	private var gameNotificationBubbleView: GameNotificationBubbleView? = null
	private var gameDescriptionPopup: GameDescriptionPopup? = null

	private lateinit var dimViews: List<View>

	private lateinit var topGameControls: List<View>

	private lateinit var tutorialDimViews: List<View>

	private val explodeAnimator = ExplodeAnimator()

	private var isConfigurationChange: Boolean = false

	private var tooMuchElementsDialog: DialogFragment? = null

	inner class DialogClosedListener : BaseDialogFragment.DialogCallback {
        /**
         * Every closing dialog goes through this listener to the view model.
         */
        override fun onDialogClosed2() {
            viewModel.onDialogClosed()
        }
    }

	// Points are grouped by thousands with a space separator
	private val pointsFormat = DecimalFormat().apply {
		// US symbols keep the formatting independent of the device locale. Only the grouping
		// separator is replaced with a space.
		decimalFormatSymbols = DecimalFormatSymbols(LocaleUtils.getUsLocale()).apply {
			groupingSeparator = ' '
		}
		groupingSize = 3
	}

	val baseBinding: GameFragmentBinding by FragmentViewBinding.create(this, { fragment: Fragment ->
		GameFragmentBinding.bind(fragment.requireView())
	}, BindingProviders.NO_OP)

	private val toolsBinding: GameToolsButtonsBinding by FragmentViewBinding.create(this, { fragment: Fragment ->
		GameToolsButtonsBinding.bind(fragment.requireView())
	}, BindingProviders.NO_OP)

	private val tutorialBinding: TutorialHintViewBinding by FragmentViewBinding.create(this, { fragment: Fragment ->
		TutorialHintViewBinding.bind(fragment.requireView())
	}, BindingProviders.NO_OP)

	private val headerBinding: GameHeaderViewBinding by FragmentViewBinding.create(this, { fragment: Fragment ->
		GameHeaderViewBinding.bind(fragment.requireView())
	}, BindingProviders.NO_OP)

	private var pauseClickedTime: Long = 0L
	private var shopClickedTime: Long = 0L

	companion object {

		const val ARG_TUTORIAL_MODE = "ARG_TUTORIAL_MODE"
		const val ARG_SKIP_GAME_START = "ARG_SKIP_GAME_START"
		const val ARG_START_WITH_PAUSE = "ARG_START_WITH_PAUSE"
		const val ARG_IS_CONFIG_CHANGE = "ARG_IS_CONFIG_CHANGE"
        const val ARG_TUTORIAL_SOURCE = "ARG_TUTORIAL_SOURCE"

        const val SELECTION_DELAY = 100L
	}

	private fun getMessage(tip: TipType): String = when (tip) {
		TipType.TOOLS -> getString(2131951862)
		TipType.QUESTS -> getString(2131951865)
		TipType.DAILYQUESTS -> getString(2131951866)
		TipType.LOOTBOXES -> getString(2131951867)
		TipType.ACHIEVEMENTS -> getString(2131951864)
		// LTO shows the league points progress instead of a fixed string.
		TipType.LTO -> formatPoints()
		TipType.LEVEL -> getString(2131952359)
		TipType.SHOP -> getString(2131952712)
	}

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

	private fun addNotificationBubbleView(@StringRes text: Int) {
		val ctx = this.requireContext()
		val gameNotificationBubbleView = GameNotificationBubbleView(ctx)
		gameNotificationBubbleView.init()
		gameNotificationBubbleView.id = View.generateViewId()
		gameNotificationBubbleView.setText(text)
		// A width of 0 with start and end constraints makes the bubble span the scene layout. It
		// sits 12dp above the tool buttons baseline.
		val layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
			bottomToTop = baseBinding.toolButtonsBaseline.id
			bottomMargin = ViewAnimations.dpToPxInt(12)
			startToStart = baseBinding.gameSceneConstraintLayout.id
			endToEnd = baseBinding.gameSceneConstraintLayout.id
		}
		baseBinding.gameSceneConstraintLayout.addView(gameNotificationBubbleView, layoutParams)
		// Only the latest bubble is kept. Earlier bubbles stay in the layout but are no longer
		// referenced here.
		this.gameNotificationBubbleView = gameNotificationBubbleView
	}

	private fun isTutorialOnlyMode(): Boolean = requireArguments().getBoolean(ARG_TUTORIAL_MODE)

	private fun listenForFragmentChanges() {
		// With recursive set to true, nested fragments in the activity's manager also trigger the
		// visibility and stack updates.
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
			}, true
		)
		// Changes among fragments shown by this fragment, such as its dialogs, are reported with
		// the child manager's current list.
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
			}, true
		)
	}

	private fun onFragmentsChanged(fm: FragmentManager) {
		// findLast picks the fragment added most recently among the visible ones, so this is the
		// topmost visible fragment. If nothing is visible, no visibility or stack change is
		// reported.
		val firstVisibleFragment = fm.fragments.findLast { it.isVisible }
		if (firstVisibleFragment == null) return

		// This is true only when this game screen is the topmost visible fragment. Any dialog or
		// screen above it makes it false.
		val isCheckForInitialized = firstVisibleFragment == this
		viewModel.onVisibilityChanged(isCheckForInitialized)

		val stack = fm.fragments
		viewModel.activityFmStackChanged(stack)
	}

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

	private fun closePauseDialog() {
		// If no fragment carries this tag, or it is another type, nothing is closed.
		val pauseDlg = this@GameFragment.childFragmentManager.findFragmentByTag("pause_dlg")
		val gamePauseDialogFragment = pauseDlg as? GamePauseDialogFragment
		gamePauseDialogFragment?.closeDialog()
	}

	private fun hideGameWonDialog() {
		val gameWonDlg: Fragment? = this@GameFragment.childFragmentManager.findFragmentByTag("game_won_dlg")
		if (gameWonDlg == null) {
			return
		}
		// The dialog is hidden, not removed, so it stays in the child manager and can still be
		// found by its tag.
		this@GameFragment.childFragmentManager.beginTransaction().hide(gameWonDlg).commit()
	}


    private fun listenDialogOverlaps() {
        viewModel.isDialogShown.observe(viewLifecycleOwner) { isDialog ->
            if (!isDialog && buttonAnimationActive) {
                startNoPairsButtonsAnimation()
            }
        }
    }

	private fun formatPoints(): String =
		viewModel.leagueStatusData.value?.let {
			"${pointsFormat.format(it.points)} / ${pointsFormat.format(it.league.targetPoints)}"
		}.orEmpty()

	private fun doOnPositionChange(view: View, body: (Point) -> Unit) {
		// Reports the view's center only when its left or top edge moved to a non-zero position
		view.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, _, _ ->
			if ((left != 0 && left != oldLeft) || (top != 0 && top != oldTop)) {
				val height = bottom - top
				val width = right - left
				val centerX = left + (width / 2)
				val centerY = top + (height / 2)
				body(Point(centerX, centerY))
			}
		}
	}

	private fun getCenterPointForToolView(toolButtonView: BaseGameToolButtonView): Point {
		val btnView = toolButtonView.toolButton
		// This adds the container offset, the tool view offset and the button's own midpoint to
		// get the button center in the container's parent coordinates. For example, 10 + 50 + (0 +
		// 40) / 2 gives 80.
		val left = baseBinding.gameToolsButtons.left + toolButtonView.left + (btnView.right  + btnView.left) / 2
		val top = baseBinding.gameToolsButtons.top + toolButtonView.top + (btnView.bottom + btnView.top) / 2

		return Point(left, top)
	}

	// Bounces the achievement and leaderboard badges, then repeats every two minutes
	private fun schedulePendingAchievementBounce(immediately: Boolean = true) {
		// Pending bounces are cleared first so repeated calls keep only one self-rescheduling
		// chain. This handler is separate, so clearing it does not touch the hand, arrow or button
		// handlers.
		badgeBounceHandler.removeCallbacksAndMessages(null)
		// 2 minutes is 120000 ms. The first bounce runs at once unless immediately is false, and
		// every later bounce waits the full delay.
		val repeatDelay = TimeUnit.MINUTES.toMillis(2L)
		badgeBounceHandler.postDelayed({
			ViewAnimations.bounce(baseBinding.achievementsIcon)
			ViewAnimations.bounce(baseBinding.achievementsBadge)
			ViewAnimations.bounce(baseBinding.leaderboardBadge)
			schedulePendingAchievementBounce(false)
		}, if (immediately) 0L else repeatDelay)
	}
}
