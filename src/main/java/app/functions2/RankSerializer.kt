package app.functions2

import app.leaderboard.OverallRank
import org.json.JSONObject

class RankSerializer : V3.h_2.a_2<OverallRank> {

    /**
     * A missing rank or percent decodes as 0, never null.
     */
    override fun a(jsonStr: String?): OverallRank {
        val json = JSONObject(jsonStr)

        return OverallRank(
            json.optInt("rank"),
            json.optInt("percent")
        )
    }

    /**
     * A null rank or percent is dropped by put, so it reads back as 0.
     */
    override fun b(value: OverallRank) =
        JSONObject()
            .put("rank", value.rank)
            .put("percent", value.percent)
            .toString()
}
