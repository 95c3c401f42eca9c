/*
 * Adapts a plain Kotlin function to Lottie's LottieListener, so a loaded composition is passed
 * straight to it.
 */
package app.presents

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener

class ResultListenerAdapter(private val listener: (LottieComposition) -> Unit) : LottieListener<LottieComposition> {
    override fun onResult(result: LottieComposition) = listener(result)
}
