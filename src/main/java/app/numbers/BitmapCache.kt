/*
 * Holds one square bitmap for each digit 1 to 9, scaled to the most recently requested side
 * length. setCacheLarge decodes and rescales all nine drawables only when the requested size
 * differs from the stored one, so repeated calls at the same size do nothing. Because size starts
 * at 0, a request for 0 before any other size leaves the map empty.
 */
package app.numbers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.obnenor.numberama.R

class BitmapCache {
    var size = 0
    val bitmaps = HashMap<Int, Bitmap>()

    fun setCacheLarge(context: Context, sizeNew: Int) {
        if (sizeNew != size) {
            size = sizeNew
            for (index in 1..9) {
                val drawableId = when (index) {
                    1 -> R.drawable.numberzilla_hc_1
                    2 -> R.drawable.numberzilla_hc_2
                    3 -> R.drawable.numberzilla_hc_3
                    4 -> R.drawable.numberzilla_hc_4
                    5 -> R.drawable.numberzilla_hc_5
                    6 -> R.drawable.numberzilla_hc_6
                    7 -> R.drawable.numberzilla_hc_7
                    8 -> R.drawable.numberzilla_hc_8
                    9 -> R.drawable.numberzilla_hc_9
                    else -> throw IllegalArgumentException("number must be between 1 and 9")
                }
                val bitmap = BitmapFactory.decodeResource(context.resources, drawableId)
                // The decoded full-size bitmap is not stored; each digit's entry is replaced with
                // the newly scaled copy.
                bitmaps[index] = Bitmap.createScaledBitmap(bitmap, sizeNew, sizeNew, true)
            }
        }
    }
}
