/*
 * Stateless listener that forwards each clicked view to GDPRFragment.handleViewClick.
 */
package com.obnenor.core.gdpr.ui;

import android.view.View;

public final class GdprViewClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        GDPRFragment.handleViewClick(it);
    }
}
