/*
 * Wraps all text set on the view in one OutlinedTextSpan built from the outline colour and size
 * read from XML attributes, both 0 by default. The parent constructor sets text before those
 * attributes are read, so init sets the text once more to rebuild the span with the read values.
 * Shadow attributes are also read into fields.
 */
package com.obnenor.numberama.base.views

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.text.OutlinedTextSpan
import com.obnenor.numberama.R

class OutlinedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var outlineSize: Int = DEFAULT_OUTLINE_SIZE
    private var outlineColor: Int = DEFAULT_OUTLINE_COLOR

    private var textShadowDx: Float = 0f
    private var textShadowDy: Float = 0f
    private var textShadowColor: Int = 0
    private var textShadowRadius: Float = 0f

    init {
        setAttributes(attrs)
        // The parent constructor set the layout's text before the outline was read: span it again.
        text = SpannableString(text).apply { getSpans(0, length, OutlinedTextSpan::class.java).forEach { removeSpan(it) } }
    }

    private fun setAttributes(attrs: AttributeSet?) {
        // Without attributes, the outline keeps size 0 and colour 0.
        if (attrs == null) return

        val a = context.obtainStyledAttributes(attrs, R.styleable.OutlinedTextView)

        try {
            if (a.hasValue(R.styleable.OutlinedTextView_outline_size)) {
                // The dimension is resolved to pixels and truncated to a whole number; for
                // example, 2.7 becomes 2.
                outlineSize = a.getDimension(R.styleable.OutlinedTextView_outline_size, 0f).toInt()
            }
            if (a.hasValue(R.styleable.OutlinedTextView_outline_color)) {
                outlineColor = a.getColor(R.styleable.OutlinedTextView_outline_color, 0)
            }
            // All four shadow values are read together once any one of them is present, and any
            // value not given falls back to 0.
            if (a.hasValue(R.styleable.OutlinedTextView_shadow_radius)
              || a.hasValue(R.styleable.OutlinedTextView_shadow_dx)
              || a.hasValue(R.styleable.OutlinedTextView_shadow_dy)
              || a.hasValue(R.styleable.OutlinedTextView_shadow_color)
            ) {
                textShadowRadius = a.getFloat(R.styleable.OutlinedTextView_shadow_radius, 0f)
                textShadowDx = a.getFloat(R.styleable.OutlinedTextView_shadow_dx, 0f)
                textShadowDy = a.getFloat(R.styleable.OutlinedTextView_shadow_dy, 0f)
                textShadowColor = a.getColor(R.styleable.OutlinedTextView_shadow_color, 0)
            }
        } finally {
            a.recycle()
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // A new span is made on every call, so each text change uses the current outline values.
        // Null text passes through without a span.
        val outlineStroke = OutlinedTextSpan(outlineColor, outlineSize.toFloat())
        if (text == null) {
            super.setText(text, type)
        } else {
            val spannableString = SpannableString(text)
            // The span covers the whole text, from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE keeps
            // it from growing over text inserted at either end.
            spannableString.setSpan(
              outlineStroke,
              0,
              text.length,
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            super.setText(spannableString, type)
        }
    }

    companion object {
        private const val DEFAULT_OUTLINE_SIZE = 0
        private const val DEFAULT_OUTLINE_COLOR = 0
    }
}
