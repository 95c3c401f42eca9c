/*
 * Receives an AppAdInfo whenever ad revenue is reported as paid.
 */
package com.obnenor.advertizer.ads

import com.obnenor.advertizer.common.AppAdInfo

interface RevenueListener {
    fun onRevenuePaid(appAdInfo: AppAdInfo)
}
