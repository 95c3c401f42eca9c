/*
 * Assembles the two consent layers from settings, template and resources. createLayer first builds
 * the first-layer screen with its links and buttons, then a second layer whose header, footer and
 * tabs draw on SettingsBuilder. The factory, its context and SettingsBuilder all hold the same
 * settings and template objects, so first- and second-layer reads see the same data. Flags in
 * settings decide which buttons, links and tabs appear, and the result bundles template, legal
 * data and both layers.
 */
package consent.settings

import Ga.A_2
import Ga.B_2
import Ga.C_2
import Ga.D_2
import Ga.J_2
import Ga.K
import Ga.L_2
import Ga.M_2
import Ga.N_2
import Ga.S_2
import Ga.Y_2
import Ga.b0_2
import Ga.e0_2
import Ga.g0_2
import Ga.i_2
import Ga.k_2
import Ga.l0_2
import Ga.m_2
import Ga.n0_2
import Ga.n_2
import Ga.o0_2
import Ga.q_2
import Vb.e
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import app.consent3.y_2

class ConsentLayerFactory(
    val settings: UsercentricsSettings,
    val template: q_2,
    val resources: Ea.a_2,
    localization: LegalBasisLocalization,
    controllerId: String,
    categories: List<UsercentricsCategory>,
    services: List<i_2>
) {

    /**
     * Built once at construction; createLayer reads settings through context.settings and the
     * settings field interchangeably, since both are the same object.
     */
    val context = ConsentContext(settings, template, resources)
    /**
     * Receives only resources.b, not the whole resources object, and keeps the category and
     * service lists used for the second layer.
     */
    val settingsBuilder = SettingsBuilder(settings, localization, template, controllerId, categories, services, resources.b)

    fun createLayer(): l0_2 {
        val legal = J_2(resources.a, resources.b, Ga.a_2(resources.a.e, resources.a.f, resources.a.d, settings.a.c), resources.c)

        // First layer
        val firstLayer = context.settings.v
        val labels = context.settings.a
        // Link entries for which a() returns true are dropped, and the null left by a non-LINK
        // firstLayer is removed by filterNotNull.
        val informationServiceScreen = A_2(
            labels.d,
            if (context.settings.k) context.settings.i else null,
            context.settings.h.orEmpty(),
            listOf(
                M_2.a(y_2.PRIVACY_POLICY_LINK, labels.D, settings.f),
                M_2.a(y_2.IMPRINT_LINK, labels.C, settings.e),
                if (firstLayer?.c == Vb.j_2.LINK) {
                    // Added only when firstLayer.c is LINK; the BUTTON case creates
                    // manageSettingsButton below instead, so the two never appear together, and a
                    // null firstLayer gives neither.
                    M_2(
                        labels.i0,
                        null,
                        N_2.MANAGE_SETTINGS,
                        y_2.MORE_INFORMATION_LINK
                    )
                } else null
            ).filter { !(it?.a() ?: false) }.filterNotNull(),
            firstLayer?.b ?: ConsentContext.defaultPosition,
            context.settings.u?.a,
            sa.b_2.b(if (firstLayer?.d == e.LINK) context.resources.a.g else null),
            firstLayer?.d?.equals(e.ICON),
            labels.h0)

        val acceptAllButton = B_2(labels.a, k_2.ACCEPT_ALL, context.template.a.b)
        val manageSettingsButton = if (firstLayer?.c == Vb.j_2.BUTTON) {
            B_2(labels.i0, k_2.MANAGE_SETTINGS, context.template.a.f)
        } else null
        // Shown only when firstLayer.a is exactly false; a null firstLayer, or an a that is true
        // or null, leaves no deny button.
        val denyAllButton = if (firstLayer?.a == false) {
            B_2(labels.b, k_2.DENY_ALL, context.template.a.c)
        } else null

        // The attribution text appears only when settings.l is true; listOfNotNull drops any row
        // for which I6.b_2.b returns null.
        val firstLayerFooter = D_2(
            if (context.settings.l) C_2("Powered by Usercentrics Consent Management") else null,
            listOfNotNull(
                I6.b_2.b(denyAllButton, acceptAllButton),
                I6.b_2.b(null as B_2?),
                I6.b_2.b(null as B_2?),
                I6.b_2.b(manageSettingsButton)
            ),
            if_.v_2.j(I6.b_2.b(manageSettingsButton, null, null, denyAllButton, acceptAllButton))
        )
        // Falls back to n0_2.e when firstLayer or its e is null.
        val informationService = n0_2(firstLayer?.e ?: n0_2.e, informationServiceScreen, firstLayerFooter, emptyList())

        // Second layer
        val secondLayerSettings = settingsBuilder.settings
        val secondLayer = secondLayerSettings.b
        val secondLayerLabels = secondLayerSettings.a
        val languages = secondLayerSettings.q.map { K(it) }.sortedWith(LabelComparator())
        // For example, two languages with f null show the selector, while a single language or f
        // true hides it.
        val languageSelector = if (secondLayer.f != true && languages.size > 1) {
            L_2(languages, K(secondLayerSettings.d))
        } else null
        // When hideLegalBasis is set the header gets no links; otherwise links with an empty a are
        // filtered out.
        val settingsHeader = S_2(
            secondLayerLabels.p0 ?: "",
            sa.b_2.b(secondLayerLabels.o0) ?: secondLayerLabels.n0,
            if (settingsBuilder.hideLegalBasis) emptyList() else listOf(
                M_2.a(y_2.PRIVACY_POLICY_LINK, secondLayerLabels.D, secondLayerSettings.f),
                M_2.a(y_2.IMPRINT_LINK, secondLayerLabels.C, secondLayerSettings.e)
            ).filter { it.a.length > 0 },
            SettingsBuilder.defaultPosition,
            secondLayerSettings.u?.a,
            languageSelector
        )

        val secondLayerTemplate = settingsBuilder.template
        // The deny button is omitted only when secondLayer.e is true; null or false keep it.
        val settingsDenyAllButton = if (secondLayer.e == true) null else {
            val denyLabel = if (secondLayer.e == true) "" else {
                val customDenyLabel = secondLayer.h
                // A custom label replaces the default unless it is null or Df.o_2.o returns true
                // for it.
                if (customDenyLabel == null || Df.o_2.o(customDenyLabel)) secondLayerLabels.b else customDenyLabel
            }
            B_2(denyLabel, k_2.DENY_ALL, secondLayerTemplate.a.c)
        }
        // Follows the same fallback rule as the deny label, defaulting to secondLayerLabels.a.
        val customAcceptLabel = secondLayer.g
        val settingsAcceptAllButton = B_2(
            if (customAcceptLabel == null || Df.o_2.o(customAcceptLabel)) secondLayerLabels.a else customAcceptLabel,
            k_2.ACCEPT_ALL,
            secondLayerTemplate.a.b
        )
        val saveSettingsButton = B_2(secondLayerLabels.c, k_2.SAVE_SETTINGS, secondLayerTemplate.a.d)

        val settingsFooter = D_2(
            if (secondLayerSettings.l) C_2("Powered by Usercentrics Consent Management") else null,
            listOfNotNull(
                I6.b_2.b(settingsDenyAllButton, settingsAcceptAllButton),
                I6.b_2.b(null as B_2?),
                I6.b_2.b(saveSettingsButton),
                I6.b_2.b(null as B_2?)
            ),
            if_.v_2.j(I6.b_2.b(null, null, saveSettingsButton, settingsDenyAllButton, settingsAcceptAllButton))
        )
        // With hideLegalBasis set there is one untitled tab; otherwise a categories tab titled
        // secondLayer.a and a services tab titled secondLayer.b.
        val categoryScreen = if (settingsBuilder.hideLegalBasis) {
            listOf(g0_2("", n_2(listOf(settingsBuilder.buildSettings()))))
        } else {
            val categoriesTab = g0_2(secondLayer.a, n_2(listOf(settingsBuilder.buildSettings())))
            // Services whose y is true are left out; the e0_2 entry is built only when
            // showServiceDetails is false.
            val serviceRecords = settingsBuilder.services.filter { !it.y }.map { service ->
                com.usercentrics.sdk.models.settings.a_2(
                    service,
                    if (settingsBuilder.showServiceDetails) null else e0_2(service),
                    b0_2(
                        com.usercentrics.sdk.models.settings.c(
                            model = service,
                            layoutType = settingsBuilder.a(service.p),
                            layouts = secondLayerSettings.B
                        )
                    )
                )
            }
            // The services tab always carries the o_2 value built from localization and
            // controllerId, whereas buildSettings adds it only when hideLegalBasis is set.
            listOf(
                categoriesTab,
                g0_2(
                    secondLayer.b,
                    Y_2(
                        listOf(
                            m_2(
                                null,
                                serviceRecords,
                                Ga.o_2(settingsBuilder.localization.a.f, settingsBuilder.controllerId)
                            )
                        )
                    )
                )
            )
        }

        return l0_2(
            template,
            legal,
            informationService,
            o0_2(
                settingsHeader,
                settingsFooter,
                categoryScreen
            )
        )
    }
}
