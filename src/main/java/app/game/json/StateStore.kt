/*
 * Persists one game state as JSON in an app-private file named by fileName, using serializer,
 * which must be a GameStateJsonSerializer or the casts throw. loadState returns null for a
 * missing, blank or unparseable file; clearFile writes a single space, so the next load sees blank
 * content and returns null.
 */
package app.game.json

import android.app.Application
import android.content.Context
import gamestate.GameState
import org.json.JSONObject
import app.game.json.JsonSerializerFactory
import timber.log.Timber
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader

interface StateStore<T : GameState> {
    val app: Application
    val fileName: String

    @Throws(IOException::class)
    fun loadState(): T? {
        val inputStream: FileInputStream
        try {
            // A missing file yields null instead of an exception.
            inputStream = app.openFileInput(fileName)
        } catch (ex: FileNotFoundException) {
            return null
        }
        val stringBuilder = StringBuilder()
        inputStream.use { stream ->
            val bufferedReader = BufferedReader(InputStreamReader(stream))
            // Lines are joined without separators; JSON needs no newlines between tokens, so
            // parsing is unaffected.
            var line: String? = bufferedReader.readLine()
            while (line != null) {
                stringBuilder.append(line)
                line = bufferedReader.readLine()
            }
        }
        val json = stringBuilder.toString()
        val state: GameState? = if (json.isNotBlank()) {
            try {
                (serializer as GameStateJsonSerializer<*, *>).parseGameField(JSONObject(json))
            } catch (t: Exception) {
                // Parse failures are logged at debug level and treated like no save.
                Timber.d(t, "error getting state from file")
                null
            }
        } else {
            null
        }
        @Suppress("UNCHECKED_CAST")
        return state as T?
    }

    fun saveState(gameState: GameState) {
        val jsonStr = (serializer as GameStateJsonSerializer<*, *>).serialize(gameState)
        // MODE_PRIVATE replaces any earlier contents rather than appending.
        app.openFileOutput(fileName, Context.MODE_PRIVATE)
            .use { it.write(jsonStr.toByteArray()) }
    }

    /** Overwrites the state file with a single space. */
    @Throws(IOException::class)
    fun clearFile() {
        app.openFileOutput(fileName, Context.MODE_PRIVATE).use {
            it.write(" ".toByteArray())
        }
    }

    val serializer: JsonSerializerFactory<T>
}
