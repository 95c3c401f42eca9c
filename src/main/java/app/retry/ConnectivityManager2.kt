package app.retry

import android.content.Context

/**
 * Holds only the context and declares no members.
 */
internal class ConnectivityManager2(private val context: Context) {

}
