/*
 * Shows a menu entry as a FrameLayout whose title text, image and title shadow are pushed into
 * child views looked up by id. Each setter stores the value before the lookup, and a missing child
 * is skipped, so a value set before the children exist is kept but not shown.
 */
package com.obnenor.numberama.menu.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.obnenor.numberama.R

class MenuGameButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var buttonTitle: CharSequence = ""
        set(value) {
            field = value

            findViewById<TextView>(R.id.menuGameButtonTitle)?.apply {
                text = value
            }
        }

    @DrawableRes
    var imageDrawableRes: Int? = null
        set(value) {
            field = value

            value?.let {
                findViewById<ImageView>(R.id.menuGameButtonImage)?.apply {
                    setImageResource(it)
                }
            }
        }

    @ColorInt
    var textShadowColor: Int? = null
        set(value) {
            field = value

            // Null leaves any earlier shadow in place.
            value?.let {
                findViewById<TextView>(R.id.menuGameButtonTitle)?.apply {
                    setShadowLayer(0.5f, 0f, 0.5f, it)
                }
            }
        }

}
