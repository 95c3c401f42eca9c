/*
 * Starts the first badge at once when a composition finishes loading, but only if the controller
 * has no badge selected (index -1).
 */
package app.badge

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener

class AutoStartTask(private val badgeManager: BadgeAnimationController): LottieOnCompositionLoadedListener {
    override fun onCompositionLoaded(composition: LottieComposition) {
        if (badgeManager.currentIndex == -1) {
            badgeManager.showNextBadge(true)
        }
    }
}
