package com.talvotix.sdk.model

import t7.SerializedName

class Spot {
    /**
     * Reading name before it is assigned throws UninitializedPropertyAccessException.
     */
    @SerializedName("name")
    lateinit var name: String
}
