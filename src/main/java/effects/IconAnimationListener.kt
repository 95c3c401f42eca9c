package effects

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView

/**
 * Plays the icon's Lottie animation once the icon has scaled up.
 */
class IconAnimationListener(private val icon: LottieAnimationView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        icon.playAnimation()
    }
}
