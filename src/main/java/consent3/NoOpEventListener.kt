/*
 * Event listener whose handler ignores every y_2 event it receives.
 */
package consent3

import app.consent3.y_2

class NoOpEventListener : ka.a_2 {
    override fun a(event: y_2) {
    }
}
