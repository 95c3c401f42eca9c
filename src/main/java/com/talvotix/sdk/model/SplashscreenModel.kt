/*
 * Gson-mapped splashscreen with a type, a timing context and optional custom attributes.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class SplashscreenModel {
    /**
     * If the JSON lacks "type", reading this throws UninitializedPropertyAccessException.
     */
    @SerializedName("type")
    lateinit var type: String

    @SerializedName("context")
    lateinit var context: SplashscreenContext

    @SerializedName("customs")
    var attributes: Map<String, Any>? = null
}
