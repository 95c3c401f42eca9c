/*
 * Sends one click to a target picked by kind: 0 closes a NoAdsDialog, 1 and any other unlisted
 * value forward the clicked view, and 2 sets a language on a FirstLayerModel.
 */
package com.obnenor.numberama.activity.campaigns.no_ads

import android.view.View
import com.yandex.div.internal.widget.SelectView
import firstlayer.FirstLayerModel
import links.LinkType
import net.pubnative.lite.sdk.models.Ad
import net.pubnative.lite.sdk.models.ContentInfoIconAction

class ActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // target is cast to the type that matches kind, so a mismatched pair throws
        // ClassCastException only when the click happens.
        when (kind) {
            0 -> (target as NoAdsDialog).onCloseClicked()
            1 -> SelectView.a(target as SelectView, view)
            2 -> (target as FirstLayerModel).setLanguage(LinkType.DENY_ALL_LINK)
            else -> Ad.b(target as ContentInfoIconAction, view)
        }
    }
}
