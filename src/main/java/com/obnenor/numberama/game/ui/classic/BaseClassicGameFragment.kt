/*
 * Links the classic game field view to its view model's scroll, hint and present events once the
 * fragment's view exists. Each observer reads the field view's cell geometry and the scroll
 * controller to decide whether and where to scroll. The view reports its scroll shift back into
 * the view model, and presents read that value to turn cell positions into screen points. The
 * extensions at the end give the controller and fading layout the names these observers use.
 */
package com.obnenor.numberama.game.ui.classic

import gamefield.view.FieldView
import app.game.present.PresentInfo
import app.util.ui.ViewAnimations
import gamestate.FieldType
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.obnenor.numberama.R
import com.obnenor.numberama.game.ui.GameFragment
import com.obnenor.numberama.game.ui.views.gamefield.ClassicGameFieldView
import com.obnenor.numberama.game.vm.classic.BaseClassicGameViewModel
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import app.board.CellState
import app.sound.SoundEffect
import com.obnenor.numberama.base.views.FadingEdgeLayout
import gamefield.view.OverScrollController

abstract class BaseClassicGameFragment<VM : BaseClassicGameViewModel>
 : GameFragment<ClassicGameFieldState, ClassicFieldElement, VM>() {

    override val gameType: FieldType = FieldType.CLASSIC

    /**
     * The cast runs on every access and throws ClassCastException if fieldView holds any other
     * view type.
     */
    private val classicGameFieldView: ClassicGameFieldView
        get() = fieldView as ClassicGameFieldView


    /**
     * Colors and the sound player are copied onto the view once, when it is built.
     */
    override fun createGameFieldView(context: Context): FieldView =
        ClassicGameFieldView(context, scrollable = true).apply {
            numberColors = this@BaseClassicGameFragment.numberColors()
            soundEffectPlayer = this@BaseClassicGameFragment.soundEffectPlayer
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scrolling
        viewModel.newHintEvent.observe(viewLifecycleOwner, Observer {
            val classicGameFieldView = classicGameFieldView

            val hints = classicGameFieldView.fieldState.elements.filter { it.isHint }
            val first = hints.firstOrNull()
            val last = hints.lastOrNull()
            if (first != null && last != null) {
                // Both edges are cell tops measured from the content start, so they compare
                // directly with the scroll range.
                val yTopEdge = classicGameFieldView.getCellY(last.index) - classicGameFieldView.topPadding
                val offset = classicGameFieldView.getCellY(first.index) - classicGameFieldView.topPadding

                val canNotScrollTopEdge = !ClassicGameFieldView.isInsideScrollRange(yTopEdge, classicGameFieldView)
                val canNotScrollBottomEdge = !ClassicGameFieldView.isInsideScrollRange(offset, classicGameFieldView)

                // Scrolls only when the first or the last hint lies outside the scroll range, and
                // then brings the first hint to the top, 2 dp short so its edge stays visible.
                if (canNotScrollTopEdge || canNotScrollBottomEdge) {
                    classicGameFieldView.scrollState.scrollTo(
                        offset - ViewAnimations.dpToPxInt(2),
                        250)
                    classicGameFieldView.postInvalidate()
                }
            }
        })

        viewModel.scrollToField.observe(viewLifecycleOwner, Observer<CellState> {
            val classicGameFieldView = classicGameFieldView

            // Stops any running scroll animation first, so the new target is measured from a
            // settled position.
            classicGameFieldView.scrollState.scroller.abortAnimation()
            classicGameFieldView.postInvalidate()

            val classicGameFieldView2 = classicGameFieldView

            val offset = classicGameFieldView2.getCellY(it.index) - classicGameFieldView2.topPadding

            val scrollState = classicGameFieldView2.scrollState
            // A cell counts as visible when it lies strictly inside the window from currentY to
            // currentY plus the height less scrollLimitPadding; with currentY 100, height 800 and
            // padding 50, a cell at 400 leaves the scroll alone, while one at 900 scrolls to 900
            // less 2 dp.
            if (offset > scrollState.currentY && offset < scrollState.currentY + classicGameFieldView2.height - classicGameFieldView2.scrollLimitPadding) {

            } else {
                scrollState.scrollTo(
                    offset - ViewAnimations.dpToPxInt(2),
                    250)
                classicGameFieldView2.postInvalidate()
            }
        })

        // Scrolls back to the top only when the field is shifted by more than 10; smaller shifts
        // are left as they are.
        baseBinding.gameHeaderView.onCreaturesClick = {
            if (classicGameFieldView.currScrollShift > 10) {
                // scroll to 0
                classicGameFieldView.scrollState.scrollTo(0f, 250)
                classicGameFieldView.postInvalidate()
            }
        }

        // Keeps currentGameScrollPx in step with the view, which the present animation below
        // subtracts to get on-screen positions.
        classicGameFieldView.onShiftYChanged = { viewModel.currentGameScrollPx = it }
        // The lambda reads the flag on each call, so the view always sees its current value.
        classicGameFieldView.shouldDrawHiddenPresents = { viewModel.shouldDrawHiddenPresents.get() }

        viewModel.changeScrollPxEvent.observe(viewLifecycleOwner, Observer {
            // Throws ClassCastException if the event carries anything but an Int.
            val newScrollPx = it as Int
            val classicGameFieldView = classicGameFieldView
            val scrollState = classicGameFieldView.scrollState
            // With a scale above 1 the field can scroll, so the offset is set directly and the
            // scroller is restarted at it with zero distance, keeping the two in agreement;
            // otherwise the value is kept in pendingScrollLine on the view.
            if (scrollState.scale > 1) {
                val endY = newScrollPx

                // set the offset directly and restart the scroller at it
                scrollState.setOffset(endY)
                scrollState.scroller.startScroll(0, endY, 0, 0, 10)

                classicGameFieldView.postInvalidate()
            } else {
                classicGameFieldView.pendingScrollLine = newScrollPx
            }
        })

        viewModel.presentReceivedData.observe(viewLifecycleOwner, Observer<List<PresentInfo>> {
            // The sound plays once per batch, not once per present.
            if (it.isNotEmpty()) {
                soundEffectPlayer.play(SoundEffect.Gift)
            }

            it.forEach { presentInfo ->
                val gameFieldLeft = classicGameFieldView.getCellX(presentInfo.fieldPosition) +
                        baseBinding.fieldViewContainer.left
                // Cell y less the scroll gives its place in the visible field, and the container
                // top moves it into the parent's coordinates; a cell at 1200 with scroll 900 and
                // top 150 starts at 450.
                val gameFieldTop = classicGameFieldView.getCellY(presentInfo.fieldPosition)-
                        viewModel.currentGameScrollPx +
                        baseBinding.fieldViewContainer.top
                val startPoint = Point(gameFieldLeft.toInt(), gameFieldTop.toInt())
                baseBinding.presentsOverlay.buildAnimationView(
                    blockWidth = classicGameFieldView.numberBlockWidthInPx.toInt(),
                    blockHeight = classicGameFieldView.numberBlockHeightInPx.toInt(),
                    presentInfo = presentInfo,
                    startPoint = startPoint)
            }
        })

        // Named arguments keep top and bottom apart, since the extension passes them to the layout
        // in the reverse order.
        baseBinding.fieldViewContainer.setFieldPadding(
            paddingBottomPx = resources.getDimensionPixelSize(R.dimen.classicGamePaddingYPx),
            paddingTopPx = resources.getDimensionPixelSize(R.dimen.gameViewHeaderBgHeight)
        )
    }
}

/*
 * The names the classic game screens read the field's scroll by, where the field view and its
 * scroll state give the same values under other names.
 */

/** How far the field is scrolled now, in px from its top. */
val OverScrollController.currentY: Float get() = pendingOffset

/** How far the field can scroll, in px; up to 1 the field does not scroll yet. */
val OverScrollController.scale: Float get() = upperBound

/** Moves the field's scroll to [offset] px at once. */
fun OverScrollController.setOffset(offset: Int) = updateOffset(offset.toFloat())

/**
 * The field fades out over its top [paddingTopPx] (under the header) and its bottom
 * [paddingBottomPx] (over the tool buttons) while it scrolls.
 */
fun FadingEdgeLayout.setFieldPadding(paddingBottomPx: Int, paddingTopPx: Int) =
    setVerticalFadeLengths(paddingTopPx, paddingBottomPx)
