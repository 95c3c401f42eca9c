/*
 * Runs one deferred action chosen by an integer kind. Kinds 0 to 10 each cast the stored target
 * and hand it to a single method. Any other kind runs a messaging start-up step on a
 * FirebaseMessaging target: it initialises proxy notifications, sends the retention flag from e()
 * to the platform on Android Q and later when the stored preference differs, and fetches proxied
 * notification data when e() is true. Both requests finish asynchronously, through success
 * listeners on the returned tasks.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.media3.common.z_2;
import androidx.room.QueryInterceptorStatement;

import com.amazon.device.ads.DTBInterstitialActivity;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.media.Ca_2;
import com.inmobi.media.d4_2;
import com.ironsource.a0_2;
import com.ironsource.ol;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;
import com.yandex.mobile.ads.impl.tk1;

import io.bidmachine.media3.ui.PlayerView;

import messaging.MessagingRpc;
import messaging.ProxyNotifications;
import messaging.RetentionSaver;
import messaging.ProxyPreferences;

public final class SdkActionRunnable implements Runnable {
    // Selects which action run() performs on the target.
    public final int kind;
    /**
     * Cast in run() to the type the kind requires; a mismatch only surfaces as ClassCastException
     * when run() executes.
     */
    public final Object target;

    public SdkActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((com.five_corp.ad.internal.fullscreen.c) target).b();
                return;
            case 1:
                Ca_2.a((Ca_2) target);
                return;
            case 2:
                d4_2.a((d4_2) target);
                return;
            case 3:
                QueryInterceptorStatement.b((QueryInterceptorStatement) target);
                return;
            case 4:
                DTBInterstitialActivity.a((DTBInterstitialActivity) target);
                return;
            case 5:
                com.applovin.impl.sdk.b_2.a((com.applovin.impl.sdk.b_2) target);
                return;
            case 6:
                a0_2.h((a0_2) target);
                return;
            case 7:
                ol.h((ol) target);
                return;
            case 8:
                NativeAd$adPlayCallback$1.a((NativeAd) target);
                return;
            case 9:
                tk1.d((tk1) target);
                return;
            case 10:
                ((PlayerView) target).invalidate();
                return;
            default:
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                Context context = messaging.c;
                ProxyNotifications.initialize(context);
                // This one value is both the setting sent to the platform and the flag given to
                // RetentionSaver, so the listener sees exactly what was requested.
                boolean retain = messaging.e();
                boolean atLeastQ = PlatformVersion.isAtLeastQ();
                MessagingRpc store = messaging.d;
                // The retention request is only made on Android Q or later; older versions go
                // straight to the data fetch check below.
                if (atLeastQ) {
                    SharedPreferences preferences = ProxyPreferences.open(context);
                    // Only update the retention setting when it is unknown or has changed.
                    if (!preferences.contains("proxy_retention") || preferences.getBoolean("proxy_retention", false) != retain) {
                        Task retainProxiedNotifications = store.rpc.setRetainProxiedNotifications(retain);
                        // RetentionSaver is attached as a success listener, so it runs only if the
                        // platform call succeeds; a failed call leaves the preference untouched
                        // and the comparison above will trigger the request again next time.
                        retainProxiedNotifications.addOnSuccessListener(new androidx.media3.exoplayer.hls.offline.a_2(), new RetentionSaver(context, retain));
                    }
                }
                // e() is called again rather than reusing retain, so its value is read after the
                // retention request has been started.
                if (messaging.e()) {
                    Task proxiedNotificationData = store.rpc.getProxiedNotificationData();
                    z_2 listener = new z_2(messaging);
                    proxiedNotificationData.addOnSuccessListener(messaging.g, listener);
                }
                return;
        }
    }
}
