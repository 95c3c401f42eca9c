package repository

import app.board.CellState
import app.game.json.AbstractPuzzleGame
import gamestate.GameState

/** A game mode's repository (its generator, saved state and stats): the engine's puzzle game base. */
typealias GameRepository<T, FE> = AbstractPuzzleGame<T, FE>
