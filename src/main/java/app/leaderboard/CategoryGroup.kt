/*
 * Gson model for one leaderboard entry with id, name, score, country and avatar, all nullable.
 */
package app.leaderboard

import com.google.gson.annotations.SerializedName

data class CategoryGroup(
    @field:SerializedName("id") val id: String? = null,
    @field:SerializedName("name") val name: String? = null,
    @field:SerializedName("score") val score: Int? = null,
    @field:SerializedName("country") val country: String? = null,
    @field:SerializedName("avatar") val avatar: Avatar? = null
) {
    /**
     * True when id or name is null or empty, so DEFAULT, whose fields are all null, counts as
     * anonymous.
     */
    val isAnonymous: Boolean
        get() = id.isNullOrEmpty() || name.isNullOrEmpty()

    override fun toString(): String {
        return "GaladrielUser(id=$id, name=$name, score=$score, country=$country)"
    }

    companion object {
        @JvmField
        val DEFAULT = CategoryGroup()
    }
}
