// Stand-in for the Facebook SDK's ImageRequest (the served facebook-core can't start without the
// project's Facebook app id and client token, which this build has not): only the profile picture
// address, built the way the SDK builds it; nothing is requested.
package com.facebook.internal

import android.net.Uri

object ImageRequest {
    @JvmStatic
    fun getProfilePictureUri(userId: String?, width: Int, height: Int, accessToken: String?): Uri =
        Uri.parse("https://graph.facebook.com/$userId/picture?height=$height&width=$width")
}
