/*
 * Rotates animation among badge views kept in a sparse array keyed by position. showNextBadge
 * picks the first ready badge whose key is at or above currentIndex, or else the first ready badge
 * of all. It then resumes that badge now or plays it after a delay, and cancels the other badges'
 * animations. The end listener and tasks in this package advance currentIndex and call back in.
 */
package app.badge

import androidx.core.util.keyIterator
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.game.ui.views.badge.LtoBadgeView
import logging.Logger2
import remoteconfig.FeaturesRepository
import com.airbnb.lottie.LottieDrawable
import javax.inject.Inject

class BadgeAnimationController @Inject constructor(val config: FeaturesRepository) {

    val badges = SparseArray<LtoBadgeView>()
    var currentIndex = 0
    val handler = Handler(Looper.getMainLooper())

    fun showNextBadge(playNow: Boolean) {
        // Drops delayed plays posted earlier here or by the end listener, so only the newest
        // schedule remains.
        handler.removeCallbacksAndMessages(null)

        //Ignore if there is no any badge
        if (badges.size() == 0) return

        //Try to find the next ready badge starting from the last played index
        var index: Int? = null
        // Keys iterate in ascending order, so with keys 0, 2, 5 and currentIndex 3 this picks 5 if
        // it is ready.
        for(key in badges.keyIterator()){
            if (key >= currentIndex && isAnimationReady(badges[key].animationView)) {
                index = key
                break
            }
        }

        //Find any
        if (index == null) {
            // With no ready badge, -1 is stored, badges[-1] is null and nothing plays.
            index = -1
            for(key in badges.keyIterator()){
                if (isAnimationReady(badges[key].animationView)) {
                    index = key
                    break
                }
            }
        }

        //store best index
        currentIndex = index ?: -1

        //Start animation
        val bestView = badges[currentIndex]
        // A badge that is already running is not restarted; the cancel loop below still runs.
        val animating = bestView?.animationView?.isAnimating ?: false
        if (bestView != null && !animating) {
            if (playNow) {
                Logger2.log("play $currentIndex")
                bestView.animationView.resumeAnimation()
            } else {
                // A configured interval of zero or less falls back to 7000 ms.
                val delay = if (config.ltoBadgeAnimationInterval > 0) {
                    config.ltoBadgeAnimationInterval
                } else {
                    7000L
                }
                handler.postDelayed({
                    Logger2.log("play $currentIndex")
                    bestView.animationView.playAnimation()
                }, delay)
            }
        }

        //Stop animation for other views with different indexes
        for (i in 0 until badges.size()) {
            val key = badges.keyAt(i)
            val badge = badges.valueAt(i)
            if (key != currentIndex && badge.animationView.isAnimating) {
                badge.animationView.cancelAnimation()
            }
        }
    }

    companion object {

        /**
         * Ready means visible, with a loaded composition, and a drawable that is a LottieDrawable whose
         * composition is set.
         */
        private fun isAnimationReady(view: LottieAnimationView): Boolean=
            view.visibility == View.VISIBLE &&
            view.composition != null &&
            (view.drawable as? LottieDrawable)?.composition != null
    }
}
