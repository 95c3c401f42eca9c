/*
 * Resolves the header logo and its alignment. A logo passed to the constructor wins; otherwise the
 * header's logoUrl is used when it is not blank. With neither, the result is null.
 */
package firstlayer

import alignment.HeaderAlignment
import app.consent3.DependencyModules
import app.consent3.ImageSource
import app.consent3.PopupController

class TitleFactory(
    private val image: ImageSource?,
    private val rules: CampaignRules,
) : () -> DependencyModules.DeepLinkSource? {
    override fun invoke(): DependencyModules.DeepLinkSource? {
        // Lazy, so the settings URL is only read when no logo was passed. A blank or
        // whitespace-only URL yields null.
        val settingsImage by lazy {
            rules.data.header.logoUrl?.takeIf { it.isNotBlank() }?.let { ImageSource.UrlImage(it) }
        }
        val alignment by lazy {
            // Maps header positions one-to-one onto PopupController values. A missing position
            // gives a logo with null alignment, not a null result.
            when (rules.data.header.logoPosition) {
                HeaderAlignment.START -> PopupController.START
                HeaderAlignment.CENTER -> PopupController.CENTER
                HeaderAlignment.END -> PopupController.END
                null -> null
            }
        }

        return image
            // The logo passed in has the priority
            ?.let { logo -> DependencyModules.DeepLinkSource(logo, alignment) }
            // fallback to the logo from the header settings
            ?: settingsImage?.let { DependencyModules.DeepLinkSource(it, alignment) }
    }
}
