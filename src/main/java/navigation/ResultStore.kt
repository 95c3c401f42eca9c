/*
 * Holds results in a LinkedHashMap keyed by any object; insertion order is kept and values may be
 * null.
 */
package navigation

class ResultStore {
    val results = LinkedHashMap<Any, Any?>()
}
