/*
 * Resolves string resource ids through the application, so callers get strings without holding a
 * Context.
 */
package app.resources

import android.app.Application
import javax.inject.Inject

class AndroidStringProvider @Inject constructor(
    private val application: Application
) : ResourceProvider {

    override fun getString(resId: Int): String {
        return application.getString(resId)
    }
}
