/*
 * Runnable that uses a kind code to perform one no-argument action on a single target object,
 * either through a static helper or through a method call on the target itself.
 */
package app.dispatch3;

import android.webkit.WebView;

import com.applovin.impl.a_2;
import com.ironsource.gl;
import com.ogury.ad.internal.d1;
import com.yandex.mobile.ads.impl.ps0;

public final class ObjectDisposeTask implements Runnable {
    public final int kind;
    public final Object target;

    public ObjectDisposeTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void run() {
        switch (this.kind) {
            case 0:
                com.inmobi.media.O0_2.a((com.inmobi.media.O0_2) this.target);
                return;
            // WebView methods must be called on the view's UI thread, so a task of kind 1 must run
            // there.
            case 1:
                ((WebView) this.target).destroy();
                return;
            case 2:
                ((a_2) this.target).b();
                return;
            case 3:
                gl.q((gl) this.target);
                return;
            case 4:
                ps0.e((ps0) this.target);
                return;
            // Kinds 5 and up, and negative kinds, pass the target to d1.a.
            default:
                d1.a((d1) this.target);
                return;
        }
    }
}
