/*
 * Bundles unrelated adapters into one class whose kind value chooses the behaviour of isValid.
 * fromBundle rebuilds an F_2.c object from a Bundle, one key at a time. e(true) starts the hang
 * watchdog once, under a class lock. Most other methods forward a single call to another class and
 * keep no state.
 */
package app.compat;

import android.os.Bundle;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.datatransport.TransportRegistrar;
import com.yandex.mobile.ads.impl.v60;
import com.yandex.mobile.ads.impl.z60;

import io.bidmachine.media3.extractor.text.CuesWithTiming;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BundleParser implements validation.ValueValidator, util.Mapper, ads.mediation.NotificationTemplate,
        com.google.android.exoplayer2.f_2.a_2, media.ListenerRegistry.ListenerCall, z60,
        io.appmetrica.analytics.impl.s6_2, com.facebook.internal.k_2.a_2, TextInputLayout.d {

    /**
     * Set once in a constructor and read only by isValid: 0 means the input must be a Double
     * greater than zero, and any other value means a Long that is zero or more.
     */
    public final int kind;

    /**
     * Ignores both arguments and fixes kind at 5, so isValid then expects a Long: for example 3L
     * passes and -1L fails.
     */
    public BundleParser(ads.mediation2.PlaybackListener.EventInfo listener, boolean retryOnFail) {
        this.kind = 5;
    }

    public BundleParser(int kind) {
        this.kind = kind;
    }

    public static void logJoined(String prefix, String suffix, com.applovin.impl.sdk.n_2 logger, String tag) {
        logger.a(tag, new StringBuilder(prefix).append(suffix).toString());
    }

    @Override
    public boolean a(Throwable th) {
        return io.appmetrica.analytics.impl.j2.a(th);
    }

    @Override
    public Object apply(Object input) {
        return captions.CueKeys.primaryKey((CuesWithTiming) input);
    }

    @Override
    public boolean isValid(Object input) {
        // The cast happens before the comparison, so the wrong boxed type throws
        // ClassCastException and null throws NullPointerException. With kind 0, an input of 0.0 is
        // rejected and 0.5 is accepted.
        switch (kind) {
            case 0:
                return (Double) input > 0.0;
            default:
                return (Long) input >= 0L;
        }
    }

    /**
     * A false argument does nothing, and no path here ever stops the watchdog. Any Throwable
     * thrown while starting goes to CrashShield.shieldCrash instead of reaching the caller.
     */
    @Override
    public void e(boolean enabled) {
        if (enabled) {
            AtomicBoolean atomicBoolean = monitoring.HangWatchdog.started;
            synchronized (monitoring.HangWatchdog.class) {
                if (!app.crash.CrashShield.isShielded(monitoring.HangWatchdog.class)) {
                    try {
                        // Only the first enabling call starts the watchdog.
                        if (monitoring.HangWatchdog.started.getAndSet(true)) {
                            return;
                        }
                        sdk.AppContext state = sdk.AppContext.instance;
                        // Pending reports go out before the periodic check is scheduled, and only
                        // when automatic logging is on.
                        if (sdk.AnalyticsManager.isAutoLoggingEnabled()) {
                            monitoring.HangWatchdog.sendPendingReports();
                        }
                        int retryConfig = monitoring.HangDetector.config;
                        if (!app.crash.CrashShield.isShielded(monitoring.HangDetector.class)) {
                            try {
                                // Runs checkTask at once and then 500 ms after each run ends. A
                                // failure here is shielded against HangDetector, and the started
                                // flag stays set.
                                monitoring.HangDetector.scheduler.scheduleWithFixedDelay(
                                        monitoring.HangDetector.checkTask, 0, (long) 500, TimeUnit.MILLISECONDS);
                            } catch (Throwable th) {
                                app.crash.CrashShield.shieldCrash(monitoring.HangDetector.class, th);
                            }
                        }
                    } catch (Throwable th2) {
                        app.crash.CrashShield.shieldCrash(monitoring.HangWatchdog.class, th2);
                    }
                }
            }
        }
    }

    @Override
    public com.google.android.exoplayer2.f_2 fromBundle(Bundle bundle) {
        Bundle cuesBundle = bundle.getBundle(com.google.android.exoplayer2.F_2.c.v);
        com.google.android.exoplayer2.q_2 timeline;
        // A missing nested bundle falls back to the static q_2.h. A missing selection bundle,
        // further down, leaves null instead.
        if (cuesBundle != null) {
            timeline = (com.google.android.exoplayer2.q_2) com.google.android.exoplayer2.q_2.o.fromBundle(cuesBundle);
        } else {
            timeline = com.google.android.exoplayer2.q_2.h;
        }
        // Keys that are absent take fixed defaults. The three time values and bufferedPositionMs
        // get -9223372036854775807L, while both indices, playbackPositionMs and positionMs get 0.
        long durationUs = bundle.getLong(com.google.android.exoplayer2.F_2.c.w, -9223372036854775807L);
        long elapsedRealtimeEpochOffsetMs = bundle.getLong(com.google.android.exoplayer2.F_2.c.x, -9223372036854775807L);
        long contentPositionMs = bundle.getLong(com.google.android.exoplayer2.F_2.c.y, -9223372036854775807L);
        boolean isAd = bundle.getBoolean(com.google.android.exoplayer2.F_2.c.z, false);
        boolean isDynamic = bundle.getBoolean(com.google.android.exoplayer2.F_2.c.A, false);
        Bundle trackSelectionBundle = bundle.getBundle(com.google.android.exoplayer2.F_2.c.B);
        com.google.android.exoplayer2.q_2.e trackSelectionParameters;
        if (trackSelectionBundle != null) {
            trackSelectionParameters = (com.google.android.exoplayer2.q_2.e) com.google.android.exoplayer2.q_2.e.m.fromBundle(trackSelectionBundle);
        } else {
            trackSelectionParameters = null;
        }
        boolean playWhenReady = bundle.getBoolean(com.google.android.exoplayer2.F_2.c.C, false);
        long playbackPositionMs = bundle.getLong(com.google.android.exoplayer2.F_2.c.D, 0);
        long bufferedPositionMs = bundle.getLong(com.google.android.exoplayer2.F_2.c.E, -9223372036854775807L);
        int currentWindowIndex = bundle.getInt(com.google.android.exoplayer2.F_2.c.F, 0);
        int currentPeriodIndex = bundle.getInt(com.google.android.exoplayer2.F_2.c.G, 0);
        long positionMs = bundle.getLong(com.google.android.exoplayer2.F_2.c.H, 0);
        com.google.android.exoplayer2.F_2.c window = new com.google.android.exoplayer2.F_2.c();
        window.b(
                com.google.android.exoplayer2.F_2.c.t,
                timeline,
                null,
                durationUs,
                elapsedRealtimeEpochOffsetMs,
                contentPositionMs,
                isAd,
                isDynamic,
                trackSelectionParameters,
                playbackPositionMs,
                bufferedPositionMs,
                currentWindowIndex,
                currentPeriodIndex,
                positionMs
        );
        // playWhenReady is not passed to b, so it is assigned to m after b runs.
        window.m = playWhenReady;
        return window;
    }

    @Override
    public v60[] a() {
        return com.yandex.mobile.ads.impl.u_2.b();
    }

    @Override
    public Object create(ads.mediation.ComponentLookup v) {
        return TransportRegistrar.a(v);
    }

    /**
     * Only casts and calls getClass, so a wrong type or a null input throws and nothing else
     * happens.
     */
    @Override
    public void invoke(Object input) {
        ((ads.mediation2.PlaybackListener) input).getClass();
    }

}
