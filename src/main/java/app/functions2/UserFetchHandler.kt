/*
 * Logs a failed user fetch and yields Unit in its place.
 */
package app.functions2

class UserFetchHandler : io.reactivex.rxjava3.functions.Function<Throwable, Unit> {
    override fun apply(th: Throwable) {
        logging.Logger.d(th, "error fetching user")
    }
}
