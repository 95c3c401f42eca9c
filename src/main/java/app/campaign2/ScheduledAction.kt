/*
 * Zero-argument action chosen by caseIndex. Index 0 starts an advertising-id fetch, and any other
 * index writes SystemClock.uptimeMillis() into field g of the value f returns for target.
 */
package app.campaign2

import android.os.SystemClock

class ScheduledAction(val target: Any, val caseIndex: Int) : Function0<Unit> {
    override fun invoke() {
        when (caseIndex) {
            0 -> (target as AdvertisingIdFetcher).fetchAdvertisingInfo()
            else -> {
                val timing = com.yandex.div.core.view2.g_2.f(target as com.yandex.div.core.view2.g_2)
                timing.g = SystemClock.uptimeMillis()
            }
        }
    }

}
