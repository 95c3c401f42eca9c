/*
 * Persists per-reward video watch counts as one JSON object string in the "rewards_watches"
 * preference, keyed by each reward's toString. Counts are cached in memory at construction.
 * incrementWatches and decrementWatches change the cache and then write the whole map back. That
 * write also notifies observeWatchesCount, which parses the stored string again on each emission.
 */
package com.obnenor.numberama.free_bonus

import javax.inject.Inject
import kotlin.math.max
import org.json.JSONObject
import preferences.AppPreferences
import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import app.shop.ShopReward
import prefs.PreferenceEntry

class RewardsWatchesManager @Inject constructor(
  private val appPreferences: AppPreferences
) {

  private val watchesStorage: PreferenceEntry<String> =
    appPreferences.entry("rewards_watches")

  private var watchesByReward = loadWatches()

  fun getWatchesCount(reward: ShopReward): Int = watchesByReward[reward.toString()] ?: 0

  fun observeWatchesCount(reward: ShopReward): Observable<Int> {
    return Observable.fromPublisher(watchesStorage.asObservable().toFlowable(BackpressureStrategy.LATEST))
      .map {
        loadWatches()
      }
      .map(RewardCountLookup(reward))
  }

  fun incrementWatches(reward: ShopReward) {
    val watches = watchesByReward[reward.toString()] ?: 0
    watchesByReward[reward.toString()] = watches + 1

    val json = JSONObject(watchesByReward.toMap()).toString()
    watchesStorage.set(json)
  }

  fun loadWatches(): LinkedHashMap<String, Int> {
    // An empty stored string gives an empty map instead of failing to parse.
    val json = appPreferences.entry("rewards_watches").get().takeUnless { it.isEmpty() } ?: return LinkedHashMap()
    val jsonObject = JSONObject(json)

    return jsonObject.keys().asSequence().map { key ->
      key to jsonObject.get(key) as Int
    }.toMap(LinkedHashMap())
  }

  fun decrementWatches(reward: ShopReward, watches: Int) {
    // The count is clamped at zero, so a stored 2 decremented by 3 becomes 0.
    watchesByReward[reward.toString()] = max(0, (watchesByReward[reward.toString()] ?: 0) - watches)

    val json = JSONObject(watchesByReward.toMap()).toString()
    watchesStorage.set(json)
  }
}
