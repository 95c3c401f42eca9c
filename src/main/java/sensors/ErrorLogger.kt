package sensors

import logging.Logger2

/**
 * The error stops here after going to Logger2.error; nothing rethrows it.
 */
val ErrorLogger: (Throwable) -> Unit = { error ->
    Logger2.error(error)
}
