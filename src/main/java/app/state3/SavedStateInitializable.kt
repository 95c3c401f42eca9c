/*
 * Contract for objects that take their initial values from a SavedStateHandle.
 */
package app.state3

import androidx.lifecycle.SavedStateHandle

interface SavedStateInitializable {
    fun init(savedState: SavedStateHandle)
}
