/*
 * Two callbacks share one function object, chosen by kind. Kind 0 casts param to PopupType and
 * brings the stats screen to the front through the view model's router. Any other kind passes
 * param, together with a value read from captured, to p_2.a. A captured or param of the wrong type
 * throws ClassCastException.
 */
package app.rewards

import app.navigation.StatsFactory
import app.popup.PopupType
import app.router.ScreenCommand
import com.moloco.sdk.internal.p_2
import com.moloco.sdk.internal.services.bidtoken.d
import le.l

class StatsOrHeadersLambda(val captured: Any, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                val popupType = param as PopupType
                val vm = captured as AdsRewardViewModel
                // The popup type travels inside StatsFactory, so the stats screen is built for
                // that popup.
                vm.appRouter.bringToFront(ScreenCommand("stats_screen", StatsFactory(false, popupType), false))
            }
            else -> {
                val headers = param as l
                val bidToken = captured as d
                p_2.a(headers, bidToken.d.b, null)
            }
        }
    }
}
