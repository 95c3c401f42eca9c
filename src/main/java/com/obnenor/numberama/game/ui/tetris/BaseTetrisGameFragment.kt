/*
 * Tetris-mode game screen that builds a TetrisGameFieldView, sizes its container to the view
 * model's columns-to-lines ratio and shows a lose dialog once the view model reports the line
 * limit reached. Each maxLinesReached result schedules the dialog after 490 ms; onPause cancels
 * the task but keeps the result, and onResume schedules it again, so the dialog only opens while
 * resumed. onResume and onPause also attach and detach the layout listener that setupFieldWidth
 * builds in onViewCreated. Dialog callbacks send restart, home and respawn back to the view model.
 */
package com.obnenor.numberama.game.ui.tetris

import gamefield.view.FieldView
import schedulers.SchedulerFactory
import gamestate.FieldType
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintSet
import app.board.GameEndResult
import app.sound.SoundEffect
import app.tetris.field.TetrisFieldElement
import app.tetris.field.TetrisGameFieldState
import app.util.ui.getDimenPixels
import app.util.ui.isLandscape
import app.util.ui.setFragmentArguments
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.game.dialogs.gamelosttetris.ArgsBundleWriter
import com.obnenor.numberama.game.dialogs.gamelosttetris.GameLostTetrisDialogFragment
import com.obnenor.numberama.game.ui.GameFragment
import com.obnenor.numberama.game.ui.views.gamefield.TetrisGameFieldView
import com.obnenor.numberama.game.vm.tetris.BaseTetrisGameViewModel
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinSdkUtils
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
abstract class BaseTetrisGameFragment<VM : BaseTetrisGameViewModel> :
    GameFragment<TetrisGameFieldState, TetrisFieldElement, VM>(),
    GameLostTetrisDialogFragment.CallbackProvider {

    override val gameType: FieldType = FieldType.TETRIS

    /**
     * The field view shares the fragment's sound player, so field sounds and the lose sound use
     * one player.
     */
    override fun createGameFieldView(context: Context): FieldView = TetrisGameFieldView(context).apply {
        numberColors = numberColors()
        soundEffectPlayer = this@BaseTetrisGameFragment.soundEffectPlayer
    }

    fun showGameLooseTetrisDialog(result: GameEndResult) {
        // The tag lookup stops a second dialog if a rescheduled task fires while one is already
        // shown.
        if (childFragmentManager.findFragmentByTag("game_loose_tetris_dlg") != null)
            return

        soundEffectPlayer.play(SoundEffect.Lose)

        // Points, lives left and elapsed time go into the dialog's argument bundle.
        val livesLeft = viewModel.getLivesLeftAmount()
        val timeSpent = result.timeMs
        GameLostTetrisDialogFragment()
            .apply { setFragmentArguments(ArgsBundleWriter(result.points, livesLeft, timeSpent)) }
            .showWithVM("game_loose_tetris_dlg")
    }

    override fun gameLostTetrisDialogCallback(): GameLostTetrisDialogFragment.Callback =
        object : DialogClosedListener(), GameLostTetrisDialogFragment.Callback {
            override fun onRestart() = viewModel.onRestartAfterLoose()
            override fun onHome() = viewModel.onHomeAfterLoose()
            // Respawn runs both continue handlers, lost-dialog first, then not-solvable.
            override fun onRespawn() = viewModel.run {
                onContinueAfterLostDialog()
                onContinueAfterNotSolvable()
            }
            override fun onCloseRequested() = BaseFramedDialogFragment.CloseCallback.NoOpCloseHandler.doNothing()
        }

    /**
     * Set in setupFieldWidth; before that, onPause and onResume pass null to the view tree
     * observer.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Kept across a pause so onResume can schedule the dialog again; cleared only when the task
     * runs.
     */
    private var pendingLoseResult: GameEndResult? = null
    private var cancelLoseDialog: (() -> Unit)? = null

    private fun scheduleLoseDialog(result: GameEndResult) {
        // Cancels an earlier pending task, so only the latest result reaches the dialog.
        cancelLoseDialog?.invoke()
        pendingLoseResult = result
        val task = SchedulerFactory.scheduler().scheduleDirect(
            {
                pendingLoseResult = null
                cancelLoseDialog = null
                showGameLooseTetrisDialog(result)
            },
            490,
            TimeUnit.MILLISECONDS
        )
        // The dispose handle lets onPause or the next schedule call cancel this task.
        cancelLoseDialog = { task.dispose() }
    }

    /**
     * Last applied field height and banner height; the layout listener stops when either measured
     * height still matches, which keeps it from resizing again on the pass its own change
     * triggers.
     */
    private var prevFieldH = 0
    private var prevBannerH = 0

    override fun onPause() {
        super.onPause()
        // pendingLoseResult stays set, so after resume the full 490 ms delay starts over.
        cancelLoseDialog?.invoke()
        cancelLoseDialog = null
        baseBinding.fieldViewContainer.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    override fun onResume() {
        super.onResume()
        pendingLoseResult?.let { scheduleLoseDialog(it) }
        baseBinding.fieldViewContainer.viewTreeObserver.addOnGlobalLayoutListener(
            layoutListener
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        connectFieldToViews()

        baseBinding.dimBottomGradient.visibility = View.GONE

        (fieldView as TetrisGameFieldView).maxLinesAmount = viewModel.maxLinesAmount

        setupFieldWidth()

        // Each emission schedules a delayed show, replacing one still pending; it waits while paused.
        // The tag check in showGameLooseTetrisDialog drops repeats.
        viewModel.maxLinesReached.observe(viewLifecycleOwner) { result ->
            scheduleLoseDialog(result)
        }

        baseBinding.fieldViewContainer.setOffsets(0, 0)

        setupBannerHeight()
    }

    // fits the field into its container, keeping the columns-to-lines ratio
    private fun setupFieldWidth() {
        layoutListener =
            ViewTreeObserver.OnGlobalLayoutListener {
                // Both start at 0, so a first pass with a zero-height container or banner is also
                // skipped.
                if (baseBinding.fieldViewContainer.measuredHeight == prevFieldH ||
                    baseBinding.bannerContainer.measuredHeight == prevBannerH
                )
                    return@OnGlobalLayoutListener

                // In landscape only the height limits the width; in portrait the container width
                // less padding on both sides also does.
                val fieldMaxWidth = if (requireContext().isLandscape()) {
                    null
                } else {
                    val horizontalPadding = resources.getDimensionPixelSize(R.dimen.default_padding) * 2
                    baseBinding.fieldViewContainer.width - horizontalPadding
                }
                val fieldMaxHeight = baseBinding.fieldViewContainer.measuredHeight
                // Example: 10 columns and 20 lines give 0.5; a 1000 px height allows 500 px width,
                // a portrait limit of 480 px wins, and height becomes 960 px.
                val widthToHeightRatio = viewModel.columnsNumber.toFloat() / viewModel.maxLinesAmount

                val maxWidthForMaxHeight = (fieldMaxHeight * widthToHeightRatio).toInt()
                var width = fieldMaxWidth?.let { minOf(maxWidthForMaxHeight, it) } ?: maxWidthForMaxHeight
                val height = (width / widthToHeightRatio).toInt()

                // Stores the computed height, which the next pass compares with the container's
                // new measured height.
                prevFieldH = height
                prevBannerH = baseBinding.bannerContainer.height

                // apply sizes to container view
                with(baseBinding.fieldViewContainer) {
                    // The container gets exact pixel sizes and the field view is centered inside
                    // it.
                    this.layoutParams = (this.layoutParams as ViewGroup.LayoutParams).apply {
                        this.width = width
                        this.height = height
                    }
                }

                fieldView.layoutParams = (fieldView.layoutParams as FrameLayout.LayoutParams).apply {
                    this.gravity = Gravity.CENTER
                }
            }
    }

    private fun connectFieldToViews() {
        ConstraintSet().apply {
            clone(baseBinding.gameSceneConstraintLayout)

            // Anchors the container's bottom to the top of line6, with the huge padding above and
            // below.
            connect(R.id.fieldViewContainer, ConstraintSet.BOTTOM, R.id.line6, ConstraintSet.TOP, 0)

            setMargin(
                R.id.fieldViewContainer, ConstraintSet.TOP, requireContext().getDimenPixels(R.dimen.hugePadding)
            )
            setMargin(
                R.id.fieldViewContainer, ConstraintSet.BOTTOM, requireContext().getDimenPixels(R.dimen.hugePadding)
            )

            applyTo(baseBinding.gameSceneConstraintLayout)
        }
    }

    private fun setupBannerHeight() {
        with(baseBinding.bannerContainer) {

            // Banner height is the adaptive banner size for this activity, converted from dp to
            // pixels.
            val newHeight = AppLovinSdkUtils.dpToPx(
                requireActivity(),
                MaxAdFormat.BANNER.getAdaptiveSize(requireActivity()).height
            )

            val bannerViewLayoutParams: ViewGroup.LayoutParams = layoutParams

            // Layout is requested only when the height changes, so repeat calls cost nothing.
            if (bannerViewLayoutParams.height != newHeight) {
                bannerViewLayoutParams.height = newHeight
                requestLayout()
            }
        }
    }

}
