/*
 * Cancels each will-display event by calling preventDefault on it.
 */
package app.consent.ui

import X8.j_2
import X8.m_2

internal class WillDisplayBlocker : j_2 {
    override fun onWillDisplay(event: m_2) {
        event.preventDefault()
    }
}
