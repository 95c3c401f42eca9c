/*
 * A campaign holding a splash screen; note Campaign takes info before type.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.Splashscreen

internal class InterstitialCampaign(
    type: CampaignType,
    info: CampaignInfo,
    val splash: Splashscreen
) : Campaign(info, type)
