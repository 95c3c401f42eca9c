package app.leaderboard

data class CategoryGroup(
    @field:t7.c("id") val id: String? = null,
    @field:t7.c("name") val name: String? = null,
    @field:t7.c("score") val score: Int? = null,
    @field:t7.c("country") val country: String? = null
) {
    /**
     * True when id or name is null or empty, e.g. id "7" with name "".
     */
    val isAnonymous: Boolean
        get() = id.isNullOrEmpty() || name.isNullOrEmpty()

    override fun toString(): String {
        return "GaladrielUser(id=$id, name=$name, score=$score, country=$country)"
    }

    companion object {
        /**
         * All fields are null, so isAnonymous is always true here.
         */
        @JvmField
        val DEFAULT = CategoryGroup()
    }
}
