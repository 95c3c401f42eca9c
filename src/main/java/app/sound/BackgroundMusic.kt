package app.sound

import android.app.Application
import app.store.AppInfoRepository
import app.support.ActivityTracker
import com.obnenor.numberama.company_promo.BooleanStateHolder
import com.google.android.exoplayer2.ExoPlayer

class BackgroundMusic(
    val application: Application,
    private val settings: AppInfoRepository,
    private val activityState: ActivityTracker,
    private val companyPromoState: BooleanStateHolder,
) {
    var player: ExoPlayer? = null
    var isPlaying = false

    /**
     * Inputs for BgMusicStateListener, which plays only when music is enabled, activities exist
     * and the promo is completed, and keeps playing only while resumed.
     */
    data class BgSoundConditions(
        val isMusicEnabled: Boolean,
        val isActivityResumed: Boolean,
        val hasCreatedActivities: Boolean,
        val isCompanyPromoCompleted: Boolean
    )
}
