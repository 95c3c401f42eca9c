/*
 * Offers static helpers that build a path string, add a layout rule whose anchor is a string hash,
 * and log through zzdo. It also has a validator keyed on kind, a visibility-impression callback,
 * and a listener cast.
 */
package app.compat;

import android.widget.RelativeLayout;

import com.google.android.gms.internal.ads.zzdo;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;

import java.io.File;

public final class ViewRuleHelper implements validation.ValueValidator, media.ListenerRegistry.ListenerCall, Executable {

    public final int kind;

    public ViewRuleHelper(int kind) {
        this.kind = kind;
    }

    public ViewRuleHelper(ads.mediation2.PlaybackListener.EventInfo listener, app.dispatch.BombTargets targets,
            app.dispatch.TargetHandler handler) {
        // Ignores all three arguments and sets kind to 3, so isValid expects a non-negative Long.
        this.kind = 3;
    }

    public static String buildPath(File base, String prefix) {
        // Puts prefix directly before the file's toString and adds no separator.
        return new StringBuilder(prefix).append(base).toString();
    }

    public static void addRuleByHash(String text, int startIndex, RelativeLayout.LayoutParams params, int verb) {
        // The anchor id is the hash of the text from startIndex onwards. A startIndex greater than
        // the text length throws before any rule is added.
        int hash = text.substring(startIndex).hashCode();
        params.addRule(verb, hash);
    }

    public static void logMessage(String message, String tag, String tag2) {
        // The message is appended to tag, with null written as "null", and the result is logged
        // under tag2.
        zzdo.zzf(tag2, tag.concat(String.valueOf(message)));
    }

    @Override
    public boolean isValid(Object input) {
        switch (kind) {
            case 0:
                double value = (Double) input;
                return 0.0 <= value && value <= 1.0;
            default:
                return (Long) input >= 0L;
        }
    }

    @Override
    public void execute(Object input) {
        ((AdProcessCallback) input).processVisibilityTrackerImpression();
    }

    @Override
    public void invoke(Object input) {
        ((ads.mediation2.PlaybackListener) input).getClass();
    }

}
