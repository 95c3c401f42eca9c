package com.obnenor.numberama.wordle.win.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import com.obnenor.numberama.view.reward.toolIconRes

/**
 * One booster of a reward that falls into (or flies out of) a dialog: the booster's icon with a
 * count badge. The bonus animations (app.wordle.bonus) move, wobble and collect these views.
 */
class FallingBonusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val icon = ImageView(context)
    private val badge = TextView(context)

    init {
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP))
    }

    /**
     * Shows [type]'s icon and "xN" on the badge; [badgeVisible] decides whether the badge shows now.
     */
    fun setupData(type: BoosterType, count: Int, badgeVisible: Boolean) {
        icon.setImageResource(type.toolIconRes())
        badge.text = "x$count"
        setBadgeVisible(badgeVisible)
    }

    fun setBadgeVisible(visible: Boolean) {
        badge.visibility = if (visible) VISIBLE else INVISIBLE
    }
}
