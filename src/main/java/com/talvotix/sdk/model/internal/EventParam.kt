/*
 * One event filter condition deserialized by Gson: parameter name, value type, operation and
 * operand, plus optional from and to bounds for the step test. Reading a lateinit field that the
 * JSON left unset throws UninitializedPropertyAccessException.
 */
package com.talvotix.sdk.model.internal

import com.google.gson.annotations.SerializedName

class EventParam {

    @SerializedName("name")
    lateinit var name: String

    @SerializedName("type")
    lateinit var type: String

    @SerializedName("operation")
    lateinit var operation: String

    @SerializedName("value")
    var value: Any? = null

    @SerializedName("from")
    var valueFrom: Int? = null

    @SerializedName("to")
    var valueTo: Int? = null

}
