package com.obnenor.numberama.achievements

/**
 * Where an achievement bonus was claimed ("Source" of "Achievement Bonus Received").
 */
enum class AchievementSource(val value: String) {
    GAME_SCREEN("Game Screen"),
    ACHIEVEMENTS_SCREEN("Achievements Screen")
}
