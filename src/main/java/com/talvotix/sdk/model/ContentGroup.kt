/*
 * Wraps a JSON list of content items; if the "items" key is absent, the list stays empty.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class ContentGroup {

    @SerializedName("items")
    var items: List<ContentItem> = emptyList()
}
