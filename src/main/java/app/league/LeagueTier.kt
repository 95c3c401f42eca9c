package app.league

/**
 * The ten leagues, tier0 the top one (from 1,000,000 points) down to tier9. The code also names
 * them as League1..League10 (same order), by their icons WOOD (the bottom) to DIAMOND (the top)
 * and by their mascots STICK (the top) to EGG. number is the rank from the top, 0 to 9.
 */
enum class LeagueTier {
    tier0, tier1, tier2, tier3, tier4, tier5, tier6, tier7, tier8, tier9;

    val number: Int get() = ordinal

    companion object {
        @JvmField val League1 = tier0
        @JvmField val League2 = tier1
        @JvmField val League3 = tier2
        @JvmField val League4 = tier3
        @JvmField val League5 = tier4
        @JvmField val League6 = tier5
        @JvmField val League7 = tier6
        @JvmField val League8 = tier7
        @JvmField val League9 = tier8
        @JvmField val League10 = tier9

        @JvmField val DIAMOND = tier0
        @JvmField val RUBY = tier1
        @JvmField val EMERALD = tier2
        @JvmField val SAPPHIRE = tier3
        @JvmField val ONYX = tier4
        @JvmField val GOLD = tier5
        @JvmField val SILVER = tier6
        @JvmField val BRONZE = tier7
        @JvmField val STONE = tier8
        @JvmField val WOOD = tier9

        @JvmField val STICK = tier0
        @JvmField val SPIRIT = tier1
        @JvmField val AVOCADO = tier2
        @JvmField val WATERMELON = tier3
        @JvmField val COFFEE = tier4
        @JvmField val CROISSANT = tier5
        @JvmField val CHILI = tier6
        @JvmField val EGGPLANT = tier7
        @JvmField val SAUSAGE = tier8
        @JvmField val EGG = tier9
    }
}
