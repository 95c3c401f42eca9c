/*
 * Adapts player load events and suspend blocks to two callback interfaces. Built with the
 * analytics constructor, invoke hands the stored event time, load info and media data to
 * DefaultAnalyticsCollector.s0 together with the listener. Built with the coroutine constructor,
 * subscribe runs the stored block for one subscriber. Each instance supports only the method that
 * matches its constructor, because the other method casts the fields to types they do not hold.
 */
package analytics.events;

import reactive.Subscriber;
import reactive.Subscribable;

import coroutines.CoroutineScope;
import coroutines.DeferredResult;
import coroutines.DispatchMode;
import coroutines.EmptyContext;
import coroutines.FlowBuilder;

import disposables.Subscription;
import disposables.SubscriptionHandler;

import operators.SubscriberHost;

import core.Unit;

import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.media3.exoplayer.source.LoadEventInfo;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;

import contexts.CoroutineContext;

import functions.SuspendAction;

// One class behind several callbacks; the meaning of the fields depends on the constructor used.
public final class LoadEventAction implements Subscribable, ListenerSet.Event {
    /**
     * Holds either an AnalyticsListener.EventTime or EmptyContext.INSTANCE; in the second case
     * subscribe uses it as the CoroutineScope.
     */
    public final Object eventTime;
    public final Object loadInfo;
    public final Object mediaData;

    public LoadEventAction(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        this.eventTime = eventTime;
        this.loadInfo = loadEventInfo;
        this.mediaData = mediaLoadData;
    }

    @Override
    public void invoke(Object target) {
        MediaLoadData mediaLoadData = (MediaLoadData) this.mediaData;
        AnalyticsListener analyticsListener = (AnalyticsListener) target;
        // The listener is passed last, and a target that is not an AnalyticsListener fails the
        // cast above.
        DefaultAnalyticsCollector.s0((AnalyticsListener.EventTime) this.eventTime, (LoadEventInfo) this.loadInfo, mediaLoadData, analyticsListener);
    }

    /**
     * Fills the fields for subscribe, storing the context to merge in loadInfo and the block to
     * run in mediaData.
     */
    public LoadEventAction(CoroutineContext coroutineContext, SuspendBlock suspendBlock) {
        EmptyContext emptyContext = EmptyContext.INSTANCE;
        this.eventTime = emptyContext;
        this.loadInfo = coroutineContext;
        this.mediaData = suspendBlock;
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        // Merges the given context into the empty scope to build the context the block runs in.
        CoroutineContext coroutineContext = FlowBuilder.newCoroutineContext((CoroutineScope) this.eventTime, (CoroutineContext) this.loadInfo);
        SubscriberHost.Host host;
        // The subscriber must be a SubscriberHost.Host, because the same host receives both the
        // result and the subscription.
        DeferredResult<Unit> deferredResult = new NotificationTemplate<>(coroutineContext, host = (SubscriberHost.Host) subscriber);
        AnimatorUtils animatorUtils = new AnimatorUtils(deferredResult);
        Subscription.set(host, new SubscriptionHandler(animatorUtils));
        // Start the block only after cancellation has been wired to the subscriber
        deferredResult.start(DispatchMode.DEFAULT, deferredResult, (SuspendAction) this.mediaData);
    }
}
