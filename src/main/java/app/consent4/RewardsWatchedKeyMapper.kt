/*
 * Builds the key rewards_watched_N from a number truncated to Int: 3 gives rewards_watched_3.
 */
package app.consent4

object RewardsWatchedKeyMapper : (Any) -> String {

    override fun invoke(value: Any): String {
        return "rewards_watched_${(value as Number).toInt()}"
    }
}
