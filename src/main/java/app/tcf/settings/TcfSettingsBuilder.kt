/*
 * Assembles grouped consent entries from TCFData and from lists of non-TCF settings entries of
 * type d. The stacks property lazily sorts the TCF stacks with StackOrderComparator and wraps each
 * in a StackConsent. buildServiceGroup takes the entries whose d is false, and buildStackGroup
 * takes those whose d is true and that match the given purposes.
 */
package app.tcf.settings

import uimodel.ConsentStatus
import uimodel.ConsentTextItem
import uimodel.ServiceGroup
import uimodel.ServiceModel
import uimodel.TcfConfig
import style.TextAlignment
import app.consent3.StackConsent
import app.consent3.StackOrderComparator
import com.usercentrics.sdk.models.settings.a_2
import com.usercentrics.sdk.models.settings.b_2
import com.usercentrics.sdk.models.settings.d
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import java.util.ArrayList

internal class TcfSettingsBuilder(
    val settings: UsercentricsSettings,
    val tcfData: TCFData,
    val legalInfo: TcfConfig,
    val categories: List<UsercentricsCategory>,
    val services: List<ServiceModel>
) {

    val hidePurposes: Boolean = !settings.t!!.y

    val tcfV2Enabled: Boolean = settings.t!!.A

    // Sorted stacks, each flagged when one of its purposes or special features has its flag set
    val stacks = lazy {
        // Runs once, on the first read of stacks.value; a purpose or feature belongs to a stack
        // when its c appears in the stack's d or e list.
        tcfData.e
            .sortedWith(StackOrderComparator())
            .map { stack ->
                val purposes = tcfData.b.filter {
                    it.c in stack.d
                }
                val features = tcfData.c.filter {
                    it.c in stack.e
                }
                // Comparing with true makes a null e count as unset.
                val isEssential = purposes.any {
                    it.e == true
                } || features.any {
                    it.e == true
                }
                StackConsent(isEssential, stack)
            }
            .toList()
    }

    fun buildServiceGroup(
        location: String,
        nonTCFServiceGroups: ArrayList<d>,
        nonTCFAdTechGroups: ArrayList<d>
    ): ServiceGroup {
        // Ad-tech entries are concatenated first, so they come before service entries in the
        // resulting group.
        val settingGroups = nonTCFAdTechGroups + nonTCFServiceGroups
        val services = settingGroups.filter {
            !it.d
        }.map { group ->
            val template = if (settings.t!!.U) ConsentTextItem("", "", group.h) else null
            a_2(group, template, null)
        }
        return ServiceGroup(location, services, null)
    }

    fun buildStackGroup(
        stackConsent: StackConsent,
        purposes: List<String>,
        nonTcfSettingGroups: ArrayList<d>
    ): d {
        // Each kept entry becomes a b_2 holding its a and a ConsentStatus built from false and its
        // e.
        val purposeGroups = nonTcfSettingGroups.filter {
            it.d && it.b in purposes
        }.map { group ->
            b_2(
                group.a,
                ConsentStatus(false, group.e)
            )
        }

        return d(stackConsent, hidePurposes, purposeGroups)
    }

    companion object {
        val textAlignment = TextAlignment.LEFT
    }
}
