/*
 * Defers a one-argument callback on a holder, packaged as a Runnable, with the callback picked by
 * opcode. Most branches cast holder and payload and pass them to a static call. Opcode 1 instead
 * does its work inline, registering a supplier with a ProviderSet while holding that set's lock.
 */
package app.dispatch3;

import com.applovin.impl.p1_2;
import com.google.android.gms.ads.AdValue;
import com.inmobi.media.nc_2;
import com.ironsource.ev;
import com.ironsource.gp;

import components.ProviderSet;

import io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.c;

import providers.ValueSupplier;

/**
 * Runs one of several one-argument callbacks on a holder, selected by the opcode.
 */
public final class ListenerRunnable3 implements Runnable {
    public final int opcode;
    public final Object holder;
    public final Object payload;

    public ListenerRunnable3(int opcode, Object holder, Object payload) {
        this.opcode = opcode;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                nc_2.a((nc_2) this.holder, this.payload);
                break;
            case 1:
                ProviderSet holder = (ProviderSet) this.holder;
                ValueSupplier watcher = (ValueSupplier) this.payload;
                // Locking on the set makes the check of values and the add happen as one step with
                // respect to other code that locks the same set.
                synchronized (holder) {
                    // Keep the supplier until the values exist, then add its value directly.
                    if (holder.values == null) {
                        holder.pendingProviders.add(watcher);
                    } else {
                        // Once values exists, the supplier is asked for its value at once and only
                        // the result is kept; the supplier itself is not stored.
                        holder.values.add(watcher.get());
                    }
                }
                break;
            case 2:
                p1_2.a((p1_2) this.holder, (String) this.payload);
                break;
            case 3:
                ev.f((ev) this.holder, (gp) this.payload);
                break;
            default:
                // Any opcode of 4 or above, or below 0, lands here.
                c.c_2.a((c.c_2) this.holder, (AdValue) this.payload);
                break;
        }
    }
}
