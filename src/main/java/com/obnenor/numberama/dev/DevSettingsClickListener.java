/*
 * Routes a view click to one of two static handlers chosen by classId. The stored target is passed
 * along, cast to the type that handler expects.
 */
package com.obnenor.numberama.dev;

import android.view.View;

import com.yandex.mobile.ads.impl.ak0;

public final class DevSettingsClickListener implements View.OnClickListener {
    // Selects which of the shared handlers runs.
    public final int classId;
    public final Object target;

    public DevSettingsClickListener(Object obj, int classId) {
        this.classId = classId;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 selects the DevSettingsFragment handler. Every other id, such as 1 or 7, takes
        // the default ak0.b branch, and a target of the wrong type throws ClassCastException only
        // when clicked.
        switch (this.classId) {
            case 0:
                DevSettingsFragment.onResetSituationalTutorialsClick((DevSettingsFragment) this.target, view);
                break;
            default:
                ak0.b((ak0) this.target, view);
                break;
        }
    }
}
