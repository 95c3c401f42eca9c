/*
 * A promo destination for an app package, holding its mediation model and promo URL.
 */
package com.obnenor.gandalf.model

import com.talvotix.sdk.model.config.MediationModel

internal data class PromoApp(val packageName: String, val mediation: MediationModel, val promoUrl: String) : PromoDestination()
