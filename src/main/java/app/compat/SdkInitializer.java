/*
 * Acts as an extractor provider, an analytics event, a boolean callback and a Long check for
 * whichever code holds it. Kinds 0, 3 and the default all run the same non-negative Long check,
 * and the second constructor fixes kind at 3 without reading its arguments. When e receives true,
 * it turns FeatureModule on and starts it inside a CrashShield guard.
 */
package app.compat;

import analytics.AnalyticsCallback;
import app.crash.CrashShield;
import extraction.ExtractorProvider;
import extraction.MediaExtractor;
import stream.StreamExtractor;
import tracking.FeatureModule;
import util.ListenerList;
import validation.ValueValidator;

public final class SdkInitializer implements ValueValidator, ListenerList.Event, com.facebook.internal.k_2.a_2, ExtractorProvider {
    public final int kind;

    public SdkInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public MediaExtractor[] createExtractors() {
        // Each call returns a new StreamExtractor, so no parsing state is shared between callers.
        return new MediaExtractor[]{new StreamExtractor()};
    }    

    public static String buildClassName(Class clazz, String res) {
        // buildClassName(String.class, "type: ") returns "type: class java.lang.String", using
        // Class.toString.
        return new StringBuilder(res).append(clazz).toString();
    }

    @Override
    public boolean isValid(Object obj) {
        switch (this.kind) {
            case 0: return ((Long) obj).longValue() >= 0;
            case 3: return ((Long) obj).longValue() >= 0;
            default: return ((Long) obj).longValue() >= 0;
        }
    }

    @Override
    public void e(boolean flag) {
        if (flag) {
            FeatureModule feature = FeatureModule.INSTANCE;
            // When FeatureModule is shielded, the enabled flag and start are both skipped.
            if (!CrashShield.isShielded(FeatureModule.class)) {
                try {
                    // The flag is set before start runs, so it stays true even when start throws.
                    FeatureModule.enabled = true;
                    FeatureModule.INSTANCE.start();
                } catch (Throwable th) {
                    // The throwable goes to the shield for the class instead of reaching the
                    // caller.
                    CrashShield.shieldCrash(FeatureModule.class, th);
                }
            }
        }
    }    

    @Override
    public void invoke(Object obj) {
        ((AnalyticsCallback) obj).getClass();
    }

    public SdkInitializer(AnalyticsCallback.EventInfo eventInfo, float value) {
        this.kind = 3;
    }
}
