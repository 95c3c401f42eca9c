/*
 * Stores the loaded short-wave composition and retries the scale computation; a null result
 * throws.
 */
package app.wave

class HalfWaveLoadListener(val owner: WaveHelper) : com.airbnb.lottie.LottieListener<com.airbnb.lottie.LottieComposition> {
    override fun onResult(result: com.airbnb.lottie.LottieComposition?) {
        owner.halfWaveComposition = result!!
        owner.updateScales()
    }
}
