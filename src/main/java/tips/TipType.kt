package tips

/** What a top-bar tip bubble tells about; GameFragment picks the bubble and the text from it. */
enum class TipType {
    TOOLS,
    QUESTS,
    DAILYQUESTS,
    LOOTBOXES,
    ACHIEVEMENTS,
    LTO,
    LEVEL,
    SHOP,
}
