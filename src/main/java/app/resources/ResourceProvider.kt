/*
 * Lookup of string resources by id, with no direct Android dependency for callers.
 */
package app.resources

import androidx.annotation.StringRes

interface ResourceProvider {
    fun getString(@StringRes resId: Int): String
}
