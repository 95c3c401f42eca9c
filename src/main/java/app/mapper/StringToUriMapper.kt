package app.mapper

import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

/**
 * Converts a [String] to a [Uri].
 */
class StringToUriMapper : Mapper<String, Uri> {
    /**
     * Never null: Uri.parse accepts any string, even a malformed one.
     */
    override fun map(data: String, options: Options) = data.toUri()
}
