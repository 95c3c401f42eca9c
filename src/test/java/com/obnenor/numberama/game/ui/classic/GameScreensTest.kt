/*
 * Plays the Classic, Dynamic and Tetris screens opened from the menu by tapping cells at their
 * centres. Most tests replace the field with a known layout through appLogic.setState and idle
 * once so the view draws it. They then tap cells and wait for the points to rise, which marks a
 * pair as taken. The shared helpers tapPair and crossed hold that tap, wait and check sequence.
 */
package com.obnenor.numberama.game.ui.classic

import android.net.ConnectivityManager
import app.board.FieldNumber
import app.board.areLinkable
import app.tetris.field.TetrisFieldElement
import app.tetris.field.TetrisGameFieldState
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.game.ui.GameFragment
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.game.ui.GameScreen.idle
import com.obnenor.numberama.game.ui.GameScreen.state
import com.obnenor.numberama.game.ui.GameScreen.tap
import com.obnenor.numberama.game.ui.GameScreen.tapCell
import com.obnenor.numberama.game.ui.GameScreen.until
import com.obnenor.numberama.game.ui.tetris.TetrisGameRandomFragment
import game.GameMode
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The three game screens opened from the menu and played by taps on the field at the cells' centres. */
@RunWith(RobolectricTestRunner::class)
class GameScreensTest {

    /**
     * Maps each index to whether its element is crossed; the !! throws if the state has no element
     * at that index.
     */
    private fun GameFragment<*, *, *>.crossed(vararg index: Int) = index.map { state.elementAt(it)!!.isClicked }

    /** Taps [a] then [b]; a linked pair is crossed and adds points. */
    private fun GameFragment<*, *, *>.tapPair(a: Int, b: Int) {
        // Points are read before the taps, because a rise in points is the sign that the pair was
        // accepted.
        val points = viewModel.pointsData.currentPoints
        tapCell(a)
        tapCell(b)
        // If the pair is refused the points never rise and until fails after 15 s, naming the
        // pair.
        until({ "pair $a $b" }) { viewModel.pointsData.currentPoints > points }
        assertEquals(listOf(true, true), crossed(a, b))
    }

    /**
     * Element i gets value values[i] and index i, and the first crossed elements start crossed;
     * for example, crossed = 7 marks indices 0 to 6.
     */
    private fun classic(values: List<Int>, crossed: Int = 0) = ClassicGameFieldState(values.mapIndexed { i, v ->
        ClassicFieldElement(FieldNumber(v, isCrossed = i < crossed), null, i, 0) }, addNumberCount = 0)

    @Test
    fun classicTakesEqualAndTenPairsRefusesOthersAndRemovesACrossedLine() {
        val game = GameScreen.open(GameMode.Classic)
        assertTrue(game is ClassicGameNineteenFragment)
        // There are 18 numbers: indices 0 and 1 (1 and 9) make 10, indices 2 and 3 (5 and 5) are
        // equal, and indices 4 and 5 (2 and 4) are neither.
        game.viewModel.appLogic.setState(classic(listOf(1, 9, 5, 5, 2, 4, 8, 7, 3) + (1..9)))
        idle(1)
        game.tapPair(0, 1)
        game.tapPair(2, 3)
        // 2 and 4 neither match nor make 10.
        game.tapCell(4)
        game.tapCell(5)
        idle(2)
        assertEquals(listOf(false, false), game.crossed(4, 5))
        // Seven crossed numbers and a last pair: the line goes.
        game.viewModel.appLogic.setState(classic(List(7) { 1 } + listOf(6, 6) + (1..9), crossed = 7))
        idle(1)
        game.tapCell(7)
        game.tapCell(8)
        // The crossed line is removed, leaving the nine numbers 1 to 9.
        until { game.state.elements.size == 9 }
    }

    @Test
    fun dynamicTakesAPairShownOnItsField() {
        val game = GameScreen.open(GameMode.Dynamic)
        assertTrue(game is ClassicGameRandomFragment)
        // Only cells with index below 18 are searched, and pairs are tried in index order; first
        // throws if no pair there is linkable.
        val cells = game.state.elements.filter { it.index < 18 }
        val (a, b) = cells.flatMap { a -> cells.filter { it.index > a.index }.map { a to it } }.first { (a, b) -> game.state.areLinkable(a, b) }
        game.tapPair(a.index, b.index)
    }

    @Test
    fun dynamicPlayedToNoPairOffersTheShuffleWhichMixesTheOpenNumbers() {
        val game = GameScreen.open(GameMode.Dynamic)
        // The tool buttons pulse without end while no pair is left; offline, the shuffle needs no video.
        ShadowChoreographer.setPaused(true)
        shadowOf(game.requireContext().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Every pair crossed by taps until none is left.
        fun open() = game.state.elements.filter { !it.isEmpty && !it.isClicked }
        // Each round takes the first linkable pair among uncrossed, non-empty numbers and waits
        // for its points before searching again, so the search always sees the updated state; the
        // loop stops when no pair is left.
        while (true) {
            val (a, b) = open().let { o -> o.flatMap { a -> o.filter { it.index > a.index }.map { a to it } } }
                .firstOrNull { (a, b) -> game.state.areLinkable(a, b) } ?: break
            val points = game.viewModel.pointsData.currentPoints
            game.tapCell(a.index)
            game.tapCell(b.index)
            until({ "pair ${a.index} ${b.index}" }) { game.viewModel.pointsData.currentPoints > points }
        }
        // The sorted values record which open numbers exist before the shuffle, regardless of
        // where they sit.
        val values = open().map { it.number.value }.sorted()
        game.tap(R.id.shuffleButton)
        // The second tap hits the shuffle button inside the dialog tagged game_shuffle_dlg, and
        // the wait below lasts until that dialog is gone.
        game.tap(R.id.shuffle_btn, "game_shuffle_dlg")
        until { game.childFragmentManager.findFragmentByTag("game_shuffle_dlg") == null }
        // Equal sorted lists mean the shuffle kept the same numbers and changed only their places.
        assertEquals(values, open().map { it.number.value }.sorted())
    }

    @Test
    fun tetrisTakesPairsByTouch() {
        val game = GameScreen.open(GameMode.Tetris)
        assertTrue(game is TetrisGameRandomFragment)
        val columns = game.state.columnsNumber
        // The field is two rows: 3 and 3 are equal and 4 and 6 make 10, and the fill runs 1 + (2k
        // mod 7) for k from 1, giving 3, 5, 7, 2 and so on.
        val values = listOf(3, 3, 4, 6) + (1..columns * 2 - 4).map { 1 + (it * 2) % 7 }
        game.viewModel.appLogic.setState(TetrisGameFieldState(values.mapIndexed { i, v -> TetrisFieldElement(FieldNumber(v), i, 0) }, columns))
        idle(1)
        // A taken pair leaves the field (the cells above fall).
        for ((a, b) in listOf(0 to 1, 2 to 3)) {
            val open = game.state.elements.count { !it.isEmpty && !it.isClicked }
            val points = game.viewModel.pointsData.currentPoints
            game.tapCell(a)
            game.tapCell(b)
            until({ "pair $a $b" }) { game.viewModel.pointsData.currentPoints > points }
            // Each taken pair lowers the count of open cells by exactly two.
            assertEquals(open - 2, game.state.elements.count { !it.isEmpty && !it.isClicked })
        }
    }

    @Test
    fun tetrisTapBesideTheFieldDropsTheSelectedCell() {
        val game = GameScreen.open(GameMode.Tetris)
        val columns = game.state.columnsNumber
        // Index 0 holds 3 and index 1 holds 4, so cell 0 has no partner beside it.
        val values = listOf(3, 4) + (1..columns * 2 - 2).map { 1 + (it * 2) % 7 }
        game.viewModel.appLogic.setState(TetrisGameFieldState(values.mapIndexed { i, v -> TetrisFieldElement(FieldNumber(v), i, 0) }, columns))
        idle(1)
        game.tapCell(0)
        // In this state a selected cell shows as isCrossed, so the wait confirms the tap selected
        // it.
        until({ "cell 0 selected" }) { game.state.elementAt(0)!!.isCrossed }
        // The side padding holds no cell: the tap drops the selection.
        StartedApp.tap(game.fieldView, 1f, game.fieldView.getElementPoint(0).y.toFloat())
        until({ "cell 0 still selected" }) { !game.state.elementAt(0)!!.isCrossed }
    }
}
