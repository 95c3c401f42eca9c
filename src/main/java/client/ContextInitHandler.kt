/*
 * Applies a newly received campaigns context to the client. It records the sync time and starts
 * saving the context in the background. It then pushes campaigns, limits, spots, native elements,
 * products, content, features and tracked app ids into the client. It signals initializedSubject
 * last, so subscribers see every store already updated.
 */
package client

import android.util.Log
import com.talvotix.sdk.model.CampaignsContext
import com.talvotix.sdk.model.ContextSyncTime
import com.talvotix.sdk.model.toMillis
import talvotix.internal.FeatureParser
import sdk.data.TalvotixLog
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ContextInitHandler(val client: TalvotixClient) : Function1<CampaignsContext, Unit> {

    override fun invoke(context: CampaignsContext) {
        client.contextSyncTime = ContextSyncTime(System.currentTimeMillis(), context.contextBuildTime.toMillis)

        val message = "Init remote context. contextSyncTime=${client.contextSyncTime}"
        if (TalvotixLog.isDebug) {
            Log.d("[Talvotix]", message)
        }

        // The save runs on an IO thread and nothing waits for it. A failure is only logged and
        // does not stop the steps below.
        Single.fromCallable(SaveCampaignsTask(client, context)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { Log.e("[Talvotix]", "Can't save the campaigns context", it) })

        val parsedCampaigns = context.parsedCampaigns(client.userConfig.user.id)
        client.getCampaignManager().updateActiveLtoCampaigns(parsedCampaigns)

        val limits = context.limits
        // A null limits value keeps the previous limits, while null products, features and tracked
        // ids are replaced with empty collections.
        if (limits != null) {
            client.getLimitsStore().setLimits(limits)
        }

        client.getSpotsManager().itemNames = context.spots

        client.nativeElements = context.nativeElements

        val products = context.defaultProducts ?: emptyList()
        client.defaultProducts = products

        val content = context.content
        client.contentHolder.contentGroups = content

        val stateHolder = client.getStateHolder()
        val featuresMap = context.features ?: emptyMap()
        val parsed = FeatureParser.parse(featuresMap)
        stateHolder.features = parsed
        val computed = stateHolder.computeValues(parsed)
        // changes emits only when the computed values differ, so an identical feature set produces
        // no signal.
        if (stateHolder.values != computed) {
            stateHolder.values = computed
            stateHolder.changes.onNext(Unit)
        }

        val trackedApps = context.trackedAppIds
        val finalApps = trackedApps ?: emptySet()
        client.trackedAppIds = finalApps

        client.initializedSubject.onNext(Unit)
    }
}
