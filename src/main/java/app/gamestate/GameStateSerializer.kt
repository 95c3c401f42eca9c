package app.gamestate

import app.game.json.PointsZoneJson
import game.logic.classic.PointsZone
import org.json.JSONObject
import app.support.ValueHolder

object GameStateSerializer : V3.h_2.a_2<ValueHolder<PointsZone?>> {
    /**
     * A null zone is written as an empty string, which a() maps back to null.
     */
    override fun b(optional: ValueHolder<PointsZone?>): String {
        val value = optional.value
        return value?.run { PointsZoneJson.pointsZoneToJson(this).toString() } ?: ""
    }

    override fun a(str: String): ValueHolder<PointsZone?> {
        // Non-empty text must be valid JSON; JSONObject throws JSONException otherwise.
        return if (str.isNotEmpty()) {
            val zone = PointsZoneJson.pointsZoneFromJson(JSONObject(str))
            ValueHolder(zone)
        } else {
            ValueHolder(null as PointsZone?)
        }
    }
}
