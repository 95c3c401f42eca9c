/*
 * Binds android:visibility to a Boolean: only true shows the view, while false and null make it
 * GONE.
 */
package com.obnenor.numberama.base

import android.view.View
import androidx.databinding.BindingAdapter

@BindingAdapter("android:visibility")
fun View.bindVisibility(visible: Boolean?) {
    visibility = if (visible == true) View.VISIBLE else View.GONE
}
