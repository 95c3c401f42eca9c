/*
 * Cookie handler that runs the given action straight away and returns null from b.
 */
package consent3

import Ga.p_2
import N1.j_2
import dialog.f_2

class NoOpCookieHandler : Eb.g_2 {
    override fun a(cookieInfoURL: String, presentViewController: j_2, action: f_2) {
        action.invoke()
    }
    override fun b(): p_2? = null
}
