/*
 * Supplies the shared cookie information service, or a no-op handler when the global one is unset.
 */
package dialog

import consent3.ConsentGlobals
import consent3.NoOpCookieHandler
import cookies.CookieInformationService

object DefaultFactory : Function0<CookieInformationService> {
    override fun invoke(): CookieInformationService =
        ConsentGlobals.cookieInformationService ?: NoOpCookieHandler()
}
