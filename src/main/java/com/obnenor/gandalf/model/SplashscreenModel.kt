/*
 * Gson-mapped splash screen entry pairing a type with its timing context; both are lateinit and
 * throw if read while unset.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

internal class SplashscreenModel {

    @SerializedName("type")
    lateinit var type: String

    @SerializedName("context")
    lateinit var context: SplashscreenContext
}
