package ads

import app.store.AppInfoRepository
import javax.inject.Inject

/**
 * How many rewarded videos were watched for each tile of a playable offer
 * (MultiPlayableInAppViewModel), kept in the app's preferences under the tile's key.
 */
class RewardsCountPrefs @Inject constructor(private val appInfoRepository: AppInfoRepository) {

    private fun entry(key: String) = appInfoRepository.preferences.intEntry(0, "rewards_count_$key")

    fun incrementKey(key: String) = entry(key).set(entry(key).get() + 1)

    fun getCount(key: String): Int? = entry(key).get()

    fun resetKey(key: String) = entry(key).delete()
}
