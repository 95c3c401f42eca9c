package app.campaign2

import app.auth.ApiProvider
import app.auth.AuthManager
import app.session.SessionTracker
import com.talvotix.sdk.core.GeneralStorage
import com.talvotix.sdk.model.CampaignsContext
import com.talvotix.sdk.model.config.MediaSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class ContextManager(
    val components: ApiProvider,
    val authRepository: AuthManager,
    generalStorage: GeneralStorage,
    sessionCounter: SessionTracker,
    val config: UserConfig
) {
    
    /**
     * ContextSuccessCallback pushes each successfully fetched context here.
     */
    val contextSubject = PublishSubject.create<CampaignsContext>()

    /** The fetched contexts, as the client reads them. */
    val contextObservable: Observable<CampaignsContext> get() = contextSubject
    var mediaSource: MediaSource

    /**
     * Volatile so a write from one thread is seen by reads on any other thread.
     */
    @Volatile
    var state = FetchState.IDLE

    enum class FetchState { IDLE, LOADING }

    init {
        val preferences = generalStorage.preferences
        // Each part is null when its key was never saved.
        this.mediaSource = MediaSource(
            preferences.getString("source_network_name", null),
            preferences.getString("source_campaign_name", null),
            preferences.getString("source_ad_group", null)
        )
        
        // On the first session the list of used default campaigns starts empty
        val sessionCount = sessionCounter.counter.count()
        if (sessionCount == 0) {
            // This writes to config.storage, not generalStorage, because AuthTokenCallback reads
            // the set from config.storage.
            val editor = config.storage.preferences.edit()
            editor.putStringSet("used_default_campaigns", setOf<String>())
            editor.apply()
        }
    }

    /**
     * Asks the server for a fresh context: a token first, then getContext (AuthTokenCallback). A
     * fetch under way is not started again; its callbacks set the state back to IDLE.
     */
    fun fetchCampaignContext() {
        if (state == FetchState.LOADING) return
        state = FetchState.LOADING
        authRepository.getToken(AuthTokenCallback(this))
    }
}
