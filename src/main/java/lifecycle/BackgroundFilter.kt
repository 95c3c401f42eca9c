package lifecycle

import io.reactivex.rxjava3.functions.Predicate

/** Passes the background events (false) of the app's foreground-state stream. */
object BackgroundFilter : Predicate<Boolean> {
    override fun test(isForeground: Boolean): Boolean = !isForeground
}
