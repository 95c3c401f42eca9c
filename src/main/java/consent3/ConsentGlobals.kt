/*
 * Process-wide mutable holders for consent settings, storage, cookie handler and event listener.
 */
package consent3

object ConsentGlobals {
    var consentSettings : Ga.j_2? = null
    var consentStorage : ua.b_2 = va.a_2(Ca.c.NONE)
    var cookieHandler: Eb.g_2? = null
    var eventListener: ka.a_2? = null
    /**
     * With no settings assigned, this returns Ga.j_2(0) and does not store it.
     */
    fun currentSettings() : Ga.j_2 {
        return consentSettings ?: Ga.j_2(0)
    }

    var lazyHolder: Lazy<Any> = lazy { fb.c() }

}
