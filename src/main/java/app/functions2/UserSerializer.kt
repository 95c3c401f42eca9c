package app.functions2

import app.leaderboard.User
import org.json.JSONObject

class UserSerializer : V3.h_2.a_2<User> {

    /**
     * Empty strings and a zero score decode as null, so a stored score of 0 reads back the same as
     * a missing one.
     */
    override fun a(jsonStr: String?) = JSONObject(jsonStr).let {
        User(
            it.optString("id").takeIf { it.isNotEmpty() },
            it.optString("name").takeIf { it.isNotEmpty() },
            it.optInt("score").takeIf { it != 0 },
            it.optString("country").takeIf { it.isNotEmpty() }
        )
    }

    /**
     * org.json's put drops a key whose value is null, so null fields are left out.
     */
    override fun b(value: User) =
        JSONObject()
            .put("id", value.id)
            .put("name", value.name)
            .put("score", value.score)
            .put("country", value.country)
            .toString()
}
