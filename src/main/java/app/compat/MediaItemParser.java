/*
 * Rebuilds a media-item record from a Bundle, reloads configuration when told it is active, and
 * supplies small pass-through callbacks. fromBundle reads each nested bundle or list under its own
 * key and uses null or an empty list when a key is absent. e reloads the shared ConfigLoader state
 * and sets its enabled flag from whether any default or keyed entries were loaded. Throwables
 * raised during that reload go to CrashShield instead of propagating.
 */
package app.compat;

import android.net.Uri;
import android.os.Bundle;

import androidx.arch.core.util.Function;

import app.config.ConfigLoader;
import app.crash.CrashShield;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

public final class MediaItemParser implements validation.ValueValidator, com.google.android.exoplayer2.f_2.a_2, mediautil.ListenerList.Event, Function, com.facebook.internal.k_2.a_2 {
    @Override
    public Object apply(Object obj) {
        return com.applovin.impl.u2_2.x((com.applovin.impl.y4) obj);
    }

    @Override
    public boolean isValid(Object _obj) {
        long _timestampUs = (Long) _obj;
        return _timestampUs >= 0;
    }

    @Override // com.google.android.exoplayer2.f_2.a_2
    public com.google.android.exoplayer2.f_2 fromBundle(Bundle bundle) {
        Bundle bundle2 = bundle.getBundle(com.google.android.exoplayer2.q_2.f_2.l);
        // A missing nested bundle leaves this part null rather than failing.
        com.google.android.exoplayer2.q_2.d fromBundle = bundle2 == null ? null : (com.google.android.exoplayer2.q_2.d) com.google.android.exoplayer2.q_2.d.r.fromBundle(bundle2);
        Bundle bundle3 = bundle.getBundle(com.google.android.exoplayer2.q_2.f_2.m);
        com.google.android.exoplayer2.q_2.a_2 fromBundle2 = bundle3 != null ? (com.google.android.exoplayer2.q_2.a_2) com.google.android.exoplayer2.q_2.a_2.d.fromBundle(bundle3) : null;
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(com.google.android.exoplayer2.q_2.f_2.n);
        // An absent list becomes the shared empty list; a present list is converted element by
        // element with a BundleItemAdapter of variant 2.
        com.google.common.collect.m_2 convertedList = parcelableArrayList == null ? com.google.common.collect.m_2.f : mediautil.BundleLists.fromBundleList(new BundleItemAdapter(2), parcelableArrayList);
        ArrayList parcelableArrayList2 = bundle.getParcelableArrayList(com.google.android.exoplayer2.q_2.f_2.p);
        // requireNonNull makes a missing Uri throw NullPointerException, which makes the Uri the
        // only entry the Bundle must contain; the two strings may be null.
        return new com.google.android.exoplayer2.q_2.f_2(Objects.requireNonNull((Uri) bundle.getParcelable(com.google.android.exoplayer2.q_2.f_2.j)), bundle.getString(com.google.android.exoplayer2.q_2.f_2.k), fromBundle, fromBundle2, convertedList, bundle.getString(com.google.android.exoplayer2.q_2.f_2.o), parcelableArrayList2 == null ? com.google.common.collect.m_2.f : mediautil.BundleLists.fromBundleList(com.google.android.exoplayer2.q_2.i_2.p, parcelableArrayList2), null);
    }

    @Override
    public void invoke(Object object) {
        ((ads.mediation2.PlaybackListener) object).getClass();
    }

    // Reloads the configuration and marks it enabled when any keys are present.
    @Override // com.facebook.internal.k_2.a_2
    public void e(boolean active) {
        // A false argument leaves all configuration state untouched.
        if (active) {
            ConfigLoader instance = ConfigLoader.instance;
            // When CrashShield reports ConfigLoader as shielded, nothing is reloaded and enabled
            // keeps its previous value.
            if (!CrashShield.isShielded(ConfigLoader.class)) {
                try {
                    ConfigLoader.instance.loadConfig();
                    HashSet<String> defaultKeys = ConfigLoader.defaultKeys;
                    // enabled ends false only when both the default key set and the keyed map are
                    // null or empty; a single non-empty collection is enough to set it true.
                    if (defaultKeys == null || defaultKeys.isEmpty()) {
                        HashMap keyedSets = ConfigLoader.keyedSets;
                        if (keyedSets == null || keyedSets.isEmpty()) {
                            ConfigLoader.enabled = false;
                            return;
                        }
                    }
                    ConfigLoader.enabled = true;
                } catch (Throwable throwable) {
                    CrashShield.shieldCrash(ConfigLoader.class, throwable);
                }
            }
        }
    }
}
