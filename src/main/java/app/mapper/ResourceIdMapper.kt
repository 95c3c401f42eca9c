/*
 * Turns a resource id into an android.resource URI under the app's own package, or returns null if
 * no such resource exists.
 */
package app.mapper

import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

/**
 * Converts a resource id to a [Uri].
 */
class ResourceIdMapper : Mapper<Int, Uri> {
    override fun map(data: Int, options: Options): Uri? {
        val context = options.context
        try {
            // Looking up the entry name checks that the id exists; a missing resource throws
            // NotFoundException, which is caught below.
            context.resources.getResourceEntryName(data) ?: return null
        } catch (e: Resources.NotFoundException) {
            return null
        }
        return "android.resource://${context.packageName}/$data".toUri()
    }
}
