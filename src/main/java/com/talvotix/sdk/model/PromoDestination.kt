/*
 * Sealed base for promo targets, extended by PromoApp and PromoLink.
 */
package com.talvotix.sdk.model

sealed class PromoDestination
