/*
 * Runnable that uses a kind code to pick one of three persistence-style calls, passing the cast
 * target and argument to a static method. The default kind hands a HashMap to FilePreferences.a.
 */
package app.dispatch3;

import com.inmobi.media.Pa_2;
import com.inmobi.media.Sa_2;
import com.my.tracker.obfuscated.b3_2;
import com.my.tracker.obfuscated.f0_2;
import com.vungle.ads.internal.persistence.FilePreferences;

import java.io.Serializable;
import java.util.HashMap;

public final class MapPersistTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MapPersistTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public void run() {
        switch (kind) {
            case 0:
                Pa_2.a((Pa_2) this.target, (Sa_2) this.argument);
                return;
            case 1:
                f0_2.j((f0_2) this.target, (b3_2) this.argument);
                return;
            default:
                // The argument is cast through Serializable to a raw HashMap, so a non-HashMap
                // argument throws ClassCastException before FilePreferences.a runs.
                HashMap values = (HashMap) ((Serializable) this.argument);
                FilePreferences.a((FilePreferences) this.target, values);
                return;
        }
    }
}
