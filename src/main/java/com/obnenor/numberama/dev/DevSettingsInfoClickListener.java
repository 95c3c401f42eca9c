/*
 * Click listener shared by three kinds of target. Id 0 goes to
 * DevSettingsFragment.onGoogleConsentClick, id 1 to b_2.c, and any other id to the content info
 * view's static c(); each gets the cast target and the clicked view.
 */
package com.obnenor.numberama.dev;

import android.view.View;

import io.bidmachine.rendering.internal.view.privacy.b_2;

import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public final class DevSettingsInfoClickListener implements View.OnClickListener {
    // Selects which of the shared handlers runs.
    public final int classId;
    public final Object target;

    public DevSettingsInfoClickListener(Object obj, int classId) {
        this.classId = classId;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 2 and up, and negative ids, all reach the default branch. A target whose type does
        // not match its id fails at the cast only when clicked.
        switch (this.classId) {
            case 0:
                DevSettingsFragment.onGoogleConsentClick((DevSettingsFragment) this.target, view);
                break;
            case 1:
                b_2.c((b_2) this.target, view);
                break;
            default:
                PNAPIContentInfoView.c((PNAPIContentInfoView) this.target, view);
                break;
        }
    }
}
