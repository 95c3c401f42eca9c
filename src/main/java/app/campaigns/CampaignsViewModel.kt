/*
 * Holds a campaigns screen's state: an optional load subscription, a live list of LtoInfo items
 * and a one-shot feedback event, alongside injected finder and connectivity dependencies.
 */
package app.campaigns

import io.reactivex.rxjava3.disposables.Disposable
import app.campaign.CampaignFinder
import app.retry.ConnectivityManager2
import androidx.lifecycle.MutableLiveData
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.talvotix.sdk.model.LtoInfo
import javax.inject.Inject

class CampaignsViewModel @Inject internal constructor(
    private val campaignsRepository: CampaignFinder,
    private val connectivityManager: ConnectivityManager2
) {
    /**
     * Null until a caller stores the subscription of a load.
     */
    var loadJob: Disposable? = null
    val ltoInfoLiveData = MutableLiveData<List<LtoInfo>>()

    val feedbackEvent = SingleLiveEvent<Unit>()
}
