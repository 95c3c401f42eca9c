package app.util.ui

import android.graphics.RectF
import android.view.View

/** The view's rectangle on screen (its location on screen and its size). */
fun View.getScreenRect(): RectF = RectF(screenRect)
