package app.leaderboard

/**
 * The leaderboard server's user record (its toString names it GaladrielUser), declared as
 * CategoryGroup; callers name it User2.
 */
typealias User2 = CategoryGroup
