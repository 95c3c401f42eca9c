/*
 * One class implements six unrelated callback interfaces. Each method forwards to a static helper
 * or method tied to that interface and casts the single stored target to the type the helper
 * needs. Only a method whose cast matches the target's runtime type can succeed; any other throws
 * ClassCastException.
 */
package com.obnenor.numberama.menu;

import com.yandex.mobile.ads.impl.ck1;
import com.yandex.mobile.ads.impl.hy;
import com.yandex.mobile.ads.impl.qm;
import com.yandex.mobile.ads.impl.sq0;
import com.yandex.mobile.ads.impl.zc_2;

import callbacks.Callback;

import functions.Predicate2;

import io.bidmachine.BidMachine;
import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaSource;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.util.Executable;
import io.bidmachine.utils.lazy.LazyValue;

public final class MenuCallbackAdapter implements Predicate2, qm.a_2, sq0.a_2, LazyValue, Executable, ProgressiveMediaExtractor.Factory {
    /**
     * Its runtime type decides which of the six methods can be called without a
     * ClassCastException.
     */
    public final Object target;

    public MenuCallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public void a(long first, long second, long third) {
        ck1.a((ck1) this.target, first, second, third);
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return ProgressiveMediaSource.Factory.a((ExtractorsFactory) this.target, playerId);
    }

    @Override
    public void execute(Object obj) {
        MraidAdView.e.b((MraidAdView.e) this.target, (String) obj);
    }

    @Override
    public Object get() {
        // The lazy-value role: the target must be a Boolean, and the result is whatever
        // BidMachine.g returns for it.
        return BidMachine.g((Boolean) this.target);
    }

    @Override
    public void invoke(Object obj) {
        hy.K((zc_2.a_2) this.target, (zc_2) obj);
    }

    @Override
    public boolean test(Object obj) {
        // The predicate role: the target must be a ForegroundFilterCallback, and MenuViewModel
        // makes the filter decision.
        return MenuViewModel.invokeForegroundFilter((ForegroundFilterCallback) ((Callback) this.target), obj);
    }
}
