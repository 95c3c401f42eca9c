package app.overlay

import w.o_2

/**
 * A null result throws NullPointerException at the !! rather than reaching the listener.
 */
class ResultListenerAdapter(val listener: (w.e) -> Unit) : o_2<w.e> {
    override fun onResult(composition: w.e?) {
        listener(composition!!)
    }
}
