/*
 * Image-fetch contract: a factory may build a job for a state key and Coil options or return null,
 * and fetch suspends and may return null.
 */
package app.imageload

import app.state2.StateKey
import coil.request.Options

interface Fetcher {
    interface Factory {
        fun create(
            stateKey: StateKey,
            options: Options
        ): FetchJob?

    }

    suspend fun fetch(): DrawableResult?
}
