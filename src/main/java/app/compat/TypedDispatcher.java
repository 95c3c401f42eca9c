package app.compat;

import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.compose.runtime.snapshots.SnapshotStateMapKt;

import kotlin.KotlinNothingValueException;

/**
 * Each method either switches on kind or ignores it. The two-argument constructor makes the
 * instance behave as kind 4 wherever kind is read.
 */
public final class TypedDispatcher implements validation.ValueValidator, com.google.android.exoplayer2.f_2.a_2,
        media.ListenerRegistry.ListenerCall, Function, com.facebook.internal.k_2.a_2,
        app.imageloader.ComponentDefaults.Constants {

    public final int kind;

    public TypedDispatcher(int kind) {
        this.kind = kind;
    }

    public TypedDispatcher(int kind, long delayMs, ads.mediation2.PlaybackListener.EventInfo listener) {
        // Always kind 4, whatever the arguments are. The delay and the listener are not stored.
        this.kind = 4;
    }

    @Override
    public Object apply(Object input) {
        int mode = kind;
        com.applovin.impl.y4 param = (com.applovin.impl.y4) input;
        // Kind 5 takes the first mapping. Every other kind, including 4, takes the second one.
        switch (mode) {
            case 5:
                return com.applovin.impl.sdk.ad.b_2.J(param);
            default:
                return com.applovin.impl.u2_2.v(param);
        }
    }

    @Override
    public boolean isValid(Object input) {
        // Kind 0 expects a Long and accepts zero or more. Other kinds expect a Double between 0
        // and 1 inclusive, so 1.0 passes and 1.01 fails. A value of the wrong boxed type throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return (Long) input >= 0L;
            default:
                double value = (Double) input;
                return 0.0 <= value && value <= 1.0;
        }
    }

    /**
     * The return type lets callers write throw TypedDispatcher.throwUnsupported(), so the compiler
     * treats the branch as ended.
     */
    public static KotlinNothingValueException throwUnsupported() {
        SnapshotStateMapKt.unsupported();
        return new KotlinNothingValueException();
    }

    @Override
    public void e(boolean enabled) {
        // Disabling does nothing. Enabling schedules one telemetry sync unless TelemetryState is
        // shielded.
        if (enabled) {
            app.remoteconfig.TelemetryState state = app.remoteconfig.TelemetryState.instance;
            if (!app.crash.CrashShield.isShielded(app.remoteconfig.TelemetryState.class)) {
                try {
                    try {
                        sdk.AppContext.getExecutor().execute(new app.remoteconfig.TelemetrySyncTask());
                    } catch (Exception exception) {
                        // The task is skipped when it cannot be scheduled.
                        com.facebook.internal.I_2 state2 = com.facebook.internal.I_2.a;
                        app.remoteconfig.TelemetryState state3 = app.remoteconfig.TelemetryState.instance;
                        sdk.AppContext state4 = sdk.AppContext.instance;
                    }
                } catch (Throwable th) {
                    app.crash.CrashShield.shieldCrash(app.remoteconfig.TelemetryState.class, th);
                }
            }
        }
    }

    @Override
    public com.google.android.exoplayer2.f_2 fromBundle(Bundle bundle) {
        // Absent long keys give Long.MIN_VALUE + 1 and absent float keys give -Float.MAX_VALUE, so
        // an absent value can be told apart from zero.
        return new com.google.android.exoplayer2.q_2.e(
                bundle.getLong(com.google.android.exoplayer2.q_2.e.h, -9223372036854775807L),
                bundle.getLong(com.google.android.exoplayer2.q_2.e.i, -9223372036854775807L),
                bundle.getLong(com.google.android.exoplayer2.q_2.e.j, -9223372036854775807L),
                bundle.getFloat(com.google.android.exoplayer2.q_2.e.k, -3.4028235E38f),
                bundle.getFloat(com.google.android.exoplayer2.q_2.e.l, -3.4028235E38f)
        );
    }

    @Override
    public void invoke(Object input) {
        ((ads.mediation2.PlaybackListener) input).getClass();
    }

}
