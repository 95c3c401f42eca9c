package app.presents

import w.LottieComposition
import w.LottieListener

/**
 * Lets a plain lambda be passed where a LottieListener is expected, forwarding each result
 * unchanged.
 */
class ResultListenerAdapter(private val listener: (LottieComposition) -> Unit) : LottieListener<LottieComposition> {
    override fun onResult(result: LottieComposition) = listener(result)
}
