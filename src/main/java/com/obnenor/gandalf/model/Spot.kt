/*
 * A Gson-mapped spot that holds only a required name.
 */
package com.obnenor.gandalf.model

import gson.SerializedName

internal class Spot {
    @SerializedName("name")
    lateinit var name: String
}
