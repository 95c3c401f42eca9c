/*
 * Wraps one deferred call as a Runnable: run() selects one of five calls by kind and casts the
 * stored references to that call's parameter types, so the creator must match kind to the objects'
 * runtime classes or run() throws ClassCastException.
 */
package app.dispatch3;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.inmobi.media.rc_2;
import com.my.tracker.obfuscated.f0_2;
import com.yandex.mobile.ads.impl.k6;
import com.yandex.mobile.ads.impl.pk1;

import io.bidmachine.rendering.internal.adform.video.a_2;

import java.util.List;
import java.util.Map;

// Runs the callback picked by kind on the stored target and argument.
public final class PairCallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PairCallbackRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                rc_2.b((rc_2) target, (Map) argument);
                return;
            case 1:
                ImageViewUtils.b((ImageView) target, (Bitmap) argument);
                return;
            case 2:
                f0_2.I((f0_2) target, (List) argument);
                return;
            case 3:
                // In this case the target is cast to k6 and the argument to pk1, and both go to
                // pk1's static method in that order.
                pk1.f((k6) target, (pk1) argument);
                return;
            // Kinds other than 0–3 land here.
            default:
                a_2.b_2.a((a_2.b_2) target, (Uri) argument);
                return;
        }
    }
}
