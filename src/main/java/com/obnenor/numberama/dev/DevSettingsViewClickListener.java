/*
 * Stateless click listener that needs no target; it hands the clicked view straight to
 * DevSettingsFragment.onAnrClick.
 */
package com.obnenor.numberama.dev;

import android.view.View;

public final class DevSettingsViewClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DevSettingsFragment.onAnrClick(view);
    }
}
