/*
 * Receives an AppAdInfo for each ad impression reported to it.
 */
package com.obnenor.advertizer.ads

import com.obnenor.advertizer.common.AppAdInfo

interface ImpressionListener {
    fun onImpression(appAdInfo: AppAdInfo)
}
