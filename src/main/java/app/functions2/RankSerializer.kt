/*
 * Converts OverallRank to and from a JSON string with rank and percent fields.
 */
package app.functions2

import app.leaderboard.OverallRank
import com.f2prateek.rx.preferences2.Preference
import org.json.JSONObject

class RankSerializer : Preference.Converter<OverallRank> {

    override fun deserialize(jsonStr: String): OverallRank {
        val json = JSONObject(jsonStr)

        // A rank or percent stored as null is left out of the JSON, so optInt reads it back as 0.
        return OverallRank(
            json.optInt("rank"),
            json.optInt("percent")
        )
    }

    override fun serialize(value: OverallRank) =
        JSONObject()
            .put("rank", value.rank)
            .put("percent", value.percent)
            .toString()
}
