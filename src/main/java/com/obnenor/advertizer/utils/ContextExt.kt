/*
 * Tells tablets from phones by reading the isTablet boolean resource.
 */
package com.obnenor.advertizer.utils

import android.content.Context

import com.obnenor.advertizer.R

internal fun Context.isTablet() = this.resources.getBoolean(R.bool.isTablet)
