/*
 * Holds the customization and dismissible flag read by the first-layer footer, plus a fixed LEFT
 * default header position.
 */
package ui.settings

import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import model.TcfConfig
import style.TextAlignment

internal class BannerConfig(
    settings: UsercentricsSettings,
    val customization: TcfConfig,
    val dismissible: Boolean
) {
    companion object {
        internal val defaultPosition: TextAlignment
            get() = TextAlignment.LEFT
    }
}
