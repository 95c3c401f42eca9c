/*
 * A Gson-mapped purchased product, read from the JSON "key" field.
 */
package com.obnenor.gandalf.model

import gson.SerializedName

internal class PurchasedItem {
    @SerializedName("key")
    lateinit var product: String
}
