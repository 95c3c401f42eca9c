/*
 * Builds labelled text sections describing one vendor from VendorProps, with each heading taken
 * from settings.t. Every section is computed once during construction through buildSection. That
 * method formats entries with RetentionLabelFormatter, which adds a retention period to an entry
 * when the period's map holds the entry's id.
 */
package app.tcf.settings

import uimodel.LabelSection
import uimodel.LabelText
import labels.VendorLabels
import app.consent3.VendorProps
import com.usercentrics.sdk.models.settings.d
import com.usercentrics.sdk.services.tcf.interfaces.IdAndName
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.tcf.core.model.gvl.RetentionPeriod

internal class VendorSettingsBuilder(
    vendorProps: VendorProps,
    val settings: UsercentricsSettings,
    val labels: VendorLabels
) {

    val vendorSettings = d(
        vendorProps,
        settings.t!!.A
    )

    /**
     * Must stay above the section properties: Kotlin initializes properties in declaration order,
     * and those properties read vendor.
     */
    val vendor = vendorProps.c

    val purposes = buildSection(
        prefix = getTcf2Settings().l,
        entryList = vendor.i,
        period = vendor.u?.b
    )

    val specialPurposes = buildSection(
        prefix = getTcf2Settings().B,
        entryList = vendor.v,
        period = null
    )

    /**
     * Null unless both vendor.u and its a are non-null.
     */
    val retentionDuration = vendor.u?.a?.let { retention ->
        LabelSection(
            getTcf2Settings().C,
            LabelText("\u2022 $retention")
        )
    }

    val features = buildSection(
        prefix = getTcf2Settings().k,
        entryList = vendor.f,
        period = null
    )

    val storageDisclosure = buildSection(
        prefix = getTcf2Settings().n,
        entryList = vendor.l,
        period = vendor.u?.c
    )

    val dataCategories = buildSection(
        prefix = getTcf2Settings().j,
        entryList = vendor.b,
        period = null
    )

    val specialFeatures = buildSection(
        prefix = getTcf2Settings().m,
        entryList = vendor.k,
        period = null
    )

    // Bulleted list of the entries, or null when there is nothing to show
    fun buildSection(
        prefix: String,
        entryList: List<IdAndName>,
        period: RetentionPeriod?
    ): LabelSection? {
        // Trace: entries ' Ads ' with id 1 and 'Storage' with id 2, with a period map {1: 30},
        // give '• Ads (…: 30)' and '• Storage' joined by a newline, where the text inside the
        // parenthesis starts with settings.t.C.
        val content = entryList.joinToString("\n", transform = RetentionLabelFormatter(period, this))
        // An empty entryList yields an empty string and therefore no section.
        return if (content.isBlank()) {
            null
        } else {
            LabelSection(prefix, LabelText(content))
        }
    }

    fun getTcf2Settings(): TCF2Settings {
        // Throws NullPointerException when settings.t is null.
        return settings.t!!
    }

    private class RetentionLabelFormatter(
        private val period: RetentionPeriod?,
        private val settingsBuilder: VendorSettingsBuilder
    ) : Function1<IdAndName, CharSequence> {
        override fun invoke(entry: IdAndName): CharSequence {
            val durationPeriod = period?.a?.get(entry.a)
            val label = entry.b.trim()
            return if (durationPeriod != null) {
                "\u2022 $label (${settingsBuilder.getTcf2Settings().C}: $durationPeriod)"
            } else {
                "\u2022 $label"
            }
        }
    }
}
