/*
 * Provides a Cue-to-Bundle mapper, a Long check, two string helpers and a listener event that
 * signals the first rendered frame. The int kind is stored, but every switch has only a default
 * branch, so no method's behaviour depends on it.
 */
package app.compat;

import androidx.media3.common.text.Cue;

import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;

import app.mapper.Mapper;
import validation.ValueValidator;

public final class CueFormatter implements ValueValidator, Mapper, ListenerSet.Event {
    public final int kind;

    public CueFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        return ((Cue)obj).toBinderBasedBundle();
    }

    @Override
    public boolean isValid(Object obj) {
        switch (this.kind) {
            default: return (((Long) obj).longValue() >= 0);
        }

    }

    /**
     * A null exception message is appended as the text "null", and the whole builder content is
     * returned.
     */
    public static String appendMessage(Exception message, StringBuilder sb) {
        sb.append(message.getMessage());
        return sb.toString();
    }

    /**
     * buildString("v", 3, ';') returns "v3;".
     */
    public static String buildString(String str, int number, char suffix) {
        return new StringBuilder(str).append(number).append(suffix).toString();
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            default: ((Player.Listener)obj).onRenderedFirstFrame();
        }
    }


}
