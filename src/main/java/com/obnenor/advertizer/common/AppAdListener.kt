/*
 * Callbacks for each ad lifecycle event: load or load failure, display or display failure, hide
 * and click.
 */
package com.obnenor.advertizer.common

interface AppAdListener {
    fun onAdLoaded(info: AppAdInfo)
    fun onAdLoadFailed(adUnitId: String, error: AdsError)
    fun onAdDisplayed(info: AppAdInfo)
    fun onAdDisplayFailed(info: AppAdInfo, error: AdsError)
    fun onAdHidden(info: AppAdInfo)
    fun onAdClicked(info: AppAdInfo)
}
