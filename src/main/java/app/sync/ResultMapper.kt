/*
 * Maps an input by kind. Kind 0 takes a Boolean and either syncs or saves state on a
 * StateSyncManager. Any other kind parses a JSON object into a Guess holding its number string and
 * word status.
 */
package app.sync

import app.wordle.Guess
import com.obnenor.numberama.wordle.model.EqualityStatusParser
import com.obnenor.numberama.wordle.model.WordStatus
import com.obnenor.numberama.wordle.model.WordStatusType
import com.obnenor.numberama.wordle.model.WordleGameSerializer
import kotlin.NoWhenBranchMatchedException
import org.json.JSONObject

class ResultMapper(
    private val context: Any?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(t: Any?): Any? {
        return when (kind) {
            0 -> {
                val did = t as Boolean
                val handler = context as StateSyncManager
                // True triggers syncState, and false saves state with no-op functions for both
                // arguments.
                if (did) handler.syncState() else handler.saveState(NoOpAction, NoOpCallback)
                Unit
            }
            else -> {
                val json = t as JSONObject
                val word = json.optString("number")
                val ws: JSONObject = json.optJSONObject("word_status")
                // The status type is looked up by ordinal from word_status_type. A missing key
                // gives 0, the first type, and an index past the enum's size throws.
                val type = WordStatusType.values()[ws.optInt("word_status_type")]
                // The first status type carries the per-position equality statuses
                val status = when (type.ordinal) {
                    0 -> WordStatus.Incorrect(
                        WordleGameSerializer.parseList(
                            ws.optJSONArray("equality_statuses"),
                            EqualityStatusParser.INSTANCE
                        ).toTypedArray()
                    )
                    1 -> WordStatus.Correct
                    else -> throw NoWhenBranchMatchedException()
                }
                Guess(word, status)
            }
        }
    }
}
