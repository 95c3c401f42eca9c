/*
 * Glide target that forwards each loaded bitmap to a PopupImageCallback. onLoadCleared does
 * nothing because this class keeps no reference to the bitmap.
 */
package app.popup

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class PortraitImageTarget(
    private val onBitmapReady: PopupImageCallback,
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(bm: Bitmap, animation: Transition<in Bitmap>?) {
        onBitmapReady(bm)
    }

    override fun onLoadCleared(drawable: Drawable?) {
    }
}
