/*
 * Flags an ErrorResponse by error code 10, 5 or 3, and each flag is false when the error or its
 * code is null.
 */
@file:JvmName("ErrorResponseKt")

package com.talvotix.sdk.network.model

internal val ErrorResponse.appSupportError get() = error?.code == 10

internal val ErrorResponse.revokedTokenError get() = error?.code == 5

internal val ErrorResponse.expiredTokenError get() = error?.code == 3
