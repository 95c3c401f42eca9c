/*
 * A single process-wide holder of a loaded flag and a mutable set of seen keys.
 */
package app.config

object SessionCache {
    var loaded: Boolean = false
    var seenKeys: HashSet<String> = HashSet()
}
