package com.talvotix.sdk.network.model

import t7.c

/**
 * The id is never null, so every payload has an id. version defaults to the JSON-RPC 2.0 version
 * string.
 */
internal class JSONRPCPayload(
    @c("id")
    val id: String,
    @c("method")
    val method: String,
    @c("params")
    val params: Any? = null,
    @c("jsonrpc")
    val version: String = "2.0"
)
