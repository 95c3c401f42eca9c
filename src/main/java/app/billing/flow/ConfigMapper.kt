/*
 * Maps an AppConfig to a GoogleBillingEngine bound to the captured application.
 */
package app.billing.flow

import android.app.Application
import billing.google.GoogleBillingEngine

internal class ConfigMapper(
    private val application: Application,
) : kotlin.jvm.internal.Lambda<Any?>(1), Function1<AppConfig, Any?> {
    override fun invoke(config: AppConfig): Any? {
        return GoogleBillingEngine(application, config)
    }
}
