/*
 * Converts the game-server User to and from a JSON string of id, name, score and country.
 */
package app.functions2

import app.leaderboard.User
import com.f2prateek.rx.preferences2.Preference
import org.json.JSONObject

class UserSerializer : Preference.Converter<User> {

    /**
     * Empty strings and a zero score read back as null, as do fields that were null when written,
     * since those are left out of the JSON.
     */
    override fun deserialize(jsonStr: String) = JSONObject(jsonStr).let {
        User(
            it.optString("id").takeIf { it.isNotEmpty() },
            it.optString("name").takeIf { it.isNotEmpty() },
            it.optInt("score").takeIf { it != 0 },
            it.optString("country").takeIf { it.isNotEmpty() }
        )
    }

    override fun serialize(value: User) =
        JSONObject()
            .put("id", value.id)
            .put("name", value.name)
            .put("score", value.score)
            .put("country", value.country)
            .toString()
}
