/*
 * A Gson-mapped referrer entry whose id comes from the JSON "key" field.
 */
package com.obnenor.gandalf.model

import gson.SerializedName

internal class ReferrerItem {
    @SerializedName("key")
    lateinit var id: String
}
