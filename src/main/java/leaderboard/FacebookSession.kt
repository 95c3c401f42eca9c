package leaderboard

/**
 * The Facebook login as the stats screen sees it: token, user id and granted location data.
 */
typealias FacebookSession = app.stats.FbTokenInfo
