package features

import app.campaign2.CampaignImpressionTracker
import com.talvotix.sdk.core.GeneralStorage
import com.talvotix.sdk.features.model.FeatureConfig
import com.talvotix.sdk.features.model.purchaseLimits
import com.talvotix.sdk.features.model.referrerLimits
import com.talvotix.sdk.model.CampaignAuthorizationStatus
import com.talvotix.sdk.model.CampaignInAppStatus
import com.talvotix.sdk.model.CampaignPayingStatus
import com.talvotix.sdk.model.CampaignSubscriptionStatus
import com.talvotix.sdk.model.config.AuthorizationStatus
import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.model.config.SubscriptionState
import com.talvotix.sdk.model.internal.isCorresponds
import io.reactivex.rxjava3.subjects.PublishSubject
import sdk.data.TalvotixLog

/**
 * The app features (remote config) of the campaign context. [features] come from the server's
 * context (saved or fresh), [defaultFeatures] from the bundled default context. A feature's value
 * is the value of its first option whose trigger matches the user's state, else its default.
 * [remoteValues] holds the server's values, [localValues] the bundled ones; readers take the
 * remote value first and the local one when the server never answered.
 */
class StateHolder(
    private val campaigns: CampaignImpressionTracker,
    private val storage: GeneralStorage
) {
    var subscriptionState = SubscriptionState.INACTIVE
        set(value) { field = value; recompute() }
    var inAppStatus = InAppStatus.NEVER_PURCHASED
        set(value) { field = value; recompute() }
    var inAppAuthorizationStatus = AuthorizationStatus.UNKNOWN
        set(value) { field = value; recompute() }
    var referrer: String? = null
        set(value) { field = value; recompute() }

    var features: Map<String, FeatureConfig> = emptyMap()
    var defaultFeatures: Map<String, FeatureConfig> = emptyMap()

    /** The server's computed values; null until a server context (saved or fresh) is known. */
    var values: Map<String, Any?>? = null
    var localValues: Map<String, Any?>? = null
        private set
    val remoteValues: Map<String, Any?>? get() = values

    /** Emits once per change of the computed values. */
    val changes: PublishSubject<Unit> = PublishSubject.create()
    val stateChanges: PublishSubject<Unit> get() = changes

    fun updateLocalFeatures(features: Map<String, FeatureConfig>) {
        this.features = features
        values = computeValues(features)
        changes.onNext(Unit)
    }

    fun updateDefaultFeatures(features: Map<String, FeatureConfig>) {
        defaultFeatures = features
        localValues = computeValues(features)
        changes.onNext(Unit)
    }

    fun onProductsPurchased() = recompute()

    fun computeValues(features: Map<String, FeatureConfig>): Map<String, Any?> =
        features.mapValues { (_, config) ->
            config.options.firstOrNull { option ->
                val trigger = option.trigger
                (trigger.subscriptionStatus ?: CampaignSubscriptionStatus.ALL_USERS).isCorresponded(subscriptionState) &&
                    (trigger.inappStatus ?: CampaignInAppStatus.ALL_USERS).isCorresponded(inAppStatus) &&
                    (trigger.authorizationStatus ?: CampaignAuthorizationStatus.ALL_USERS).isCorresponded(inAppAuthorizationStatus) &&
                    (trigger.payingStatus ?: CampaignPayingStatus.ALL_USERS).isCorresponded(subscriptionState, inAppStatus) &&
                    trigger.referrerLimits.isCorresponds(referrer) &&
                    trigger.purchaseLimits.isCorresponds(campaigns.purchasedProducts)
            }?.value ?: config.defaultValue
        }

    /** Marks a read of [key]; reading a value the server did not send is logged. */
    fun getLimits(key: String) {
        if (values?.containsKey(key) != true) TalvotixLog.debug("Feature \"$key\" read from defaults")
    }

    fun getLong(key: String): Long {
        getLimits(key)
        return (remoteValues?.get(key) as? Number)?.toLong()
            ?: (localValues?.get(key) as? Number)?.toLong()
            ?: run { report(key, "Long"); 0L }
    }

    fun getString(key: String): String {
        getLimits(key)
        return remoteValues?.get(key) as? String
            ?: localValues?.get(key) as? String
            ?: run { report(key, "String"); "" }
    }

    /** The value of [key] as a map, remote first; empty when neither source holds a map. */
    operator fun get(key: String): Map<String, Any?> {
        getLimits(key)
        @Suppress("UNCHECKED_CAST")
        return remoteValues?.get(key) as? Map<String, Any?>
            ?: localValues?.get(key) as? Map<String, Any?>
            ?: emptyMap()
    }

    private fun recompute() {
        if (features.isEmpty() && defaultFeatures.isEmpty()) return
        if (features.isNotEmpty()) values = computeValues(features)
        if (defaultFeatures.isNotEmpty()) localValues = computeValues(defaultFeatures)
        changes.onNext(Unit)
    }

    companion object {
        /** A feature missing from both sources, or of another type, is logged and read as its fallback. */
        fun report(key: String, type: String) {
            TalvotixLog.debug("Feature \"$key\" has no $type value; the fallback is used")
        }
    }
}
