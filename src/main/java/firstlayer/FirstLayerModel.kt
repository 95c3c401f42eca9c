/*
 * Contract for the first consent layer. Read-only properties supply texts, an optional title and
 * CCPA toggle, visibility flags, links and button rows. Setters take a display mode, CCPA state,
 * language or a single service's consent, and refresh takes no arguments.
 */
package firstlayer

import app.consent3.DependencyModules
import buttons.ButtonItem
import buttons.DisplayMode
import content.ContentSection
import uisettings.LanguageOption
import uisettings.LayerSettings
import uisettings.ServiceItem

public interface FirstLayerModel {
    public val cmpId: String?
    public val settings: LayerSettings
    public val services: List<ServiceItem>?
    public val message: FirstLayerMessage
    public val ccpaToggle: CcpaToggle?
    public val title: FirstLayerTitle?
    public val isBannerVisible: Boolean
    public val isCcpaVisible: Boolean
    public val uiSettings: DependencyModules?
    public val privacyUrl: String?
    public val logoUrl: String?
    public val buttonLayout: List<List<ButtonItem>>

    /**
     * Nullable, unlike buttonLayout, so readers must handle an absent content list.
     */
    public val content: List<ContentSection>?
    public fun setDisplayMode(mode: DisplayMode)
    public fun setCcpaEnabled(ccpaEnabled: Boolean)
    public fun setLanguage(language: LanguageOption)
    public fun setServiceConsent(consent: ServiceItem)
    public fun refresh()
}
