// Stand-in for the Facebook SDK's ImageRequest (not available here): only the profile picture
// address, built the way the SDK builds it; nothing is requested.
package com.facebook.internal

import android.net.Uri

object ImageRequest {
    @JvmStatic
    fun getProfilePictureUri(userId: String?, width: Int, height: Int, accessToken: String?): Uri =
        Uri.parse("https://graph.facebook.com/$userId/picture?height=$height&width=$width")
}
