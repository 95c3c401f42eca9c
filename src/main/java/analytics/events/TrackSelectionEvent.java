/*
 * Adapts two stored values to three callback interfaces: a track-info factory for
 * DefaultTrackSelector, an analytics listener event, and a subscribable that collects an
 * EventSource. Which interface is usable depends on what the fields hold, because each method
 * casts them to its own types.
 */
package analytics.events;

import reactive.Subscriber;
import reactive.Subscribable;

import coroutines.Disposable;
import coroutines.DispatchMode;
import coroutines.EmptyContext;
import coroutines.MainDispatcher;
import coroutines.ScopeLauncher;

import flow.limit.EventSource;

import disposables.Subscription;
import disposables.SubscriptionHandler;

import operators.SubscriberHost;

import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.List;

import contexts.CoroutineContext;

// One class behind several callbacks; the meaning of both fields depends on the interface being used.
public final class TrackSelectionEvent implements Subscribable, ListenerSet.Event, DefaultTrackSelector.TrackInfo.Factory {
    /**
     * Holds DefaultTrackSelector.Parameters for create, an AnalyticsListener.EventTime for invoke,
     * or a CoroutineContext for subscribe.
     */
    public final Object context;
    /**
     * Holds an int array for create, a String for invoke, or an EventSource for subscribe.
     */
    public final Object payload;

    public TrackSelectionEvent(Object context, Object payload) {
        this.context = context;
        this.payload = payload;
    }

    @Override
    public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupports) {
        // Forwards the stored parameters and array ahead of the per-call renderer index, track
        // group and support values.
        return DefaultTrackSelector.d((DefaultTrackSelector.Parameters) this.context, (int[]) this.payload, rendererIndex, trackGroup, formatSupports);
    }

    @Override
    public void invoke(Object target) {
        String str = (String) this.payload;
        AnalyticsListener analyticsListener = (AnalyticsListener) target;
        DefaultAnalyticsCollector.s((AnalyticsListener.EventTime) this.context, str, analyticsListener);
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        EmptyContext emptyContext = EmptyContext.INSTANCE;
        // The stored context is combined with the main dispatcher, so the collecting job is
        // dispatched there.
        CoroutineContext plus = MainDispatcher.INSTANCE.plus((CoroutineContext) this.context);
        DispatchMode dispatchMode = DispatchMode.ATOMIC;
        SubscriberHost.Host host = (SubscriberHost.Host) subscriber;
        // Launch the collecting job and cancel it when the subscriber goes away
        Disposable job = ScopeLauncher.launch(emptyContext, plus, dispatchMode, new EventProcessor((EventSource) this.payload, host, null));
        // The launched job is wrapped and set on the host, which ties the subscription to that
        // job.
        AnimatorUtils animatorUtils = new AnimatorUtils(job);
        Subscription.set(host, new SubscriptionHandler(animatorUtils));
    }
}
