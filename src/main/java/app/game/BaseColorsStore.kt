package app.game

import app.theme.NumberColors
import app.game.json.StateStore
import game.logic.classic.ClassicGameFieldState
import app.game.json.JsonSerializerFactory

/**
 * File-backed state store of the classic field, read and written by the classic JSON codec.
 */
abstract class BaseColorsStore(numberColors: NumberColors) :
    StateStore<ClassicGameFieldState> {
    val colorsState:
            GameStateJsonCodec = GameStateJsonCodec(numberColors)

    /**
     * colorsState is also the serializer factory, so color resolution and JSON encoding share one
     * instance. Loading, saving and clearing the file are StateStore's own.
     */
    @Suppress("UNCHECKED_CAST")
    override val serializer: JsonSerializerFactory<ClassicGameFieldState>
        get() = colorsState as JsonSerializerFactory<ClassicGameFieldState>

}
