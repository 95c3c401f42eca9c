/*
 * Request envelope for a JSON-RPC call: an id, a method name, optional params of any type, and a
 * version that defaults to "2.0".
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

class JSONRPCPayload(
    @SerializedName("id")
    val id: String,
    @SerializedName("method")
    val method: String,
    @SerializedName("params")
    val params: Any? = null,
    @SerializedName("jsonrpc")
    val version: String = "2.0"
)
