package com.obnenor.numberama.game.ui.classic

import app.board.areLinkable
import app.tetris.field.TetrisGameFieldState
import com.obnenor.numberama.game.ui.GameFragment
import com.obnenor.numberama.game.ui.GameScreen
import com.obnenor.numberama.game.ui.GameScreen.idle
import com.obnenor.numberama.game.ui.GameScreen.state
import com.obnenor.numberama.game.ui.tetris.TetrisGameRandomFragment
import com.obnenor.numberama.game.vm.classic.ClassicGameRandomViewModel
import game.GameMode
import game.logic.classic.ClassicGameFieldState
import gamefield.TouchAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The three game screens opened from the menu, played through their view models. */
@RunWith(RobolectricTestRunner::class)
class GameScreensTest {

    /** Taps the first pair the field's rule links; returns the two indices. */
    private fun GameFragment<*, *, *>.tapPair(): List<Int> {
        val cells = state.elements
        val pair = cells.flatMap { a -> cells.filter { it.index > a.index }.map { a to it } }.first { (a, b) -> state.areLinkable(a, b) }
        viewModel.onItemSelected(pair.first.index, TouchAction.CLICK)
        viewModel.onItemSelected(pair.second.index, TouchAction.CLICK)
        idle(2)
        return listOf(pair.first.index, pair.second.index)
    }

    private fun GameFragment<*, *, *>.assertNewGame(addCount: Int?) {
        viewModel.onRestartAfterEndClick()
        idle(3)
        assertEquals((1..9).toSet(), state.elements.map { it.number.value }.toSet())
        assertEquals(addCount, state.addNumberCount)
        assertTrue(state.elements.none { it.isClicked || it.isEmpty })
    }

    @Test
    fun classicPairAddUndoAndRestart() {
        val game = GameScreen.open(GameMode.Classic)
        assertTrue(game is ClassicGameNineteenFragment)
        val size = game.state.elements.size
        val pair = game.tapPair()
        assertTrue(pair.all { game.state.elementAt(it)!!.isClicked })
        game.viewModel.onPlusBtnClicked()
        idle(2)
        assertEquals(listOf(size + size - 2, 1), listOf(game.state.elements.size, game.state.addNumberCount))
        game.viewModel.onReverseClicked(true, game.numberColors())
        idle(2)
        // Undoing the add takes back its count too.
        assertEquals(listOf(size, 0), listOf(game.state.elements.size, game.state.addNumberCount))
        assertTrue(pair.all { game.state.elementAt(it)!!.isClicked })
        game.assertNewGame(addCount = 0)
    }

    @Test
    fun dynamicShuffleKeepsTheOpenNumbersAndRestartsZoned() {
        val game = GameScreen.open(GameMode.Dynamic)
        assertTrue(game is ClassicGameRandomFragment && game.state is ClassicGameFieldState)
        // Each linked pair adds points, the second as the first.
        for (pair in 1..2) {
            val points = game.viewModel.pointsData.currentPoints
            game.tapPair()
            GameScreen.until({ "pair $pair" }) { game.viewModel.pointsData.currentPoints > points }
        }
        val open = game.state.elements.filter { !it.isClicked }.map { it.number.value }.sorted()
        (game.viewModel as ClassicGameRandomViewModel).onShuffleGranted(3)
        idle(2)
        assertEquals(open, game.state.elements.map { it.number.value }.sorted())
        assertEquals(open.indices.toList(), game.state.elements.map { it.index })
        game.assertNewGame(addCount = null)
    }

    @Test
    fun tetrisOpensItsOwnFieldAndScoresEachPair() {
        val game = GameScreen.open(GameMode.Tetris)
        assertTrue(game is TetrisGameRandomFragment && game.state is TetrisGameFieldState)
        assertEquals((1..9).toSet(), game.state.elements.map { it.number.value }.toSet())
        // The game hears every field change: each linked pair adds points.
        for (pair in 1..2) {
            val points = game.viewModel.pointsData.currentPoints
            game.tapPair()
            GameScreen.until({ "pair $pair" }) { game.viewModel.pointsData.currentPoints > points }
        }
    }
}
