/*
 * Turns one settings entry of type d into ConsentStatus rows, one per legal basis it enables,
 * labelled from settings.t. The settings go both to ConsentMapper and to a kept property, and the
 * flags read at construction make it throw NullPointerException when settings.t is null.
 */
package app.tcf.settings

import uimodel.ConsentStatus
import uimodel.ServiceModel
import uimodel.TcfConfig
import labels.VendorLabels
import mapper.ConsentMapper
import com.usercentrics.sdk.AdTechProvider
import com.usercentrics.sdk.models.settings.d
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import java.util.ArrayList

internal class LegalBasisItemsBuilder(
    settings: UsercentricsSettings,
    val tcfData: TCFData,
    val localization: LegalBasisLocalization,
    val legalInfo: TcfConfig,
    val categories: List<UsercentricsCategory>,
    val services: List<ServiceModel>,
    val labels: VendorLabels,
    val controllerId: String,
    val adTechProviders: List<AdTechProvider>,
) : ConsentMapper(settings) {

    val settings = settings
    val showLegalBasis = !settings.t!!.z
    val tcfV2Enabled: Boolean = settings.t!!.A

    /**
     * Consent, when item.j is true, always comes before legitimate interest, when item.k is true;
     * with both false the list is empty. Each row pairs a settings.t label (o or p) with false and
     * item.e or item.f.
     */
    fun buildLegalBasisItems(item: d): ArrayList<ConsentStatus> {
        val legalBasisItems = ArrayList<ConsentStatus>()
        if (item.j) {
            legalBasisItems.add(
                element = ConsentStatus(
                    "consent",
                    settings.t!!.o,
                    false,
                    item.e
                )
            )
        }
        if (item.k) {
            legalBasisItems.add(
                element = ConsentStatus(
                    "legitimateInterest",
                    settings.t!!.p,
                    false,
                    item.f
                )
            )
        }

        return legalBasisItems
    }
}
