/*
 * Describes one content entry by key and link, with tag and preview lists that default to empty.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class ContentItem {

    /**
     * Reading key or link throws if the JSON did not set them.
     */
    @SerializedName("key")
    lateinit var key: String

    @SerializedName("link")
    lateinit var link: String

    @SerializedName("tags")
    var tags: List<String> = emptyList()

    @SerializedName("previews")
    var previews: List<String> = emptyList()
}
