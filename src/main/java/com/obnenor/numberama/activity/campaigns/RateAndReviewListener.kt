/*
 * Exposes rewardGivenEvent, a single-use AppEvent stream, to observers.
 */
package com.obnenor.numberama.activity.campaigns

import com.obnenor.numberama.base.vm.SingleLiveEvent
import app.inapp.AppEvent

interface RateAndReviewListener {
	val rewardGivenEvent: SingleLiveEvent<AppEvent>
}
