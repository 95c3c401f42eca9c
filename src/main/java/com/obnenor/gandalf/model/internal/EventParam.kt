/*
 * A single event condition. Gson fills it from the JSON keys type, name, operation and value, and
 * value stays untyped.
 */
package com.obnenor.gandalf.model.internal

import com.google.gson.annotations.SerializedName

class EventParam {

    @SerializedName("type")
    lateinit var type: String

    @SerializedName("name")
    lateinit var name: String

    @SerializedName("operation")
    lateinit var operation: String

    @SerializedName("value")
    var value: Any? = null

}
