/*
 * Selects map entries whose key begins with save_time, as used by findLatestKey.
 */
package app.sync

object SaveTimeKeyFilter : (Map.Entry<String, Any?>) -> Boolean {
    override fun invoke(entry: Map.Entry<String, Any?>): Boolean {
        return entry.key.startsWith("save_time")
    }
}
