/*
 * Holds a kind code, a target and one argument. On run it casts both values to the pair of types
 * that kind expects, then hands them to a static method. There are six pairings, one of which
 * gives a ResourcesCompat.FontCallback a Typeface. The static method can sit on a different class
 * from the target, as in kind 0, which calls w0_2 with a z7_2.
 */
package app.dispatch3;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.inmobi.media.E0_2;
import com.inmobi.media.w0_2;
import com.inmobi.media.z7_2;
import com.ironsource.mr;
import com.ironsource.qr;
import com.ironsource.xr;
import com.ogury.ad.internal.e5_2;
import com.yandex.mobile.ads.impl.e51;
import com.yandex.mobile.ads.impl.f51;
import com.yandex.mobile.ads.impl.p7_2;
import com.yandex.mobile.ads.impl.rm;

public final class FontRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg1;

    public FontRunnable(final int kind, final Object target, final Object arg1) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
    }

    @Override
    public final void run() {
        // There is no bounds check: kinds outside 0 to 4 run the default branch, so a mismatched
        // pair fails there with ClassCastException.
        switch (this.kind) {
            case 0: {
                final z7_2 source = (z7_2) this.target;
                final E0_2 item = (E0_2) this.arg1;
                w0_2.a(source, item);
                break;
            }
            case 1: {
                final ResourcesCompat.FontCallback fontCallback = (ResourcesCompat.FontCallback) this.target;
                final Typeface typeface = (Typeface) this.arg1;
                ResourcesCompat.FontCallback.a(fontCallback, typeface);
                break;
            }
            case 2: {
                final qr source = (qr) this.target;
                final mr item = (mr) this.arg1;
                xr.e(source, item);
                break;
            }
            case 3: {
                final e51 owner = (e51) this.target;
                final f51 item = (f51) this.arg1;
                e51.e(owner, item);
                break;
            }
            case 4: {
                final rm owner = (rm) this.target;
                final p7_2 item = (p7_2) this.arg1;
                rm.e(owner, item);
                break;
            }
            default: {
                // Here the target carries the String and arg1 carries the owner, the opposite of
                // the other branches.
                final String s = (String) this.target;
                final e5_2 owner = (e5_2) this.arg1;
                e5_2.a(s, owner);
                break;
            }
        }
    }
}
