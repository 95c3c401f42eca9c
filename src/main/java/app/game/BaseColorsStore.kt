package app.game

import app.theme.NumberColors
import app.game.json.StateFileHelper
import app.game.json.StateStore
import game.logic.classic.ClassicGameFieldState
import game.logic.classic.ClassicFieldElement
import game.model.GameState2
import app.game.json.JsonSerializerFactory

/**
 * File-backed state store; every file operation goes through StateFileHelper with this store as
 * source or target.
 */
abstract class BaseColorsStore(numberColors: NumberColors) :
    StateStore<ClassicGameFieldState, ClassicFieldElement> {
    val colorsState:
            ColorsState = ColorsState(numberColors); override fun clearFile() {
        StateFileHelper.truncateFile(sourceFile = this)
    }

    override fun saveState(
        state: GameState2
    ) {
        StateFileHelper.writeState(target = this, state = state)
    }

    /**
     * colorsState is also the serializer factory, so color resolution and JSON encoding share one
     * instance.
     */
    override fun getSerializer(): JsonSerializerFactory<ClassicGameFieldState> =
        colorsState

    override fun loadState(): GameState2 {
        val classicGameFieldState =
            StateFileHelper.readState(
                source = this
            ); return classicGameFieldState
    }

}
