/*
 * Describes a notification by string resource ids and resolves them into ready texts once a
 * context is available.
 */
package app.notifications

import android.content.Context
import com.obnenor.numberama.R

internal data class NotificationInfo(
    val titleResId: Int?,
    val subtitleResId: Int,
    val type: NotificationType,
    val source: DeepLinkSource,
    val screen: AdState,
    val iconResId: Int = R.drawable.ic_notification,
    val titleTextColor: Int? = null,
    val ctaBtnText: String? = null,
    val ctaBtnStyle: AnimatorUtils = AnimatorUtils.ORANGE
) {
    /**
     * Looks up both ids through the context. A null title id gives an empty title, and all other
     * fields pass through unchanged.
     */
    fun toTextsInfo(context: Context): NotificationTextsInfo {
        return NotificationTextsInfo(
            title = titleResId?.let { context.getString(it) } ?: "",
            subtitle = context.getString(subtitleResId),
            type = type,
            source = source,
            screen = screen,
            iconResId = iconResId,
            titleTextColor = titleTextColor,
            ctaBtnText = ctaBtnText,
            ctaBtnStyle = ctaBtnStyle
        )
    }
}
