/*
 * Converts saved code-puzzle state to and from a JSON string, serving both as a JSON serializer
 * factory and as a preference converter whose serialize and deserialize go through toJson and
 * fromJson. toJson writes the game's number, sizes, guesses with their word status, and the
 * keyboard keys with statuses from keyboardWithStatus, plus the current input, start time and
 * attempt count. fromJson reads the same keys back through parseList, EqualityStatusParser,
 * KeyParser and the type codes on WordStatusParser. Statuses are stored as enum ordinals, so the
 * order of the EqualityStatus constants is part of the stored format.
 */
package com.obnenor.numberama.wordle.model

import com.obnenor.numberama.wordle.model.Keyboard.NumberKeyboard
import com.obnenor.numberama.wordle.model.WordStatus.Correct
import com.obnenor.numberama.wordle.model.WordStatus.Incorrect
import org.json.JSONArray
import org.json.JSONObject
import app.game.json.JsonSerializerFactory
import app.support.ValueHolder
import app.wordle.Guess
import app.wordle.WordleState
import javax.inject.Inject

class WordleGameSerializer @Inject constructor() : JsonSerializerFactory<ValueHolder<WordleState?>>,
    com.f2prateek.rx.preferences2.Preference.Converter<ValueHolder<WordleState?>> {

    // The stored preference reads and writes through the same JSON form.
    override fun serialize(value: ValueHolder<WordleState?>): String = toJson(value)

    override fun deserialize(serialized: String): ValueHolder<WordleState?> = fromJson(serialized)

    // A missing array gives an empty list; missing entries are skipped
    private fun <T> JSONArray?.parseList(l: (JSONObject) -> T): List<T> {
        if (this == null) return emptyList()
        // Sized to the array length, which is the most entries the list can get.
        val res = ArrayList<T>(length())
        for (i in 0 until length()) {
            // optJSONObject gives null for an entry that is not an object, so such entries are
            // dropped and the list can be shorter than the array.
            optJSONObject(i)?.let { res.add(l(it)) }
        }
        return res
    }

    override fun fromJson(json: String): ValueHolder<WordleState?> {
        // Malformed text makes this constructor throw JSONException, which reaches the caller.
        val serialized = JSONObject(json)
        val wordleGameSerialized = serialized.optJSONObject("game")
        // The keyboard read here only supplies the buttons and their order; WordleGame recomputes
        // each key's status from the guesses when it builds keyboardWithStatus.
        WordleGame(
            originalNumber = wordleGameSerialized.optString("number"),
            wordLength = wordleGameSerialized.optInt("word_length"),
            maxGuesses = wordleGameSerialized.optInt("max_guesses"),
            guesses = wordleGameSerialized.optJSONArray("guesses").parseList { json: JSONObject ->
                val wordStatus: WordStatus

                // Unlike the opt getters, getJSONObject and getInt throw when the field is
                // missing, so one guess without a word status fails the whole read.
                val wordStatusIn = json.getJSONObject("word_status")
                val wordStatusType = wordStatusIn.getInt("word_status_type")

                // The codes are the same WordStatusParser constants toJson writes; any other value
                // stops the read with IllegalStateException.
                wordStatus = when (wordStatusType) {
                    WordStatusParser.correct -> Correct
                    WordStatusParser.incorrect -> {
                        val eqStatusesRaw = wordStatusIn.optJSONArray("equality_statuses")
                        // Entries that are not objects are skipped, which leaves fewer statuses
                        // than digits, while WordleGame indexes this array by digit position.
                        val eqStatuses = eqStatusesRaw.parseList(EqualityStatusParser)
                        Incorrect(eqStatuses.toTypedArray())
                    }
                    else -> error("Missing word status type: $wordStatusType")
                }
                Guess(
                    number = json.optString("number"),
                    wordStatus = wordStatus,
                )
            },
            keyboardKeys = NumberKeyboard(
                wordleGameSerialized.optJSONArray("keyboard").parseList(KeyParser(this))
            )
        ).let { game ->
            return ValueHolder(
                WordleState(
                    game = game,
                    currentlyEnteringWord = serialized.optString("current_input"),
                    gameGeneratedTime = serialized.optLong("task_start_time"),
                    gameAttempts = serialized.optInt("task_attempts")
                )
            )
        }
    }

    override fun toJson(value: ValueHolder<WordleState?>): String {
        val state = value.value

        // org.json's put with a null value removes the key, so a null state or null fields leave
        // those keys out of the output.
        return JSONObject().also { serializedObject ->
            serializedObject.put("game",
                state?.game?.let { game ->
                    return@let JSONObject().apply {
                        put("number", game.originalNumber)
                        put("word_length", game.wordLength)
                        put("max_guesses", game.maxGuesses)
                        put("guesses",
                            game.guesses.map { guess ->
                                JSONObject(
                                    mapOf<String, Any>(
                                        "word_status" to guess.wordStatus.let { wordStatus ->
                                            JSONObject().also {
                                                // Exhaustive over the sealed WordStatus, so a new
                                                // subtype would have to be handled here.
                                                when (wordStatus) {
                                                    Correct -> {
                                                        it.put("word_status_type",
                                                            WordStatusParser.correct)
                                                    }
                                                    is Incorrect -> {
                                                        it.put("word_status_type",
                                                            WordStatusParser.incorrect)
                                                        it.put("equality_statuses",
                                                            wordStatus.equalityStatuses.map {
                                                                // Each status is wrapped as an object holding its
                                                                // ordinal, the shape EqualityStatusParser reads.
                                                                JSONObject(
                                                                    mapOf<String, Any>(
                                                                        "equality_status" to it.ordinal
                                                                    )
                                                                )
                                                            }.let(::JSONArray)

                                                        )
                                                    }
                                                }
                                            }
                                        },
                                        "number" to guess.number
                                    )
                                )
                            }.let(::JSONArray)
                        )
                        put("keyboard",
                            game.keyboardWithStatus.keys.map {
                                JSONObject().apply {
                                    put("key_char", it.button)
                                    // A key with no status gets a null ordinal, which drops
                                    // key_char_eq for that key.
                                    put("key_char_eq", it.equalityStatus?.ordinal)
                                }
                            }.let(::JSONArray)
                        )
                    }
                }

            )
            // These three keys are read back with optString, optLong and optInt, which fall back
            // to their defaults when the key is absent.
            serializedObject.put("current_input", state?.currentlyEnteringWord)
            serializedObject.put("task_start_time", state?.gameGeneratedTime)
            serializedObject.put("task_attempts", state?.gameAttempts)
        }.toString()
    }
}
