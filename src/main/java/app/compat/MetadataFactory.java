/*
 * Implements many callback and factory interfaces in one class, with the int kind stored but every
 * switch reduced to a default branch. getVersion reports the app's target SDK level as text,
 * fromBundle rebuilds a TrackChooser.GroupSelection from Bundle keys, and e refreshes
 * DeepLinkSource state through CrashShield guards. The other overrides pass their input to other
 * code or only do a null check, and sumSizes adds a protobuf varint size to three given sizes.
 */
package app.compat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.datastore.preferences.protobuf.CodedOutputStream;

import com.google.android.exoplayer2.metadata.Metadata;
import com.yandex.mobile.ads.impl.s42;
import com.yandex.mobile.ads.impl.tl;

import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;

import analytics.AnalyticsCallback;
import app.crash.CrashShield;
import sdk.SdkSettings;
import selection.TrackChooser;
import tracking.DeepLinkSource;
import util.Checks;
import util.ListenerList;
import validation.ValueValidator;
import versions.LibraryVersions;

public final class MetadataFactory implements ValueValidator, LibraryVersions.VersionProvider, com.google.android.exoplayer2.f_2.a_2, ListenerList.Event, Function, com.facebook.internal.k_2.a_2, tl.a_2, Consumer {
    public final int kind;

    public MetadataFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public String getVersion(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A target SDK level of 34 gives "34"; without an ApplicationInfo the result is an empty
        // string.
        return applicationInfo == null ? "" : String.valueOf(applicationInfo.targetSdkVersion);
    }

    @Override
    public void e(boolean isDeepLinking) {
        switch (this.kind) {
            default: 
                // A false flag leaves DeepLinkSource untouched.
                if (isDeepLinking) {
                    DeepLinkSource deepLinkSource = DeepLinkSource.INSTANCE;
                    // When the class is shielded the whole refresh is skipped, and the previous
                    // fetchedValue and enabled stay as they were.
                    if (!CrashShield.isShielded(DeepLinkSource.class)) {
                        try {
                            DeepLinkSource source = DeepLinkSource.INSTANCE;
                            source.getClass();
                            if (!CrashShield.isShielded(source)) {
                                try {
                                    com.facebook.internal.q_2 settingsManager = com.facebook.internal.q_2.a;
                                    // Looks up the settings for the current application id; only a
                                    // non-null result overwrites fetchedValue with its field o.
                                    com.facebook.internal.o_2 settings = com.facebook.internal.q_2.h(SdkSettings.getApplicationId(), false);
                                    if (settings != null) {
                                        DeepLinkSource.fetchedValue = settings.o;
                                    }
                                } catch (Throwable th) {
                                    // A failure in the lookup is passed to the shield for the
                                    // instance and does not stop the enabled check below.
                                    CrashShield.shieldCrash(source, th);
                                }
                            }
                            // Tests the stored value, so a fetchedValue set on an earlier call can
                            // turn enabled on even when this lookup returned nothing.
                            if (DeepLinkSource.fetchedValue != null) {
                                DeepLinkSource.enabled = true;
                            }
                        } catch (Throwable th) {
                            // Anything thrown outside the inner block is passed to the shield for
                            // the class instead of reaching the caller.
                            CrashShield.shieldCrash(DeepLinkSource.class, th);
                        }
                    }
                }
        }
    }    

    public static int sumSizes(int value, int size1, int size2, int size3) {
        // computeUInt32SizeNoTag gives the varint byte count of value: 300 needs 2 bytes, so
        // sumSizes(300, 1, 2, 3) returns 8.
        return CodedOutputStream.computeUInt32SizeNoTag(value) + size1 + size2 + size3;
    }

    @Override
    public tl fromBundle_2(Bundle bundle) {
        return s42.a_2.b(bundle);
    }

    @Override
    public boolean isValid(Object number) {
        switch (this.kind) {
            default: return 0L <= (long)((Long)number).longValue();
        }
    }

    @Override
    public com.google.android.exoplayer2.f_2 fromBundle(Bundle bundle) {
        switch (this.kind) {
            // A missing group or type key reads as -1, which makes the argument check below fail.
            default: int i = bundle.getInt(TrackChooser.GroupSelection.KEY_GROUP, -1);
        int[] indices = bundle.getIntArray(TrackChooser.GroupSelection.KEY_TRACKS);
        int i2 = bundle.getInt(TrackChooser.GroupSelection.KEY_TYPE, -1);
        Checks.checkArgument(i >= 0 && i2 >= 0);
        // Throws NullPointerException when the Bundle has no track array, before any
        // GroupSelection is built.
        indices.getClass();
        return new TrackChooser.GroupSelection(i, indices, i2);
        }
    }

    @Override
    public void accept(Object obj) {
        ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRemoved();

    }

    @Override
    public Object apply(Object obj) {
        return com.applovin.impl.sdk.ad.b_2.u((com.applovin.impl.y4) obj);
    }

    @Override
    public void invoke(Object obj) {
        ((AnalyticsCallback) obj).getClass();
    }

    public MetadataFactory(AnalyticsCallback.EventInfo eventInfo, Metadata metadata) {
        this.kind = 5;
    }
}
