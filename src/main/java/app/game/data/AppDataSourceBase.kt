/*
 * Base store for Tetris field state that builds one GameStateJsonConverter from the given colors
 * and exposes it as the serializer through an unchecked cast on each access.
 */
package app.game.data

import android.app.Application
import app.game.json.JsonSerializerFactory
import app.game.json.StateStore
import app.theme.NumberColors
import app.tetris.field.TetrisGameFieldState

abstract class AppDataSourceBase(override val app: Application, numberColors: NumberColors) : StateStore<TetrisGameFieldState> {
    protected val dataSource = GameStateJsonConverter(numberColors)

    @Suppress("UNCHECKED_CAST")
    override val serializer get() = dataSource as JsonSerializerFactory<TetrisGameFieldState>
}
