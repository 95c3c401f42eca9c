/*
 * Gson-mapped optional display data: banner position, splash screen, creative, promoted
 * application and promoted link. Each field is null on its own when its key is missing, so callers
 * must check which ones are present.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.BannerPosition
import com.obnenor.gandalf.model.internal.PromotedApplication

import com.google.gson.annotations.SerializedName

internal class MetaInfo {

    @SerializedName("banner_position")
    var bannerPosition: BannerPosition? = null

    @SerializedName("splashscreen")
    var splash: SplashscreenModel? = null

    @SerializedName("creative")
    var creative: CreativeModel? = null

    @SerializedName("promoted_application")
    var application: PromotedApplication? = null

    @SerializedName("promoted_link")
    var promotedLink: String? = null

}
