/*
 * Builds the second layer's category list: U_2.a groups categories with services, and each group
 * becomes an a_2 entry. hideLegalBasis switches between per-service child entries and a trailing
 * o_2 value built from localization and controllerId.
 */
package consent.settings

import Ga.W_2
import Ga.X_2
import Ga.i_2
import Ga.m_2
import Ga.o_2
import Ga.q_2
import Vb.f_2
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import app.consent3.U_2

class SettingsBuilder(
    val settings: UsercentricsSettings,
    val localization: LegalBasisLocalization,
    val template: q_2,
    val controllerId: String,
    val categories: List<UsercentricsCategory>,
    val services: List<i_2>,
    resources: W_2
) : ub.a_2(settings) {

    companion object {
        val defaultPosition = f_2.LEFT
    }

    /**
     * Both flags come from settings.b and are also read by ConsentLayerFactory to choose tabs and
     * detail entries.
     */
    val showServiceDetails = settings.b.c
    val hideLegalBasis = settings.b.d

    fun buildSettings(): m_2 {
        val serviceGroups = U_2.a(categories, services)
        val categoryGroups = serviceGroups.map { categoryGroup ->
            val service: X_2? = if (hideLegalBasis) null else {
                X_2(
                    categoryGroup.c.map { service ->
                        com.usercentrics.sdk.models.settings.c(
                            model = service,
                            showDetails = showServiceDetails,
                            layouts = settings.B,
                            layoutType = a(service.p)
                        )
                    })
            }
            com.usercentrics.sdk.models.settings.a_2(categoryGroup, service, categoryGroup.a.c)
        }
        // The o_2 value is attached only when hideLegalBasis is set, the inverse of the
        // per-service lists above.
        return m_2(
            null,
            categoryGroups,
            if (hideLegalBasis) o_2(
                localization.a.f,
                controllerId
            ) else null)
    }
}
