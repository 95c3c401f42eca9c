/*
 * Converts the per-game-mode progress map to and from a JSON object string for a stored
 * preference. Each top-level key is a game-mode id, and each value is an object of ten counters.
 * Serialize writes all ten counters, and deserialize reads them back into GameProgress values.
 */
package app.functions2

import game.GameMode
import app.leaderboard.GameProgress
import com.f2prateek.rx.preferences2.Preference
import org.json.JSONObject

class GalladrielRequestBuilder : Preference.Converter<Map<GameMode, GameProgress>> {
    override fun deserialize(value: String): MutableMap<GameMode, GameProgress> {
        val ret = mutableMapOf<GameMode, GameProgress>()
        // JSONObject throws JSONException on text that is not a JSON object, and nothing here
        // catches it.
        val json = JSONObject(value)
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val progressJson = json.optJSONObject(key)
            // An entry whose key matches no game mode, or whose value is not a JSON object, is
            // dropped without failing the whole read.
            val gameMode = GameMode.fromId(key)

            if (gameMode != null && progressJson != null) {
                // Missing counters become 0 through optInt and optLong, so an object lacking some
                // fields still loads, with zeros in their place.
                ret[gameMode] = GameProgress(
                    progressJson.optInt("maxSingleGamePairs"),
                    progressJson.optInt("totalPairs"),
                    progressJson.optInt("maxSingleGamePoints"),
                    progressJson.optInt("totalPoints"),
                    progressJson.optInt("totalWins"),
                    maxSingleGameTime = progressJson.optLong("maxSingleGameTime"),
                    totalGameTime = progressJson.optLong("totalGameTime"),
                    maxPairsNoUndo = progressJson.optInt("maxPairsNoUndo"),
                    maxPairsNoHints = progressJson.optInt("maxPairsNoHints"),
                    fastestGameWonTime = progressJson.optLong("fastestGameWonTime")
                )
            }
        }
        return ret
    }

    override fun serialize(value: Map<GameMode, GameProgress>): String {
        val json = JSONObject()
        value.entries.forEach { kv ->
            json.put(kv.key.id, JSONObject()
                .put("maxSingleGamePairs", kv.value.maxSingleGamePairs)
                .put("totalPairs", kv.value.totalPairs)
                .put("maxSingleGamePoints", kv.value.maxSingleGamePoints)
                .put("totalPoints", kv.value.totalPoints)
                .put("totalWins", kv.value.totalWins)
                .put("maxSingleGameTime", kv.value.maxSingleGameTime)
                .put("totalGameTime", kv.value.totalGameTime)
                .put("maxPairsNoUndo", kv.value.maxPairsNoUndo)
                .put("maxPairsNoHints", kv.value.maxPairsNoHints)
                .put("fastestGameWonTime", kv.value.fastestGameWonTime))
        }
        return json.toString()
    }
}
