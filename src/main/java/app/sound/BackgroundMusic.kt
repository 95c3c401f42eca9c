/*
 * Plays a looping theme track while the app's conditions allow it, combining four Boolean streams
 * into one BgSoundConditions value on the main thread. Each change is handed to a new
 * BgMusicStateListener, which keeps the playback state in this object's player and isPlaying
 * fields.
 */
package app.sound

import android.app.Application
import app.store.AppInfoRepository
import app.support.ActivityTracker
import com.obnenor.numberama.company_promo.BooleanStateHolder
import com.google.android.exoplayer2.ExoPlayer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import prefs.observe

class BackgroundMusic(
    val application: Application,
    private val settings: AppInfoRepository,
    private val activityState: ActivityTracker,
    private val companyPromoState: BooleanStateHolder,
) {
    /**
     * Created lazily on the first play and set back to null whenever playback is stopped and
     * released.
     */
    var player: ExoPlayer? = null
    /**
     * Records whether playback was last requested, so repeated play or pause decisions are not
     * applied twice.
     */
    var isPlaying = false

    /**
     * Plays, pauses or stops the theme whenever the music setting, the activities' state or the
     * company promo changes (for the app's lifetime).
     */
    fun observe() {
        // combineLatest emits nothing until all four sources have emitted at least once, then
        // emits again on every later change.
        Observable.combineLatest(
            settings.isMusicEnabledPref().observe(),
            activityState.resumedState,
            activityState.createdState,
            companyPromoState.state,
            BgSoundConditionsCombiner<Boolean, Boolean, Boolean, Boolean, BgSoundConditions>()
        )
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { BgMusicStateListener(this)(it) }
    }

    /**
     * The music plays only when the first, third and fourth flags are all true and the activity is
     * resumed.
     */
    data class BgSoundConditions(
        val isMusicEnabled: Boolean,
        val isActivityResumed: Boolean,
        val hasCreatedActivities: Boolean,
        val isCompanyPromoCompleted: Boolean
    )
}
