/*
 * Exposes success, which is true only when result equals exactly OK; null or any other text gives
 * false.
 */
@file:JvmName("VerifyPurchaseResponseKt")

package com.talvotix.sdk.network.model

val VerifyPurchaseResponse.success: Boolean
    get() = result == "OK"
