package com.obnenor.numberama.game.ui

import analytics.ShopOpenedSource
import app.board.CellState
import app.board.GameEndResult
import app.inapp.CampaignBannerType
import features.FeaturesRepository
import gamemodel.FieldType
import gamemodel.GameMode
import gamemodel.GameState
import logging.Logger2
import points.PointsData
import points.PointsType
import app.shop.ShopReward
import app.sound.SoundEffect
import viewutils.dpToPxForView
import viewutils.dpToPxInt
import viewutils.setFragmentArguments
import viewutils.showDialogIfAbsent
import android.graphics.Point
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.UserInteractionListener
import com.obnenor.numberama.base.BaseDialogFragment
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedArgs
import com.obnenor.numberama.game.dialogs.achievment.AchievementGrantedDialog
import com.obnenor.numberama.game.dialogs.achievment.AchievementSource
import com.obnenor.numberama.game.dialogs.achievment.GrantAchievementData
import com.obnenor.numberama.game.dialogs.gameended.GameWonArgs
import com.obnenor.numberama.game.dialogs.gameended.GameWonDialogFragment
import com.obnenor.numberama.game.dialogs.gamelostnopairs.GameLostNoPairsArgs
import com.obnenor.numberama.game.dialogs.gamelostnopairs.GameLostNoPairsDialogFragment
import com.obnenor.numberama.game.dialogs.pause.GamePauseDialogFragment
import com.obnenor.numberama.game.dialogs.pause.PauseDialogArgs
import com.obnenor.numberama.game.dialogs.toomuchelements.GameTooMuchElementsDialogFragment
import com.obnenor.numberama.game.ui.views.PointsEndAction
import com.obnenor.numberama.game.ui.views.PointsOverlayRemover
import com.obnenor.numberama.game.vm.GameViewModel
import com.obnenor.numberama.league.LeagueStatus
import com.obnenor.numberama.league.new_dialog.NewLeagueArgs
import com.obnenor.numberama.league.new_dialog.NewLeagueBonusData
import com.obnenor.numberama.league.new_dialog.NewLeagueDialogFragment
import com.obnenor.numberama.migrate_undo.UndoRemovedDialogFragment
import com.obnenor.numberama.shop.BonusType
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusData
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusDialogFragment
import com.obnenor.numberama.shop.reward.paid.PurchasedRewardGivenDialogFragment
import com.obnenor.numberama.wordle.win.WordleWinDialog
import java.util.Locale

/**
 * Abstract base for game screens, generic over state, cell and view model types. Subclasses supply
 * the field view, the game type and mode, and every collect step.
 */
@StabilityInferred(parameters = 0)
abstract class GameFragment<F : GameState, FE : CellState, VM : GameViewModel<F, FE>> :
    BaseVMFragment<VM>(),
    UserInteractionListener,
    AchievementGrantedDialog.CallbackProvider,
    GamePauseDialogFragment.PauseCallbackProvider,
    GameWonDialogFragment.CallbackProvider,
    GameTooMuchElementsDialogFragment.CallbackProvider,
    WordleWinDialog.WinCallbackProvider,
    FreeDailyBonusDialogFragment.CallbackProvider,
    NewLeagueDialogFragment.CallbackHost,
    UndoRemovedDialogFragment.CallbackProvider {

    private var _baseBinding: GameFragmentBinding? = null
    /**
     * Throws if read before bindingForState has inflated the binding. This class never sets the
     * backing field back to null.
     */
    val baseBinding: GameFragmentBinding
        get() = _baseBinding!!

    abstract val gameType: FieldType

    abstract val fieldView: GameFieldView
    abstract val gameTypeWithMode: GameMode
    private var gameDescriptionPopup: GameDescriptionPopup? = null

    // Drives the delayed tutorial hand movement
    private val handHandler = Handler(Looper.getMainLooper())

    /**
     * onDialogClosed is final, so subclasses cannot skip the view model notification. Subclasses
     * may only add members.
     */
    open inner class DialogClosedListener : BaseDialogFragment.OnDialogClosedListener {
        final override fun onDialogClosed() {
            viewModel.onDialogClosed()
        }
    }

    companion object

    override fun onNumberColorsChanged() {
        fieldView.setNumberColors(numberColors())
    }

    override fun bindingForState(fragmentState: FragmentState): FragmentStateBinding {
        _baseBinding = GameFragmentBinding.inflate(layoutInflater).also {
            it.gameFieldViewContainer.setOnMenuButtonClickListener {
                onMenuButtonClicked()
            }
            it.gameToolsButtons.setNumberColors(numberColors())
        }
        // The provider reads baseBinding at call time, not once when this binding is created.
        return FragmentStateBinding(viewProvider = { baseBinding })
    }

    open fun onMenuButtonClicked() {
        showPauseDialog()
    }

    open fun setoptPopupIfNeeded() {
        viewModel.optTooltip.asLiveData(requireContext()).also { liveData ->
            liveData.observe(viewLifecycleOwner) {
                // Null emissions mean no tooltip is pending, so they are ignored.
                if (it == null) return@observe
                showDescriptionPopup(it.description)
                // response with new state to viewModel - set false
                viewModel.optimizerTooltipDisplayed(it)
            }
        }
    }

    abstract val featuresRepository: FeaturesRepository
    abstract fun setupBoosters(t: Long)

    override fun setup(fragmentState: FragmentState) {
        baseBinding.gameFieldViewContainer.setOnHomeButtonClickListener {
            showHomeListDialogIfAbsent(retryAllowed = false, reason = AdsReason.NEW_GAME)
        }
        if (viewModel.isSwipeRebuildGame) {
            baseBinding.gameTutorialSwipeLayout.visibility = View.VISIBLE
        }
        setoptPopupIfNeeded()
        // Boosters are set up here with a value from the repository, then again after the first
        // layout with 0 or the start animation duration.
        setupBoosters(featuresRepository.getDynamicLimitsRebuild())
        setupUndoMigration()
    }

    abstract fun setupAnim()

    override fun setupLists() {
        setupUndosWithVM() // needed to setup UndoMigration
        // Waits for the field to be laid out, so point and size lookups on fieldView return real
        // positions.
        fieldView.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                showGameStateWithViewModel()
                setupAnim()
                // delay not needed if field collapsed
                // check collapse state on this moment
                checkGameCollapsedState().let { isCollapsed ->
                    if (isCollapsed) {
                        // A collapsed field skips the start animation wait, so boosters get no
                        // delay.
                        setupBoosters(0L)
                    } else {
                        setupBoosters(Constants.GAME_START_ANIMATION_DURATION)
                    }
                }
                // onGlobalLayout fires on every layout pass. Removing the listener here keeps this
                // block to a single run.
                fieldView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun subscribeForChanges() {
        collectGameFlow()
        collectFieldContent()
        collectCellSelection()
        collectCellHints()
    }

    /**
     * Runs as a separate group from subscribeForChanges. These collectors depend on the game state
     * being available first.
     */
    override fun subscribeAfterGameState() {
        collectElementStatus()
        collectTimer()
        collectRemainingContent()
        collectGameEndEvent()
    }

    abstract fun collectCellSelection()

    abstract fun collectCellHints()

    abstract fun collectGameEndEvent()

    abstract fun collectRemainingContent()

    abstract fun collectTimer()

    abstract fun collectElementStatus()

    abstract fun collectFieldContent()

    abstract fun collectGameFlow()

    abstract fun fetchState()

    abstract fun showGameStateWithViewModel()

    private fun showSwapTutorialStep(secondElement: FE) {
        fieldView.setTutorialMode(true)
        fieldView.setCurrentTutorialElement(secondElement)
        val secondHandler = handHandler
        // Clears every pending post on the shared hand handler, including earlier hand moves. Only
        // this step's move runs, 250 ms later.
        secondHandler.removeCallbacksAndMessages(null)
        secondHandler.postDelayed({
            val point = fieldView.getPointForIndex(secondElement.index)
            baseBinding.tutorialHandView.moveTo(point, null)
        }, 250L)
    }

    private fun setupUndoMigration() {
        viewModel.showUndoRemovedDialogEvent.observe(viewLifecycleOwner) { count: Int ->
            showDialogIfAbsent(
                childFragmentManager, "MigrateUndoDialogFragment", UndoRemovedFactory(count)
            )
        }
        // Shown with no tag and without showDialogIfAbsent, so each event opens its own dialog.
        viewModel.showUndoConvertBoostersDialogEvent.observe(viewLifecycleOwner) { reward: ShopReward ->
            PurchasedRewardGivenDialogFragment
                .newInstance(reward, CampaignBannerType.REWARD)
                .apply {
                    setOnContinueClick {
                        handleUserInteraction()
                        // Allows dismissal even after the fragment state has been saved.
                        dismissAllowingStateLoss()
                    }
                    show(this@GameFragment.childFragmentManager, null)
                }
        }
    }

    private fun setupUndosWithVM() {

        baseBinding.gameToolsButtons.getUndosView().setOnButtonTappedListener { isLongTap ->
            viewModel.onReverseClicked(isLongTap, numberColors())
            fieldView.waveCrossedDrawer.crossedPoints.clear()
        }

        viewModel.undosState.observe(viewLifecycleOwner) { state ->
            baseBinding.gameToolsButtons.getUndosView().setUndosState(state)
        }

        viewModel.undosEnabledState.observe(viewLifecycleOwner) { enabled: Boolean ->
            baseBinding.gameToolsButtons.getUndosView().isEnabled = enabled
        }
    }

    override fun onAchievementDialogDismissed2(data: GrantAchievementData, source: AchievementSource) {
        // Does nothing once the game has ended, when nothing was rewarded, or while the hints
        // animation is running.
        if (!viewModel.isGameEnded() && data.anyRewarded() && !viewModel.isHintsAnimationActive) {

            // Mutates the bonuses in place so the dialog knows where each tool button sits on
            // screen.
            data.bonuses.forEach {
                it.viewLocation = getToolViewLocation(it.type)
            }

            val achievementDialog = AchievementGrantedDialog()
            achievementDialog.setFragmentArguments(AchievementGrantedArgs(source, data, true))
            achievementDialog.showWithVM(
                viewModel, childFragmentManager, "AchievementGrantedDialog"
            )
        }
    }

    private fun showAchievementGrantDialog(data: GrantAchievementData, source: AchievementSource) {

        data.bonuses.forEach {
            it.viewLocation = getToolViewLocation(it.type)
        }

        showWithVM(
            AchievementGrantedDialog().setFragmentArguments(
                AchievementGrantedArgs(
                    source = source,
                    data = data,
                    isMandatory = true
                )
            ),
            "AchievementGrantedDialog"
        )
    }

    override fun onWordleWinDialogDismissed2() {
        viewModel.onGameFinished2()
    }

    private fun showDailyFreeBonusDialog(
        bonusType: BonusType, data: List<FreeDailyBonusData>
    ) {

        // Copies each item instead of mutating the caller's list.
        val dataForAnimation =
            data.map { it.copy(viewPoint = getToolViewLocation(it.type)) }

        showWithVM(
            FreeDailyBonusDialogFragment.newInstance(
                bonusType, dataForAnimation, ShopOpenedSource.GAME_SCREEN, true
            ),
            "DailyFreeBonusDialogFragment"
        )
    }

    fun showDescriptionPopup(text: String,icon: Int? = null,gameTitle: String? = null, onClose: (()-> Unit)? = null) {
        // Only one mini tutorial popup at a time. The flag is cleared in the popup's dismiss
        // callback.
        if (viewModel.miniTutorialIsShown) return
        // Lowercases, then capitalises the first character. For example "CLASSIC MODE" becomes
        // "Classic mode". A null gameTitle gives a null title.
        val title =
            gameTitle?.lowercase(Locale.getDefault())?.replaceFirstChar { it.titlecase() }
        // TETRIS places the popup near the top of the field. Every other type places it above the
        // tool buttons.
        val position =
            if (gameType == FieldType.TETRIS) UserSession.TOP else UserSession.BOTTOM

        // Dismissing the old popup runs its own dismiss callback, which removes it from the layout
        // and clears the flag.
        if (gameDescriptionPopup != null) {
            gameDescriptionPopup?.dismiss()
        }
        val popup = GameDescriptionPopup(requireContext()).apply {
            // Starts invisible so it can be measured and laid out before show() reveals it.
            visibility = View.INVISIBLE
            init()
            // ConstraintSet connections need a real view id.
            id = View.generateViewId()
            setText(text)
            setIcon(icon)
            setTitle(title)
            setOnDismiss {
                viewModel.miniTutorialIsShown = false
                baseBinding.gameSceneConstraintLayout.removeView(this)
            }
            setCloseAction(onClose)
        }

        // MATCH_CONSTRAINT width is 0dp. The start and end connections below stretch it to the
        // parent's width.
        baseBinding.gameSceneConstraintLayout.addView(
            popup, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        )
        val constraintSet = ConstraintSet().apply {
            // Cloning keeps the layout's existing constraints. Without it, applyTo would reset the
            // other children.
            clone(baseBinding.gameSceneConstraintLayout)
            if (position == UserSession.TOP) {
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

        // If layout has already happened, show now. Otherwise wait for the first layout change,
        // then detach the listener so show() runs once. The flag is set only when show() actually
        // runs.
        if(popup.isLaidOut && !popup.isLayoutRequested){
            popup.show(position)
            viewModel.miniTutorialIsShown = true
        }else popup.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v : View , p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
                popup.show(position)
                viewModel.miniTutorialIsShown = true
                popup.removeOnLayoutChangeListener(this)
            }

        })
        // Kept so the next call can dismiss this popup.
        gameDescriptionPopup = popup
    }

    override fun onUndoRemovedDialogDismiss(data: ShopReward) {
        if (viewModel.isHintsAnimationActive) {
            //sthis code duplicated after animation
        } else {
            viewModel.handleUndoBonusGiven(data, numberColors())
        }
    }

    private fun showGameWonDialog(data: GameEndResult) {
        getSoundEffectPlayer().play(SoundEffect.Win)
        val time: Long = data.timeMs
        val points = data.points
        val gameWonFragment = GameWonDialogFragment()
        gameWonFragment.setFragmentArguments(GameWonArgs(time, points))
        showWithVM(gameWonFragment, "game_won_dlg")
    }

    override fun onGameWonDialogDismissed(data:Unit) {
        viewModel.onGameFinished2()
    }

    override fun onTooMuchElementsDismiss(data: Unit) {
        //add to cell buffer
        if (viewModel.isHintsAnimationActive) {
            //sthis code duplicated after animation
        } else {
            viewModel.selectedElementsHandler.handleHintAddInBuffer()
        }
    }

    /**
     * Same dialog as the all-deleted loss, but under its own tag. The two can coexist and each is
     * guarded only against itself.
     */
    private fun showGameLooseNoPairsClassicDialog() {
        getSoundEffectPlayer().play(SoundEffect.NoMovesSound)
        showDialogIfAbsent(childFragmentManager, "game_loose_no_pairs_dlg") {
            GameLostNoPairsDialogFragment().setFragmentArguments(
                GameLostNoPairsArgs(gameTypeWithMode)
            ).apply {
                setOnRestartClick(RestartClickListener(this@GameFragment))
                setOnReturnClick(ReturnClickListener(this@GameFragment))
            }
        }
    }

    private fun showNewLeagueDialog(status: LeagueStatus) {
        // The won dialog is hidden before the league dialog is shown.
        hideGameWonDialog()
        val boosterAmounts = featuresRepository.getBoosterAmounts()
        // One bonus entry per booster in the repository map, each with the location of its tool
        // button.
        val data = boosterAmounts.map {
            val boosterType = it.key
            val amount = it.value
            NewLeagueBonusData(boosterType, amount, getToolViewLocation(boosterType))
        }

        showWithVM(
            NewLeagueDialogFragment().setFragmentArguments(
                NewLeagueArgs(
                    tryToDisplayNow = true,
                    status = status,
                    data = data
                )
            ),
            "NewLeagueDialogFragment"
        )
    }

    override fun onPurchasedRewardGivenDialogClose() {
        viewModel.rewardGivenDialogWasClosedUserAction()
    }

    protected open fun showDialogsForEvent(event: UserSession.DialogEvent<*>) {
        when(event) {
            is UserSession.DialogEvent.DailyFreeBonuses -> {
                showDailyFreeBonusDialog(
                    event.bonusType, event.data.map { it.toBonusData() }
                )
            }
            is UserSession.DialogEvent.DailyPack -> {
                TODO()
            }

            is UserSession.DialogEvent.WeeklyPack -> {
                TODO()
            }

            is UserSession.DialogEvent.ReturnBonus -> {
                TODO()
            }

            is UserSession.DialogEvent.GrantAchievement -> {
                showAchievementGrantDialog(event.data, event.source)
            }

            is UserSession.DialogEvent.NewLeague -> {
                showNewLeagueDialog(event.status)
            }

            is UserSession.DialogEvent.PurchasedRewardGiven -> {
                TODO()
            }
        }
    }

    private fun showGameLooseWithoutElementsDialog() {
        getSoundEffectPlayer().play(SoundEffect.NoMovesSound)
        showDialogIfAbsent(childFragmentManager, "game_loose_all_deleted_dlg") {
            GameLostNoPairsDialogFragment().setFragmentArguments(
                GameLostNoPairsArgs(gameTypeWithMode)
            ).apply {
                setOnRestartClick(RestartClickListener(this@GameFragment))
                setOnReturnClick(ReturnClickListener(this@GameFragment))
            }
        }
    }

    private fun showPauseDialog(anotherGameActive: Boolean = false) {
        // Prevents a second pause dialog. A repeat request only logs a warning.
        if (childFragmentManager.findFragmentByTag("pause_dlg") == null) {
            showWithVM(
                GamePauseDialogFragment().setFragmentArguments(
                    PauseDialogArgs(gameTypeWithMode)
                ), "pause_dlg", anotherGameActive
            )
        } else {
            Logger2.warn()
        }
    }

    private fun showPointsOverlayAnimation(index: Int, data: PointsData) {
        val point = fieldView.getPointForIndex(index)
        // Converts the field-local cell point into overlay coordinates by adding the container's
        // left and top, then lifts it 24dp.
        val viewCoordinates = Point(
            baseBinding.fieldViewContainer.left + point.x,
            baseBinding.fieldViewContainer.top + point.y - dpToPxInt(24)
        )
        with(baseBinding.pointsAnimationOverlay) {
            // Positive values get a plus sign, zero and negatives are shown as they are. 5 becomes
            // "+5", 0 stays "0", -3 stays "-3".
            val pointsToShow =
                if (data.value > 0) "+${data.value}" else data.value.toString()
            // Buckets by string length, sign included. "+5" and "-3" are short, "+10" is medium,
            // "+100" is long. The text size below uses the same buckets.
            val widthDP = when (pointsToShow.length) {
                in 0 ..2 -> R.dimen.points_animation_width_short
                in 3 ..3 -> R.dimen.points_animation_width_medium
                else -> R.dimen.points_animation_width_long
            }
            val heightDP = R.dimen.points_animation_height
            val width = widthDP.dpToPxForView(this)
            val height = heightDP.dpToPxForView(this)
            // Centres the label on the point. For example, a width of 60px at x = 200 gives left =
            // 170.
            val left = viewCoordinates.x - width / 2
            val top = viewCoordinates.y - height / 2
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The margins act as absolute placement inside the FrameLayout overlay.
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
                val colorRes = when (data.type) {
                    PointsType.FIELD_POINTS, PointsType.ELEMENTS_UP -> R.color.points_color_field_points
                    PointsType.ELEMENTS_COLUMN -> R.color.points_color_elements_up
                    else -> R.color.points_color_elements_column
                }
                setTextColor(ContextCompat.getColor(context, colorRes))
                maxLines = 1
                setTypeface(typeface, Typeface.BOLD)
                // Starts faint and at 30% scale, hidden until the animation's start action, so the
                // initial state never shows.
                alpha = 0.3f
                scaleX = 0.3f
                scaleY = 0.3f
                visibility = View.INVISIBLE
            }.also { addView(it, layoutParams) }
            // The top-left margin point, passed to the end action together with the overlay and
            // the view.
            val viewLayout = Point(left, top)

            val onEnd = PointsOverlayRemover(this, pointsView, viewLayout)
            // Fades to 0.7 and grows to 1.03 over 350 ms with deceleration. The end action runs
            // once the animation finishes.
            pointsView.animate()
                .alpha(0.7f)
                .scaleX(1.03f)
                .scaleY(1.03f)
                .setDuration(350L)
                .setInterpolator(DecelerateInterpolator(1.2f))
                .withStartAction { pointsView.visibility = View.VISIBLE }
                .withEndAction(PointsEndAction(onEnd))
                .start()

        }
    }
}
