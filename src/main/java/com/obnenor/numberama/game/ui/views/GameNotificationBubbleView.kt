/*
 * Speech-bubble view that shows a single line of notification text. The binding is created right
 * away when the layout editor shows the view, and at runtime it is created on first access. init
 * inflates the bubble layout into this view, so it must run before setText, which writes through
 * that binding.
 */
package com.obnenor.numberama.game.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import bindingcallbacks.BindingProviders
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.obnenor.numberama.R
import com.obnenor.numberama.databinding.ViewGameNotificationBubbleBinding
import android.view.View

class GameNotificationBubbleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Bound right away in the layout editor, lazily at runtime
    private val binding: ViewGameNotificationBubbleBinding by if (isInEditMode) {
        EagerViewBindingProperty<GameNotificationBubbleView, ViewGameNotificationBubbleBinding>(
            ViewGameNotificationBubbleBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.view_game_notification_bubble, this)
            )
        )
    } else {
        LazyViewBindingProperty<GameNotificationBubbleView, ViewGameNotificationBubbleBinding>(BindingProviders) { viewGroup: ViewGroup ->
            ViewGameNotificationBubbleBinding.bind(viewGroup)
        }
    }

    fun init() {
        LayoutInflater.from(context).inflate(R.layout.view_game_notification_bubble, this)

        // In a left-to-right layout, a horizontal bias of 0 pins the text to the left edge of its
        // constraints. Right-to-left layouts keep the bias set in the XML.
        if (context.resources.configuration.layoutDirection != View.LAYOUT_DIRECTION_RTL) {
            val notificationText = binding.notificationText
            val layoutParams = notificationText.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.horizontalBias = 0f
            // Assigning the params back makes the view request a new layout, so the bias change
            // takes effect.
            notificationText.layoutParams = layoutParams
        }
    }

    fun setText(text: String) {
        binding.notificationText.text = text
    }

    fun setText(@StringRes textStringResId: Int) {
        // Resolves the resource in the view's own context and delegates to the String overload.
        setText(context.getString(textStringResId))
    }
}
