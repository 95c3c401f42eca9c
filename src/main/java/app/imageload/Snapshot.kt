/*
 * Base for closeable snapshots that expose a buffered source and optional metadata.
 */
package app.imageload

import okio.BufferedSource
import java.io.Closeable

internal abstract class Snapshot : Closeable {

    abstract val metadata: Metadata?

    abstract val source: BufferedSource

    internal abstract class Metadata
}
