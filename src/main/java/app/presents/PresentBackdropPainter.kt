/*
 * Holds a fill paint in the orange_50_percent colour, a 5 dp radius and an optional cached bitmap
 * for a present's backdrop; the class has no drawing method of its own.
 */
package app.presents

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import androidx.compose.runtime.internal.StabilityInferred
import com.obnenor.numberama.R
import app.util.ui.dpToPxInt
import app.util.ui.getColorCompat

@StabilityInferred(parameters = 0)
class PresentBackdropPainter(val context: Context) {

    val fillPaint = Paint().apply {
        color = context.getColorCompat(R.color.orange_50_percent)
        style = Paint.Style.FILL
    }

    val radius = dpToPxInt(5)
    var cachedBitmap: Bitmap? = null
}
