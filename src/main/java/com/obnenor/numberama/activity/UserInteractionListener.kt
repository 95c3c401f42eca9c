/*
 * A single callback contract that receives onUserInteraction notifications.
 */
package com.obnenor.numberama.activity

interface UserInteractionListener {
    fun onUserInteraction()
}
