/*
 * Adds a Context extension reporting tablet layout from a boolean resource.
 */
package com.obnenor.advertizer

import android.content.Context

/**
 * Re-read on each access from the Context's current resources.
 */
val Context.isTablet: Boolean
    get() = resources.getBoolean(R.bool.isTablet)
