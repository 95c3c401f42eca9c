/*
 * Supplies a constructor for the extractor loader, serializes a TrackGroupArray, validates a Long,
 * and turns the AnonymousIdStore enabled flag on or off. Each flag change is skipped while
 * CrashShield marks that class as shielded. Failures are reported to CrashShield, not thrown.
 */
package app.compat;

import androidx.media3.extractor.DefaultExtractorsFactory;

import io.bidmachine.media3.exoplayer.source.TrackGroupArray;

import java.lang.reflect.Constructor;

public final class ConstructorLoader implements validation.ValueValidator,
        DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
        com.facebook.internal.k_2.a_2, util.Mapper {

    public final int kind;

    public ConstructorLoader(int kind) {
        this.kind = kind;
    }

    /**
     * Scales the sine and then adds the offset. For example, angle 0, amplitude 2 and offset 1
     * give 1.0.
     */
    public static double sineScaled(double angle, double amplitude, double offset) {
        return Math.sin(angle) * amplitude + offset;
    }

    @Override
    public Object apply(Object input) {
        return ((TrackGroupArray) input).toBundle();
    }

    @Override
    public boolean isValid(Object input) {
        // Both branches are identical, so every kind accepts a Long of zero or more.
        int switchOn = this.kind;
        long value = (Long) input;
        switch (switchOn) {
            case 0:
                return (value >= 0);
            default:
                return (value >= 0);
        }
    }

    @Override
    public void e(boolean enabled) {
        // The argument is copied straight into AnonymousIdStore.enabled, and the latest call wins.
        // A Throwable from set is shielded against that class.
        if (enabled) {
            app.ads5.AnonymousIdStore anonymousIdStore = app.ads5.AnonymousIdStore.instance;
            if (!app.crash.CrashShield.isShielded(app.ads5.AnonymousIdStore.class)) {
                try {
                    app.ads5.AnonymousIdStore.enabled.set(true);
                } catch (Throwable th) {
                    app.crash.CrashShield.shieldCrash(app.ads5.AnonymousIdStore.class, th);
                }
            }
        } else {
            app.ads5.AnonymousIdStore anonymousIdStore2 = app.ads5.AnonymousIdStore.instance;
            if (!app.crash.CrashShield.isShielded(app.ads5.AnonymousIdStore.class)) {
                try {
                    app.ads5.AnonymousIdStore.enabled.set(false);
                } catch (Throwable th2) {
                    app.crash.CrashShield.shieldCrash(app.ads5.AnonymousIdStore.class, th2);
                }
            }
        }
    }

    @Override
    public Constructor getConstructor() {
        return DefaultExtractorsFactory.b();
    }

}
