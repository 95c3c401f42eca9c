/*
 * Adds a nullable countdown timer slot to a binding view holder; nothing here starts or cancels
 * it.
 */
package com.obnenor.numberama.base.recycler

import android.os.CountDownTimer
import androidx.databinding.ViewDataBinding

class TimerViewHolder<BINDING: ViewDataBinding>(bindings: BINDING)
    : BindableViewHolder<BINDING>(bindings) {

    var timer: CountDownTimer? = null
}
