package sensors

import lg.a_2

/**
 * The error stops here after going to a_2.a.j; nothing rethrows it.
 */
val ErrorLogger: (Throwable) -> Unit = { error ->
    a_2.a.j(error)
}
