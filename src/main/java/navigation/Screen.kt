/*
 * Navigation destination that supplies a String key through getKey.
 */
package navigation

interface Screen {
    fun getKey(): String
}
