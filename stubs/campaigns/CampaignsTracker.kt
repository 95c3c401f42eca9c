// Stand-in for the campaign server's client (the SDK's context loader), which is not available
// here: no server answers, so no campaigns context ever arrives and the campaign engine works from
// the bundled default context and the last saved one.
package campaigns

import com.talvotix.sdk.model.CampaignsContext
import com.talvotix.sdk.model.config.MediaSource
import io.reactivex.rxjava3.core.Observable

/** Takes the API provider, auth manager, storage, session tracker and user config it would send with. */
class CampaignsTracker(
    apiProvider: Any,
    authManager: Any,
    storage: Any,
    sessionTracker: Any,
    userConfig: Any
) {
    /** The attribution the next request would name. */
    var mediaSource: MediaSource? = null

    /** The server's campaigns contexts; never emits. */
    val contextObservable: Observable<CampaignsContext> = Observable.never()

    /** Asks the server for a fresh context; nothing answers. */
    fun fetchCampaignContext() {}
}
