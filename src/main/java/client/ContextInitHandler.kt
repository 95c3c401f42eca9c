package client

import android.util.Log
import com.talvotix.sdk.model.CampaignsContext
import com.talvotix.sdk.model.ContextSyncTime
import com.obnenor.gandalf.model.toMillis
import talvotix.internal.FeatureParser
import reactive.consumer.ConsumerHolder
import schedulers.SchedulerFactory
import reactive.scheduler.WorkSchedulers
import reactive.single.CallableSingle
import reactive.single.ObserveOnSingle
import sdk.data.TalvotixLog

class ContextInitHandler(val client: TalvotixClient) : Function1<CampaignsContext, Unit> {

    override fun invoke(context: CampaignsContext) {
        // Pairs the local clock with the context's build time.
        client.contextSyncTime = ContextSyncTime(System.currentTimeMillis(), context.contextBuildTime.toMillis)

        val message = "Init remote context. contextSyncTime=${client.contextSyncTime}"
        if (TalvotixLog.isDebug) {
            Log.d("[Talvotix]", message)
        }

        // The save runs on io and is observed on main. Its errors go to the shared error consumer
        // and do not stop the rest of this update.
        ObserveOnSingle(
            CallableSingle(SaveCampaignsTask(client, context)).subscribeOn(WorkSchedulers.io),
            SchedulerFactory.mainThread()
        ).subscribe(ConsumerHolder.EMPTY_CONSUMER, ConsumerHolder.ERROR_CONSUMER)

        val parsedCampaigns = context.parsedCampaigns(client.userConfig.user.id)
        client.getCampaignManager().updateActiveLtoCampaigns(parsedCampaigns)

        val limits = context.limits
        if (limits != null) {
            client.getLimitsStore().setLimits(limits)
        }

        client.getSpotsManager().spots = context.spots

        client.nativeElements = context.nativeElements

        // Null product, feature and tracked-app fields become empty, so earlier values are
        // cleared.
        val products = context.defaultProducts ?: emptyList()
        client.defaultProducts = products

        val content = context.content
        client.contentHolder.content = content

        val stateHolder = client.getStateHolder()
        val featuresMap = context.features ?: emptyMap()
        val parsed = FeatureParser.parse(featuresMap)
        stateHolder.features = parsed
        val computed = stateHolder.computeValues(parsed)
        // Emits on changes only when the computed values differ, so an identical context sends no
        // signal.
        if (stateHolder.values != computed) {
            stateHolder.values = computed
            stateHolder.changes.onNext(Unit)
        }

        val trackedApps = context.trackedAppIds
        val finalApps = trackedApps ?: emptySet()
        client.trackedAppIds = finalApps

        // Signals initialization last, after all client state has been updated.
        client.initializedSubject.onNext(Unit)
    }
}
