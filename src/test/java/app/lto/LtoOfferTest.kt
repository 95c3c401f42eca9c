/*
 * Checks the limited-time offer lifecycle in spotsManager. An offer activated with a one-hour
 * duration ends exactly an hour after its start. It is still active at 59 minutes, gone at 61 and
 * then reported on offerCompleted. restore drops, and reports ended, an offer started two hours
 * back, and keeps one started half an hour ago.
 */
package app.lto

import android.os.Looper
import com.obnenor.numberama.app.App
import com.talvotix.sdk.model.CampaignAuthorizationStatus
import com.talvotix.sdk.model.CampaignInAppStatus
import com.talvotix.sdk.model.CampaignInfo
import com.talvotix.sdk.model.CampaignPayingStatus
import com.talvotix.sdk.model.CampaignSubscriptionStatus
import com.talvotix.sdk.model.GrantLimits
import com.talvotix.sdk.model.ILtoCampaign
import com.talvotix.sdk.model.ImpressionLimit
import com.talvotix.sdk.model.LtoContext
import com.talvotix.sdk.model.LtoInfo
import com.talvotix.sdk.model.LtoTag
import com.talvotix.sdk.model.internal.PurchaseLimits
import com.talvotix.sdk.model.internal.ReferrerLimits
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LtoOfferTest {
    /**
     * One hour in milliseconds: the offer duration and the unit for the restored start times.
     */
    private val hour = 3_600_000L

    /**
     * Apart from its name, tag and one-hour duration, every setting is open to all users or left
     * null.
     */
    private fun offer(name: String) = object : ILtoCampaign {
        private val none = emptySet<String>()
        override val info = CampaignInfo(name, CampaignSubscriptionStatus.ALL_USERS, CampaignInAppStatus.ALL_USERS,
            CampaignAuthorizationStatus.ALL_USERS, CampaignPayingStatus.ALL_USERS, emptyList(), emptyList(), ImpressionLimit(), null,
            PurchaseLimits(none, none, none, none), ReferrerLimits(none, none), GrantLimits(null, null, null), GrantLimits(null, null, null))
        override val offerName = name
        override val ltoContext = LtoContext(triggers = emptyList(), spots = emptyList(), tag = LtoTag(name), badge = null,
            duration = hour, startsAt = null, endsAt = null, activationDelay = 0, activationLimit = null, dailyActivationLimit = null,
            appVersionLimit = null, impressionPerActivationLimit = null, finishAt = null, timezone = null, periodLimit = null,
            stopOnProductPurchase = true, stopRewardAfterWatchingCount = null, canBeUpdatedWhileActive = false)
    }

    @Test
    fun aLimitedOfferRunsItsDurationThenEndsAndAnExpiredOneIsDroppedOnRestore() {
        val offers = (RuntimeEnvironment.getApplication() as App).appComponent.talvotix.spotsManager
        val ended = offers.offerCompleted.test()
        offers.activate(offer("sale"), "shop", null, false)
        val active = offers.activeOffers.single()
        // The end is the start plus the duration, 3,600,000 ms after startTimeMillis.
        assertEquals(active.startTimeMillis + hour, active.endTimeMillis)

        // Advances the main looper's clock by 59 minutes, short of the hour, so the offer stays
        // active.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59))
        assertEquals(listOf("sale"), offers.activeOffers.map { it.campaignName })
        // Two more minutes pass the hour mark, so the offer is removed and reported ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        assertEquals(emptyList<LtoInfo>(), offers.activeOffers.toList())
        assertEquals(listOf("sale"), ended.values().map { it.campaignName })

        // Back after a restart: an offer whose hour is over is dropped (and ended), a running one stays.
        val now = System.currentTimeMillis()
        // old began 2 hours ago, so its hour is over; new began 30 minutes ago and has 30 minutes
        // left.
        offers.restore(listOf(
            LtoInfo("old", "shop", null, now - 2 * hour, offer("old"), null, false, null),
            LtoInfo("new", "shop", null, now - hour / 2, offer("new"), null, false, null)))
        assertEquals(listOf("new"), offers.activeOffers.map { it.campaignName })
        // The recorder keeps earlier values, so old follows the sale reported before.
        assertEquals(listOf("sale", "old"), ended.values().map { it.campaignName })
    }
}
