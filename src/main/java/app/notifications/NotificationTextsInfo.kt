/*
 * Carries a notification's resolved title and subtitle strings alongside its type, source, screen,
 * icon, colour and button style.
 */
package app.notifications

import com.obnenor.numberama.R

internal data class NotificationTextsInfo(
    val title: String,
    val subtitle: String,
    val type: NotificationType,
    val source: DeepLinkSource,
    val screen: AdState,
    val iconResId: Int = R.drawable.ic_notification,
    val titleTextColor: Int? = null,
    val ctaBtnText: String? = null,
    val ctaBtnStyle: AnimatorUtils = AnimatorUtils.ORANGE
)
