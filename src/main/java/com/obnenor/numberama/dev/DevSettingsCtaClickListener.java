/*
 * Click listener with two routes. classId 0 hands the click to a static DevSettingsFragment
 * handler, with the target as that fragment; any other id hands it to the CTA view class's static
 * a().
 */
package com.obnenor.numberama.dev;

import android.view.View;

import net.pubnative.lite.sdk.views.cta.HyBidCTAView;

public final class DevSettingsCtaClickListener implements View.OnClickListener {
    // Selects which of the shared handlers runs.
    public final int classId;
    public final Object target;

    public DevSettingsCtaClickListener(Object obj, int classId) {
        this.classId = classId;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any id other than 0, negative ones included, reaches the default branch. The cast
        // happens here, so a mismatched target fails on click rather than at construction.
        switch (this.classId) {
            case 0:
                DevSettingsFragment.onAppLovinDebuggerClick((DevSettingsFragment) this.target, view);
                break;
            default:
                HyBidCTAView.a((HyBidCTAView) this.target, view);
                break;
        }
    }
}
