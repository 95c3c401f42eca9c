package app.notifications

import android.content.Context

/**
 * Container for context
 */
abstract class ContextHolder(val context: Context)
