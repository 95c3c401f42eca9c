/*
 * Assembles the full consent UI model from settings, customization and layer factory output. build
 * runs top to bottom: shared general settings and action labels first, then the first layer's
 * header and footer, then a ConsentUiState that drives the second layer's header, footer and two
 * tabs. Both layers read the same settings object and force-unwrap its s field, so build throws
 * when that is null. Each call creates new objects and caches nothing.
 */
package ui.settings

import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import content.CategoryGrouping
import content.LinkType
import footer.buttonsOf
import layers.LayerFactory
import model.ActionLabels
import model.ButtonType
import model.CategoriesContent
import model.ControllerIdInfo
import model.FirstLayerHeader
import model.FirstLayerUi
import model.FooterButton
import model.FooterUi
import model.GeneralUiSettings
import model.ItemSelection
import model.PrivacyLink
import model.SecondLayerHeader
import model.SecondLayerUi
import model.Section
import model.ServiceItem
import model.ServiceModel
import model.ServicesContent
import model.ServicesTabContent
import model.SingleServiceContent
import model.TabUi
import model.TcfConfig
import model.TextLabel
import model.UserInteraction
import style.HeaderStyle

internal class UiModelBuilder(
    val settings: UsercentricsSettings,
    val customization: TcfConfig,
    val layerFactory: LayerFactory,
    val controllerId: String,
    val categories: List<UsercentricsCategory>,
    val services: List<ServiceModel>,
    val translationsEnabled: Boolean,
    val translations: LegalBasisLocalization
) {
    fun build(): UserInteraction {
        val general = layerFactory.general
        // A null s throws NullPointerException before any UI is built. Its f and b serve both as
        // action labels and as the manage-settings and OK button labels.
        val ccpaSettings = settings.s!!
        val actionLabels = ActionLabels(general.primaryText, general.secondaryText, ccpaSettings.f, ccpaSettings.b)
        val generalSettings = GeneralUiSettings(general, layerFactory.style, actionLabels, layerFactory.options)
        val bannerConfig = BannerConfig(settings, customization, translationsEnabled)

        // First layer
        val layout = ccpaSettings.g ?: FirstLayerUi.defaultLayout
        // The p text reaches the header only when o is true; otherwise the header gets null.
        val optOutLinkText = if (ccpaSettings.o) ccpaSettings.p else null
        // A missing n becomes an empty description rather than null.
        val description = ccpaSettings.n ?: ""
        val firstLayer = settings.v
        val position = firstLayer?.b ?: BannerConfig.defaultPosition
        val logoUrl = settings.u?.a
        val labels = settings.a
        // Links that PrivacyLink reports as empty are dropped, so the list can hold zero, one or
        // two entries.
        val links = listOf(
            PrivacyLink.of(LinkType.PRIVACY_POLICY_LINK, labels.D, settings.f),
            PrivacyLink.of(LinkType.IMPRINT_LINK, labels.C, settings.e)
        ).filterNot { it.isEmpty() }
        // This is a nullable Boolean. It is null when the first-layer settings or their d are
        // absent, so the header can receive null rather than false.
        val showAsIcon = firstLayer?.d?.equals(HeaderStyle.ICON)
        val header = FirstLayerHeader(
            ccpaSettings.c, optOutLinkText, description, links, position, logoUrl, null, showAsIcon, labels.h0
        )
        // The m flag is inverted: text a is shown only when m is false.
        val optOutText = if (!ccpaSettings.m) TextLabel(ccpaSettings.a) else null
        val buttonStyles = bannerConfig.customization.buttons
        val okButton = FooterButton(ccpaSettings.b, ButtonType.OK, buttonStyles.okStyle)
        val manageSettingsButton =
            FooterButton(ccpaSettings.f, ButtonType.MANAGE_SETTINGS, buttonStyles.manageSettingsStyle)
        val poweredBy = if (settings.l) TextLabel("Powered by Usercentrics Consent Management") else null
        // Four rows in fixed order. Row two carries OK and row four carries manage settings; rows
        // one and three are passed only nulls.
        val buttonRows = arrayListOf(
            buttonsOf(null, null),
            buttonsOf(okButton),
            buttonsOf(null),
            buttonsOf(manageSettingsButton)
        )
        // Landscape order puts manage settings before OK, and filterNotNull drops the null slots.
        val landscapeButtons = buttonsOf(manageSettingsButton, okButton, null, null, null).filterNotNull()
        val footer = FooterUi(poweredBy, optOutText, bannerConfig.dismissible, buttonRows, landscapeButtons)
        val firstLayerUi = FirstLayerUi(layout, header, footer, emptyList())

        // Second layer
        val consentUiState = ConsentUiState(
            settings, customization, controllerId, categories, services, translationsEnabled, translations
        )
        val stateSettings = consentUiState.settings
        val stateCcpa = stateSettings.s!!
        // Each q entry is wrapped in a ServiceItem, then sorted by value with nulls first.
        val items = stateSettings.q.map { ServiceItem(it) }.sortedWith(ServiceOrderComparator())
        // A selection is only offered when it is not hidden and there is more than one item
        val selection = if (!stateCcpa.q && items.size > 1) {
            // The initial selection wraps d_3 separately from the sorted list.
            ItemSelection(items, ServiceItem(stateSettings.d_3))
        } else null
        val stateLogoUrl = stateSettings.u?.a
        val stateLabels = stateSettings.a
        val stateLinks = listOf(
            PrivacyLink.of(LinkType.PRIVACY_POLICY_LINK, stateLabels.D, stateSettings.f),
            PrivacyLink.of(LinkType.IMPRINT_LINK, stateLabels.C, stateSettings.e)
        ).filterNot { it.isEmpty() }
        // Position is always the fixed LEFT default, unlike the first layer, which reads it from
        // settings.
        val secondHeader = SecondLayerHeader(
            stateCcpa.d, stateCcpa.e, stateLinks, ConsentUiState.DEFAULT_POSITION, stateLogoUrl, selection
        )
        val stateOptOutText = if (!stateCcpa.m) TextLabel(stateCcpa.a) else null
        val stateOkButton = FooterButton(stateCcpa.b, ButtonType.OK, consentUiState.customization.buttons.okStyle)
        val statePoweredBy = if (stateSettings.l) TextLabel("Powered by Usercentrics Consent Management") else null
        // Mirrors the first layer's row layout but carries only the OK button; the manage-settings
        // slot is null.
        val stateButtonRows = arrayListOf(
            buttonsOf(null, null),
            buttonsOf(stateOkButton),
            buttonsOf(null),
            buttonsOf(null)
        )
        val stateLandscapeButtons = buttonsOf(null, stateOkButton, null, null, null).filterNotNull()
        // translationsEnabled fills the slot the first layer fills from bannerConfig.dismissible,
        // which was also set from translationsEnabled, so both footers get the same flag.
        val secondFooter = FooterUi(
            statePoweredBy, stateOptOutText, consentUiState.translationsEnabled, stateButtonRows, stateLandscapeButtons
        )

        val secondLayer = stateSettings.b
        val categoriesTitle = secondLayer.a
        // Pairs categories with services; each group becomes a card holding one card per service,
        // built from mapped details and the B setting.
        val groups = CategoryGrouping.group(consentUiState.categories, consentUiState.services)
        val categoryCards = groups.map { group ->
            val serviceCards = group.services.map { service ->
                val details = consentUiState.mapDetails(service.details)
                com.usercentrics.sdk.models.settings.c(service, null, null, stateSettings.B, details)
            }
            com.usercentrics.sdk.models.settings.a_2(
                group, null, ServicesContent(serviceCards), group.category.c, null
            )
        }
        // All category cards sit in one Section.
        val categoriesTab = TabUi(categoriesTitle, CategoriesContent(listOf(Section(null, categoryCards, null))))

        // Services flagged hidden are left out of this tab, while the categories tab shows
        // whatever the grouping returned.
        val serviceCards = consentUiState.services.filter { !it.isHidden }.map { service ->
            val details = consentUiState.mapDetails(service.details)
            val serviceCard = com.usercentrics.sdk.models.settings.c(service, null, null, stateSettings.B, details)
            com.usercentrics.sdk.models.settings.a_2(service, null, SingleServiceContent(serviceCard))
        }
        // Pairs the label at translations.a.f with the controller id, attached to the services
        // section.
        val controllerIdInfo = ControllerIdInfo(consentUiState.translations.a.f, consentUiState.controllerId)
        val servicesTab = TabUi(
            secondLayer.b,
            ServicesTabContent(listOf(Section(null, serviceCards, controllerIdInfo)))
        )
        // Tab order is fixed: categories first, then services.
        val secondLayerUi = SecondLayerUi(secondHeader, secondFooter, listOf(categoriesTab, servicesTab))
        return UserInteraction(customization, generalSettings, firstLayerUi, secondLayerUi)
    }
}
