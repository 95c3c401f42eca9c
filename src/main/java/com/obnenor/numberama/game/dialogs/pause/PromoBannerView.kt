package com.obnenor.numberama.game.dialogs.pause

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.obnenor.numberama.R

/**
 * The pause dialog's promo banner. It shows a reward promo's name, for a link promo (the code
 * puzzle's) its invitation, or for an in-app promo the offer label; the dialog sets its visibility
 * and click listener.
 */
class PromoBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var data: PromoData? = null
        private set

    fun setupData(data: PromoData) {
        this.data = data
        when (data) {
            is PromoData.RewardedPromo -> text = data.rewardName
            is PromoData.RewardedToolPromo -> text = data.rewardName
            is PromoData.LinkPromo -> setText(R.string.pause_promo_link)
            is PromoData.InAppPromo, is PromoData.InAppRefillPromo -> setText(R.string.offer_label)
            else -> {}
        }
    }
}
