/*
 * Wraps a nullable Android Context in an immutable holder.
 */
package consent.storage

import android.content.Context

class ContextHolder(context: Context?) {
    val context: Context? = context
}
