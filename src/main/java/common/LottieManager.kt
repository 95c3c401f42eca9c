package common

import com.airbnb.lottie.LottieAnimationView
import javax.inject.Inject
import timber.log.Timber

/**
 * Readies a screen's Lottie view before an animation is set on it: a composition that fails to
 * load is logged instead of crashing the screen.
 */
class LottieManager @Inject constructor() {

    fun prepare(viewProvider: () -> LottieAnimationView) {
        viewProvider().setFailureListener { Timber.w(it, "Lottie composition failed") }
    }
}
