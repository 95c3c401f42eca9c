/*
 * Mutable Gson-mapped holder of optional campaign metadata: promoted link, creative, promoted
 * application, splash screen and banner position. Each field starts null and stays null when its
 * key is absent.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName
import com.talvotix.sdk.model.internal.BannerPosition
import com.talvotix.sdk.model.internal.PromotedApplication

class MetaInfo {
    @SerializedName("promoted_link")
    var promotedLink: String? = null

    @SerializedName("creative")
    var creative: CreativeModel? = null

    @SerializedName("promoted_application")
    var application: PromotedApplication? = null

    @SerializedName("splashscreen")
    var splash: SplashscreenModel? = null

    @SerializedName("banner_position")
    var bannerPosition: BannerPosition? = null
}
