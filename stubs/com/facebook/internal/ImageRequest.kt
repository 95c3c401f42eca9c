// Stand-in for the Facebook SDK's ImageRequest: builds the Graph API profile picture address
// for a user id, as the SDK does; with no login there is no access token to add.
package com.facebook.internal

import android.net.Uri

object ImageRequest {
    @JvmStatic
    fun getProfilePictureUri(userId: String?, width: Int, height: Int, accessToken: String?): Uri =
        Uri.parse("https://graph.facebook.com/$userId/picture").buildUpon()
            .appendQueryParameter("width", width.toString())
            .appendQueryParameter("height", height.toString())
            .apply { if (!accessToken.isNullOrEmpty()) appendQueryParameter("access_token", accessToken) }
            .build()
}
