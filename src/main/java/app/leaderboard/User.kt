package app.leaderboard

/**
 * The game-server user kept in preferences (UserSerializer). A user without an id or a name has
 * not logged in: it is anonymous, and its points are not added up (AddPointsCallable).
 */
data class User(
    val id: String? = null,
    val name: String? = null,
    val score: Int? = null,
    val country: String? = null,
    val avatar: Avatar? = null,
) {
    val isAnonymous: Boolean get() = id.isNullOrEmpty() || name.isNullOrEmpty()

    val isLoggedIn: Boolean get() = !isAnonymous

    companion object {
        @JvmField
        val DEFAULT = User()
    }
}
