package app.mapper

import android.content.ContentResolver
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

/**
 * Converts [Uri]s with a 'android.resource' scheme and id name format (e.g., 'android.resource://com.example.app/drawable/ic_launcher') to their corresponding id based format.
 */
class AndroidResourceUriMapper : Mapper<Uri, Uri> {
    override fun map(data: Uri, options: Options): Uri? {
        // Other schemes are not handled, so the result is null.
        if (data.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return null
        // Expects a package name as authority and a type and a name as path segments.
        if (data.authority.isNullOrBlank() || data.pathSegments.size != 2) return null

        // This Uri is likely using the id name format.
        val authority = data.authority.orEmpty()
        val resourceId = authority.getIdentifier(data, options.context.packageManager)

        return when (resourceId) {
            // getIdentifier returns 0 when nothing matches, so an unknown name throws instead of
            // returning null.
            0 -> error("Invalid android.resource URI: $data")
            // Normalize the Uri to the id based format.
            else -> "android.resource://$authority/$resourceId".toUri()
        }
    }

    private fun String.getIdentifier(data: Uri, packageManager: PackageManager): Int {
        // Throws NameNotFoundException if the authority names a package that is not installed.
        val resources = packageManager.getResourcesForApplication(this)
        val type = data.pathSegments[0]
        val name = data.pathSegments[1]
        // Example: path drawable/ic_launcher gives type drawable and name ic_launcher.
        return resources.getIdentifier(name, type, this)
    }

}
