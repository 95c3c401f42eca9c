/*
 * Declares the splash and attention-popup signals that a campaign view model exposes to the UI.
 */
package com.obnenor.numberama.activity.campaigns

import androidx.lifecycle.LiveData
import com.obnenor.numberama.base.vm.SingleLiveEvent

interface CampaignLifecycleListener {
	val showSplashWithMinTime: SingleLiveEvent<Long>
	val hideSplash: SingleLiveEvent<Unit>
	val showLoadingInterPopup: LiveData<Boolean>
}
