/*
 * When Lottie reports a load failure, reads a fallback image from the app assets under the gandalf
 * folder and shows it in the badge's animation view. A missing or unreadable file is logged only
 * when the SDK log flag is on, and the view is then left unchanged.
 */
package app.badge

import android.graphics.drawable.Drawable
import android.util.Log
import com.obnenor.numberama.game.ui.views.badge.LtoBadgeView
import sdk.data.TalvotixLog
import com.airbnb.lottie.LottieListener

class AssetImageCallback(
    private val badgeView: LtoBadgeView,
    private val fileName: String
) : LottieListener<Throwable> {

    override fun onResult(result: Throwable?) {
        val path = "gandalf/$fileName"
        val finalDrawable: Drawable? = try {
            val inputStream = badgeView.context.assets.open(path)
            inputStream.use {
                Drawable.createFromStream(it, null)
            }
        } catch (e: Exception) {
            val message = "Can't find placeholder image file: $path"
            if (TalvotixLog.isEnabled) {
                Log.e("[Talvotix]", message, e)
            }
            null
        }

        finalDrawable?.let {
            badgeView.animationView.setImageDrawable(it)
        }
    }
}
