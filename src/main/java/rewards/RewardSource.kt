package rewards

/**
 * What a granted reward came from: an end-of-game prize, a new league, or a reward (offer, video).
 */
enum class RewardSource {
    END_PRIZE,
    NEW_LEAGUE,
    REWARD,
}
