package com.obnenor.numberama.game.ui

import androidx.lifecycle.Observer

/** An Observer that hands each value to [onValue]. */
class ObserverAdapter<T>(private val onValue: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = onValue(value)
}
