/*
 * True only when the response's error code is 3; a null error gives false.
 */
package com.obnenor.gandalf.network.model

val ErrorResponse.invalidTokenError: Boolean
    get() = error?.code == 3
