/*
 * Turns consent SDK data into display models: services grouped under their categories, and TCF
 * purposes and special features sorted and wrapped with consent defaults. Every method is a
 * stateless companion function.
 */
package app.consent3

import app.models.ServiceModel
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory

class ConsentMapper {
    companion object {
        fun groupServicesByCategory(
            categories: List<UsercentricsCategory>,
            services: List<ServiceModel>
        ): List<CategoryGroup> {
            // Categories whose e is true are dropped, each remaining category takes the services
            // whose categoryId equals its a, and groups left with no services are removed after
            // mapping.
            return categories
                .filter { !it.e }
                .map { cat ->
                    val categoryServices = services.filter { it.categoryId == cat.a }
                    CategoryGroup(
                        category = cat,
                        consentAskButtonVisible = cat.d || categoryServices.any { it.consent.isConsented },
                        services = categoryServices
                    )
                }
                .filter { it.services.isNotEmpty() }
        }

        fun mapTcfPurposes(tcfData: TCFData): List<PopupDismissCallback> {
            val purposesArr = tcfData.b

            // Purposes are ordered by c; a null e becomes consent false, while a null g becomes
            // legitInt true.
            return purposesArr.sortedBy { it.c }.map { purpose ->
                PopupDismissCallback(
                    consent = purpose.e ?: false,
                    legitInt = purpose.g ?: true,
                    raw = purpose
                )
            }.toList()
        }


        fun mapTcfSpecialFeatures(tcfData: TCFData): List<FeatureItem> {
            val featuresArr = tcfData.c

            // Special features are ordered by c, and a null e becomes opt false.
            return featuresArr.sortedBy { it.c }.map { feature ->
                FeatureItem(
                    opt = feature.e ?: false,
                    raw = feature
                )
            }.toList()
        }
    }
}
