package app.sound

import android.app.Application
import app.settings.AppInfoRepository
import app.support.ActivityTracker
import com.obnenor.numberama.company_promo.BooleanStateHolder
import com.google.android.exoplayer2.C_2

class BackgroundMusic(
    val application: Application,
    private val settings: AppInfoRepository,
    private val activityState: ActivityTracker,
    private val companyPromoState: BooleanStateHolder,
) {
    var player: C_2? = null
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
