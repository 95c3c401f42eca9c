/*
 * Checks isRewardGrantAllowed against a campaign whose reward has a global grant limit of 2 and no
 * session or daily limit. A CampaignCounter on its own preferences counts GLOBAL grants for the
 * campaign name. The grant is allowed after 0 and 1 recorded grants and refused after 2.
 */
package app.campaign2

import android.app.Application
import app.counters.CampaignCounter
import app.counters.CampaignCounterType
import app.counters.CounterPreferences
import com.talvotix.sdk.model.CampaignAuthorizationStatus
import com.talvotix.sdk.model.CampaignInAppStatus
import com.talvotix.sdk.model.CampaignInfo
import com.talvotix.sdk.model.CampaignPayingStatus
import com.talvotix.sdk.model.CampaignSubscriptionStatus
import com.talvotix.sdk.model.GrantLimits
import com.talvotix.sdk.model.ICampaign
import com.talvotix.sdk.model.ImpressionLimit
import com.talvotix.sdk.model.internal.PurchaseLimits
import com.talvotix.sdk.model.internal.ReferrerLimits
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RewardGrantLimitTest {

    @Test
    fun rewardIsGrantedWithinItsGlobalLimitAndNotPastIt() {
        val none = emptySet<String>()
        // A campaign open to all users with empty purchase and referrer limits, so the grant
        // limits are the only ones set: the first GrantLimits has global = 2, the second none.
        val campaign = object : ICampaign {
            override val info = CampaignInfo(
                "install_reward", CampaignSubscriptionStatus.ALL_USERS, CampaignInAppStatus.ALL_USERS,
                CampaignAuthorizationStatus.ALL_USERS, CampaignPayingStatus.ALL_USERS, emptyList(), emptyList(),
                ImpressionLimit(), null, PurchaseLimits(none, none, none, none), ReferrerLimits(none, none),
                GrantLimits(global = 2, session = null, daily = null), GrantLimits(null, null, null)
            )
        }
        // Counts are kept under the name rewards_test in the test's Robolectric application, so
        // they start from zero here.
        val counter = CampaignCounter(CounterPreferences(RuntimeEnvironment.getApplication(), "rewards_test"))

        assertTrue(isRewardGrantAllowed(campaign, counter))
        counter.increment(CampaignCounterType.GLOBAL, "install_reward")
        // One grant recorded, still below the limit of 2.
        assertTrue(isRewardGrantAllowed(campaign, counter))
        counter.increment(CampaignCounterType.GLOBAL, "install_reward")
        // Two recorded grants reach the global limit of 2, so a further grant is refused.
        assertFalse(isRewardGrantAllowed(campaign, counter))
    }
}
