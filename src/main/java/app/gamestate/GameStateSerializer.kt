/*
 * Converts an optional zone to and from the preference string form, using JSON text through
 * `PointsZoneJson`.
 */
package app.gamestate

import app.game.json.PointsZoneJson
import game.logic.classic.PointsZone
import org.json.JSONObject
import app.support.ValueHolder
import com.f2prateek.rx.preferences2.Preference

object GameStateSerializer : Preference.Converter<ValueHolder<PointsZone?>> {
    /**
     * A null zone is written as an empty string, which deserialize maps back to null.
     */
    override fun serialize(optional: ValueHolder<PointsZone?>): String {
        val value = optional.value
        // The zone's JSON object is built within the `PointsZoneJson` scope and then stringified.
        return value?.run { with(PointsZoneJson) { toJson() }.toString() } ?: ""
    }

    override fun deserialize(str: String): ValueHolder<PointsZone?> {
        return if (str.isNotEmpty()) {
            // Any non-empty string is parsed as JSON, and the `JSONObject` constructor throws
            // `JSONException` for malformed text.
            val zone = PointsZoneJson.fromJson(JSONObject(str))
            ValueHolder(zone)
        } else {
            ValueHolder(null as PointsZone?)
        }
    }
}
