/*
 * Runnable that uses a kind code to send one piece of reporting data to a handler. The data can be
 * a process exit record, raw bytes, a reporting event, a String, a Runnable or an f0_2 record,
 * paired with the cast target for a static call.
 */
package app.dispatch3;

import android.app.ApplicationExitInfo;

import com.applovin.impl.b8_2;
import com.inmobi.media.rc_2;
import com.ironsource.vl;
import com.my.tracker.obfuscated.f0_2;
import com.yandex.mobile.ads.impl.pu;

import net.pubnative.lite.sdk.analytics.ReportingController;
import net.pubnative.lite.sdk.analytics.ReportingEvent;

public final class ReportingTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ReportingTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public void run() {
        switch (this.kind) {
            case 0:
                // ApplicationExitInfo exists only from Android API level 30, so this kind can only
                // be built with an instance obtained there.
                com.inmobi.media.O0_2.a((com.inmobi.media.O0_2) this.target, (ApplicationExitInfo) this.argument);
                return;
            case 1:
                // The byte array is passed unchanged; rc_2.a has another overload that takes a
                // Map, which PairedCallbackTask uses.
                rc_2.a((rc_2) this.target, (byte[]) this.argument);
                return;
            case 2:
                ReportingController.b((ReportingController) this.target, (ReportingEvent) this.argument);
                return;
            case 3:
                b8_2.c((b8_2) this.target, (String) this.argument);
                return;
            case 4:
                // The Runnable argument is handed to vl.e, not run by this task itself.
                vl.e((vl) this.target, (Runnable) this.argument);
                return;
            case 5:
                f0_2.k((f0_2) this.target, (f0_2.a_2) this.argument);
                return;
            // Any kind outside 0 to 5 sends a String to pu.b.
            default:
                pu.b((pu) this.target, (String) this.argument);
                return;
        }
    }
}
