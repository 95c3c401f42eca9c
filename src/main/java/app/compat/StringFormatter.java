/*
 * Combines a kind-driven value check, an interpolation hook, a codec scoring callback, a player
 * listener event and static string, log and receiver helpers. Only isValid reads kind: kind 0
 * checks a non-negative Long, kind 1 a Double between 0 and 1 inclusive, and any other kind falls
 * through to the Long check after the switch. The remaining methods pass their input on to other
 * code without keeping state.
 */
package app.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil;

import validation.ValueValidator;

public final class StringFormatter implements ValueValidator, Interpolator, ListenerSet.Event, MediaCodecUtil.f_2 {
    public final int kind;

    public StringFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isValid(Object obj) {
        switch(this.kind) {
            case 0: {
                return ((Long) obj).longValue() >= 0;
            }
            case 1: {
                double value = ((Double) obj).doubleValue();
                return value >= 0.0 && value <= 1.0;
            }
        }
        // Reached by every kind except 0 and 1, since neither case block falls through.
        return ((Long) obj).longValue() >= 0;
    }

    @Override
    public float getInterpolation(float fraction) {
        return Transition.e(fraction);
    }

    /**
     * buildString(3, "item ", " ready") returns "item 3 ready".
     */
    public static String buildString(int number, String str, String str2) {
        return new StringBuilder(str).append(number).append(str2).toString();
    }

    public static Intent registerReceiver(String str, Context context, BroadcastReceiver broadcastReceiver) {
        // Returns the first sticky broadcast that matches the filter, or null if there is none,
        // and keeps the receiver registered until it is unregistered.
        return context.registerReceiver(broadcastReceiver, new IntentFilter(str));
    }

    public static void logMessage(String str, String str2) {
        // The two strings are joined with no separator before being passed on.
        com.my.target.fb_2.a(new StringBuilder(str).append(str2).toString());
    }

    @Override
    public int getScore(Object obj) {
        // Expects a MediaCodecInfo and returns the score computed for it.
        return MediaCodecUtil.a((MediaCodecInfo) obj);
    }

    @Override
    public void invoke(Object obj) {
        Player.Listener listener = (Player.Listener) obj;
        io.bidmachine.media3.exoplayer.q_2.x(listener);
    }
}
