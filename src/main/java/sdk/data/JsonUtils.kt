/*
 * Builds one lazily created Gson that is shared by every caller and configured for polymorphic
 * campaign, creative and promo-destination types. It also wraps parsing so that failures are
 * logged and become null. FileStorage and the map conversion both route through getGson, so they
 * use the same adapters.
 */
package sdk.data

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.ILtoCampaign
import com.talvotix.sdk.model.LtoBonusCampaign
import com.talvotix.sdk.model.LtoInAppCampaign
import com.talvotix.sdk.model.LtoMixedCampaign
import com.talvotix.sdk.model.LtoPromoCampaign
import com.talvotix.sdk.model.LtoRewardedVideoCampaign
import com.talvotix.sdk.model.LtoSubscriptionCampaign
import com.talvotix.sdk.model.PromoApp
import com.talvotix.sdk.model.PromoDestination
import com.talvotix.sdk.model.PromoLink
import com.talvotix.sdk.model.internal.BundleCreative
import com.talvotix.sdk.model.internal.Creative
import com.talvotix.sdk.model.internal.CustomCreative
import com.talvotix.sdk.model.internal.ImageCreative
import com.talvotix.sdk.model.internal.NoUiCreative
import com.talvotix.sdk.model.internal.NotificationAlertCreative
import com.talvotix.sdk.model.internal.PlayableCreative
import com.talvotix.sdk.model.internal.SystemAlertCreative
import com.talvotix.sdk.utils.RuntimeTypeAdapterFactory
import java.lang.reflect.Type

object JsonUtils {
    /**
     * Created on first use; the Lazy keeps the same instance for every later call.
     */
    private val gson: Lazy<Gson> = lazy {
        // Campaigns are told apart by a campaignType field, whose label for each subclass is the
        // rawValue of the matching CampaignType.
        val campaignAdapterFactory = RuntimeTypeAdapterFactory(ILtoCampaign::class.java, "campaignType")
            .registerSubtype(LtoInAppCampaign::class.java, CampaignType.LTO_INAPP.rawValue)
            .registerSubtype(LtoSubscriptionCampaign::class.java, CampaignType.LTO_SUBSCRIPTION.rawValue)
            .registerSubtype(LtoPromoCampaign::class.java, CampaignType.LTO_CROSS_PROMO.rawValue)
            .registerSubtype(LtoRewardedVideoCampaign::class.java, CampaignType.LTO_REWARDED_VIDEO.rawValue)
            .registerSubtype(LtoBonusCampaign::class.java, CampaignType.LTO_BONUS.rawValue)
            .registerSubtype(LtoMixedCampaign::class.java, CampaignType.LTO_MIXED.rawValue)

        // Creatives use a field named type with fixed labels, as does PromoDestination below.
        val creativeAdapterFactory = RuntimeTypeAdapterFactory(Creative::class.java, "type")
            .registerSubtype(CustomCreative::class.java, "custom")
            .registerSubtype(ImageCreative::class.java, "image")
            .registerSubtype(SystemAlertCreative::class.java, "alert")
            .registerSubtype(PlayableCreative::class.java, "playable")
            .registerSubtype(NotificationAlertCreative::class.java, "notificationAlert")
            .registerSubtype(BundleCreative::class.java, "bundle")
            .registerSubtype(NoUiCreative::class.java, "noUi")

        val destinationAdapterFactory = RuntimeTypeAdapterFactory(PromoDestination::class.java, "type")
            .registerSubtype(PromoApp::class.java, "app")
            .registerSubtype(PromoLink::class.java, "link")

        // With LONG_OR_DOUBLE, numbers read into untyped targets such as Map values become Long
        // when integral and Double otherwise: 3 becomes 3L and 2.5 stays a Double.
        GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .registerTypeAdapterFactory(campaignAdapterFactory)
            .registerTypeAdapterFactory(creativeAdapterFactory)
            .registerTypeAdapterFactory(destinationAdapterFactory)
            .create()
    }

    /**
     * Converts a map by serializing it to JSON and parsing that JSON as clazz, so the registered
     * adapters and field names apply. The result is null if parsing fails.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun <T> fromMap(clazz: Class<T>, map: Map<*, *>): T? {
        val mapJson = getGson().toJson(map)
        val obj = fromJson(mapJson, clazz)
        return obj as T?
    }

    /**
     * Any parse exception is caught, logged with the input string and turned into null.
     */
    internal fun fromJson(jsonString: String, clazz: Class<*>): Any? {
        return try {
            getGson().fromJson(jsonString, clazz)
        } catch (e: Exception) {
            if (TalvotixLog.enabled) {
                Log.e("[Talvotix]", "Can't parse json string: $jsonString", e)
            }
            null
        }
    }

    /**
     * Takes a reflect Type, so generic targets such as lists of a class keep their element type.
     */
    internal fun <T> fromJsonType(jsonString: String, type: Type): T? {
        return try {
            getGson().fromJson<T>(jsonString, type)
        } catch (e: java.lang.Exception) {
            if (TalvotixLog.enabled) {
                Log.e("[Talvotix]", "Can't parse json string: $jsonString", e)
            }
            null
        }
    }

    internal fun getGson(): Gson {
        return gson.value
    }

    /**
     * Serializing does not catch exceptions, unlike the parsing helpers.
     */
    internal fun toJson(obj: Any?): String {
        return getGson().toJson(obj)
    }
}
