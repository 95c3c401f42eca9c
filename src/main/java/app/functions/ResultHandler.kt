package app.functions

import com.yandex.div.core.view2.divs.widgets.G_2
import com.yandex.div.core.view2.divs.widgets.z_2

internal class ResultHandler(
    private val target: Any,
    private val adapterId: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (adapterId) {
            0 -> {
                val result = value as Result<*>
                val observer = target as SafeSingleObserver<String>
                if (result.isSuccess) {
                    observer.onSuccess(result.getOrThrow() as String)
                } else {
                    // The original failure is replaced with a fixed message, so its cause is not
                    // passed on.
                    observer.onError(Exception("Failed to fetch token"))
                }
            }
            else -> {
                // true sets G_2.a as the intercept listener. false removes any listener.
                if (value as Boolean) {
                    (target as z_2).viewPager.setOnInterceptTouchEventListener(G_2.a)
                } else {
                    (target as z_2).viewPager.setOnInterceptTouchEventListener(null)
                }
            }
        }
    }
}
