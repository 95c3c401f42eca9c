package app.mapper

import android.content.ContentResolver
import android.net.Uri
import coil.util.f_2
import java.io.File
import coil.request.Options

/** Converts a [Uri] with a file path that refers to a local file to a [File] directly. */
class UriToFileMapper : Mapper<Uri, File> {
    override fun map(data: Uri, options: Options): File? {
        // Scheme-less Uris count as file paths; other schemes, or Uris f_2.d accepts, give null.
        return if (f_2.d(data) || data.scheme != null && data.scheme != ContentResolver.SCHEME_FILE) {
            null
        } else if (data.path.orEmpty().let { it.isBlank() || it[0] != '/' } || data.pathSegments.isEmpty()) {
            // Blank or relative paths, or paths without segments, also give null.
            null
        } else {
            // Drop the scheme so that only the path part is used for the file.
            val uri = if (data.scheme != null) data.buildUpon().scheme(null).build() else data
            File(uri.toString())
        }
    }
}
