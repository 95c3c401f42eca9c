package app.league

/**
 * The steps above League1 (which starts at 1,000,000 points and has no ceiling). LeagueManager
 * reports reaching each one once, by id, with an event named analyticsName.
 */
enum class DeepLeague(val minPoints: Int) {
    DEEP_1(1_000_000),
    DEEP_2(2_000_000),
    DEEP_3(3_000_000),
    DEEP_4(5_000_000),
    DEEP_5(10_000_000);

    val id: String get() = name.lowercase()
    val analyticsName: String get() = "league_$id"
}
