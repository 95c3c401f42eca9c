package leaderboard

/**
 * Why a leaderboard could not be shown; the stats screen picks its popup text from it. The
 * Facebook login errors and the leaderboard server (Galadriel) errors share one set.
 */
enum class StatsError {
    DEFAULT,
    FB_NO_INTERNET_ERROR,
    FB_NO_LOCATION_PERMISSION_ERROR,
    GALADRIEL_LOADING_ERROR,
    GALADRIEL_NO_INTERNET_ERROR,
    TOKEN_EXPIRED_ERROR,
    NO_INTERNET_ERROR,
    NO_USER_ERROR,
    NOT_ENOUGH_FRIENDS_ERROR
}
