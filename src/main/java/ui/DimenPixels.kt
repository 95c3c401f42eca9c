package ui

import android.content.Context
import androidx.annotation.DimenRes

/** The size of a dimension resource in whole pixels. */
fun getDimenPixels(@DimenRes dimenRes: Int, context: Context): Int = context.resources.getDimensionPixelSize(dimenRes)
