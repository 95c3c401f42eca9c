/*
 * Stores the loaded long-wave composition and retries the scale computation; a null result throws.
 */
package app.wave

class FullWaveLoadListener(val owner: WaveHelper) : com.airbnb.lottie.LottieListener<com.airbnb.lottie.LottieComposition> {
    override fun onResult(result: com.airbnb.lottie.LottieComposition?) {
        owner.fullWaveComposition = result!!
        owner.updateScales()
    }
}
