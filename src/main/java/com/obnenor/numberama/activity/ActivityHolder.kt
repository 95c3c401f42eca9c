/*
 * Wraps an AppCompatActivity so it can be handed around as a plain holder.
 */
package com.obnenor.numberama.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ActivityHolder(val activity: AppCompatActivity)
