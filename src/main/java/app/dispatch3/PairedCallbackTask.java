/*
 * Runnable that uses a kind code to pick one of ten callbacks and passes the cast target and
 * argument to it. The argument takes many forms: a result object, a map, an execution listener, a
 * String, a Uri, a list, a suspend action or a Throwable. A wrong type for a given kind fails with
 * ClassCastException inside run.
 */
package app.dispatch3;

import android.net.Uri;
import android.widget.ImageView;

import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.applovin.impl.l2_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.five_corp.ad.internal.adselector.a_2;
import com.inmobi.media.N8_2;
import com.inmobi.media.b8_2;
import com.inmobi.media.e8_2;
import com.inmobi.media.rc_2;
import com.my.tracker.obfuscated.f0_2;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.vungle.ads.internal.util.ImageLoader;
import com.yandex.mobile.ads.impl.lz0;

import java.util.List;
import java.util.Map;

public final class PairedCallbackTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PairedCallbackTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public void run() {
        switch (this.kind) {
            case 0:
                // Here the static method belongs to N8_2, while the target is cast to b8_2 and the
                // argument to e8_2.
                N8_2.a((b8_2) this.target, (e8_2) this.argument);
                return;
            case 1:
                rc_2.a((rc_2) this.target, (Map) this.argument);
                return;
            case 2:
                // The return runnable and its execution listener are passed together to
                // ApsAsyncUtil.b.
                ApsAsyncUtil.b((ApsAsyncUtil.ApsReturnRunnable) this.target, (ApsAsyncUtil.ApsExecutionListener) this.argument);
                return;
            case 3:
                l2_2.D((AppLovinAdDisplayListener) this.target, (String) this.argument);
                return;
            case 4:
                // The argument order is reversed for this kind: the Uri goes first and the
                // ImageView second.
                ImageView imageView = (ImageView) this.target;
                ImageViewUtils.e((Uri) this.argument, imageView);
                return;
            case 5:
                f0_2.q((f0_2) this.target, (List) this.argument);
                return;
            case 6:
                ShowOperationState.b((ShowOperationState) this.target, (String) this.argument);
                return;
            case 7:
                // Here the target is a String and the argument is the suspend action, the reverse
                // of the usual target-is-receiver pattern.
                ImageLoader.b((String) this.target, (vf.SuspendAction) this.argument);
                return;
            case 8:
                // Passes the stored Throwable to lz0.b as a value; nothing is thrown by this task.
                lz0.b((lz0) this.target, (Throwable) this.argument);
                return;
            // Any kind above 8, or below 0, passes the adselector b_2 and context l to a_2.a.
            default:
                a_2.a((com.five_corp.ad.internal.adselector.b_2) this.target, (com.five_corp.ad.internal.context.l) this.argument);
                return;
        }
    }
}
