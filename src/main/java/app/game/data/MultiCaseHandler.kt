/*
 * Dispatches by caseIndex among four callbacks, each casting target and input to its own types.
 * They build Tetris state from JSON, report changed installed-app sets to analytics, apply a top
 * padding to a child view, and decide which shop and achievement tips to show.
 */
package app.game.data

import android.view.View
import app.analytics.EventModelType
import app.leaderboard.CategoryGroup
import app.tips.Tip
import app.tips.tipKeyOf
import client.SdkClient
import com.talvotix.sdk.analytics.events.TrackInstallEvent
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

class MultiCaseHandler(val target: Any, val caseIndex: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val input = input as JSONObject
                val target = target as TetrisSerializerFactory
                target.buildState(input)
            }
            1 -> {
                val input = input as Set<String>
                val target = target as SdkClient
                val previousInstalledApps = target.storage.sharedPreferences.getStringSet("tracked_app_installs", null) ?: emptySet()
                // Any difference counts, not only additions: stored {a,b} with input {a} differs
                // by size, and stored {a,b} with input {a,c} fails containsAll. A missing stored
                // set is treated as empty.
                val hasNewApps = previousInstalledApps.size != input.size || !previousInstalledApps.containsAll(input)
                if (hasNewApps) {
                    target.analyticsTracker.enqueueEvents(EventModelType.TRACK_INSTALL, listOf(TrackInstallEvent(input)))
                    // The set is saved only after the event is enqueued, so the next call compares
                    // against this input.
                    val edit = target.storage.sharedPreferences.edit()
                    edit.putStringSet("tracked_app_installs", input)
                    edit.apply()
                }
                Unit
            }
            2 -> {
                val input = (input as Number).toInt()
                // Zero or negative values change nothing. The child's start, end and bottom
                // padding are taken from the target view, not from the child.
                if (input > 0) {
                    val target = target as View
                    target.findViewById<View>(2131362069).apply {
                        setPaddingRelative(
                            target.paddingStart,
                            input,
                            target.paddingEnd,
                            target.paddingBottom
                        )
                    }
                }
                Unit
            }
            else -> {
                input as Boolean?
                val target = target as CategoryGroup
                target.run {
                    val state = shopInteractor.bonusState
                    // The shop tip needs a bonus that is unclaimed and available, and a tip not
                    // already in shownTips.
                    if (!state.isClaimed() && shopInteractor.bonusAvailability.isAvailable()
                        && Tip.SHOP_FREE_BONUS_AVAILABLE !in shownTips) {
                        showTip(Tip.SHOP_FREE_BONUS_AVAILABLE)
                    }
                    // Pending achievements offer the claim tip. Otherwise the achievements tip
                    // shows while its shown count stays below the threshold, so a threshold of 3
                    // allows counts 0 to 2.
                    if (achievements.pending.get().isNotEmpty()) {
                        if (Tip.ACHIEVEMENT_CLAIM !in shownTips) {
                            showTip(Tip.ACHIEVEMENT_CLAIM)
                        }
                    } else {
                        val timesShown = appInfoRepository.tipShownCountEntry(tipKeyOf(Tip.ACHIEVEMENTS_HERE, null, null))
                        if (Tip.ACHIEVEMENTS_HERE !in shownTips
                            && timesShown.get() < featuresRepository.tipThreshold) {
                            showTip(Tip.ACHIEVEMENTS_HERE)
                        }
                    }
                    // This check ignores shownTips and looks only at the stored count, so the tip
                    // is offered again while that count remains 0.
                    if (appInfoRepository.tipShownCountEntry(tipKeyOf(Tip.LEAGUE_COMPETE, null, null)).get() == 0) {
                        showTip(Tip.LEAGUE_COMPETE)
                    }
                }
                Unit
            }
        }
    }
}
