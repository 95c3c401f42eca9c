/*
 * Wraps a Kotlin lambda as a LottieListener; a null composition makes the !! throw
 * NullPointerException before the lambda runs.
 */
package app.overlay

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener

class ResultListenerAdapter(val listener: (LottieComposition) -> Unit) : LottieListener<LottieComposition> {
    override fun onResult(composition: LottieComposition?) {
        listener(composition!!)
    }
}
