/*
 * Builds a Graph API POST request to me/staging_resources that uploads a local image. A file Uri
 * is opened as a file descriptor, while a content Uri is used directly. Either way the resource is
 * wrapped with its MIME type and sent under the "file" key, and the callback is passed through.
 */
package app.facebook.staging

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import app.graph.RequestMethod
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.internal.N_2
import java.io.File
import java.io.FileNotFoundException

object ImageStaging {
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun createStagingRequest(
        accessToken: AccessToken?,
        uri: Uri,
        callback: N_2?
    ): GraphRequest {
        val path = uri.path
        // A file Uri whose path is null skips this branch and reaches the exception below.
        if ("file".equals(uri.scheme, ignoreCase = true) && path != null) {
            // 268435456 opens the file read-only
            val parcelFileDescriptor =
                ParcelFileDescriptor.open(File(path), 268435456)
            val resource = GraphRequest.ParcelableResourceWithMimeType(parcelFileDescriptor)
            val bundle = Bundle(1)
            bundle.putParcelable("file", resource)
            val req = GraphRequest(
                accessToken,
                "me/staging_resources",
                bundle,
                RequestMethod.POST,
                callback
            )
            return req
        }
        // A content Uri needs no opening here, because the resource is built from the Uri itself.
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            val resource =
                GraphRequest.ParcelableResourceWithMimeType(uri)
            val bundle = Bundle(1)
            bundle.putParcelable("file", resource)
            val req = GraphRequest(
                accessToken,
                "me/staging_resources",
                bundle,
                RequestMethod.POST,
                callback
            )
            return req
        }
        // Any other scheme, such as http, or a Uri with no scheme ends here.
        throw FacebookException("The image Uri must be either a file:// or content:// Uri")
    }
}
