/*
 * Supplies a listener with no overrides as DEFAULT, plus one shared TypedDispatcher constant.
 */
package app.imageloader

import app.compat.TypedDispatcher
import coil.request.ImageRequest

interface ComponentDefaults : ImageRequest.Listener {

    companion object {
        val DEFAULT = object : ComponentDefaults {}
    }

    interface Constants {

        companion object {
            val DEFAULT_SIZE = TypedDispatcher(8)
        }
    }
}
