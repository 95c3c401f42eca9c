// Stand-in for Play Core's Task (the Play in-app update service is not here). A task made by the
// stand-in AppUpdateManager has already succeeded; listeners get its result at once.
package com.google.android.play.core.tasks

class Task<T>(private val result: T) {
    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> = apply { listener(result) }

    fun addOnFailureListener(listener: (Exception) -> Unit): Task<T> = this
}
