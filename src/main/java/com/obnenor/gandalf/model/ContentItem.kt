/*
 * Gson target for a content entry: a required key and link, plus previews and tags that default to
 * empty lists when absent.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class ContentItem {
    @SerializedName("key")
    lateinit var key : String
    @SerializedName("link")
    lateinit var link : String
    @SerializedName("previews")
    var previews : List<String> = emptyList()
    @SerializedName("tags")
    var tags : List<String> = emptyList()
}
