package achievements

/** The app events an AchievementTracker marks: a new achievement and the league progress steps. */
enum class AchievementEvent {
    LEAGUE_RATING_UPDATE, NEW_ACHIEVEMENT_UNLOCKED, LEAGUE_ALMOST_HERE, LEAGUE_HALF_PART
}
