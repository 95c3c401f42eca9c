package app.inject

import Jd.b_2
import app.di4.MainComponent
import app.di7.AppModule
import session.SessionStore
import javax.inject.Provider

class DependencyProvider(
    val component: Any,
    val id: Int
) : Provider<Any> {
    /**
     * The cast in each branch fixes what component must be for that id, and a mismatched pair
     * throws ClassCastException only when get() runs.
     */
    override fun get(): Any =
        when (id) {
            0 -> {
                val repository = (component as MainComponent).getFeaturesRepository()
                b_2.b(repository)
                repository
            }
            1 -> {
                val billingManager = (component as MainComponent).getBillingManager()
                b_2.b(billingManager)
                billingManager
            }
            else -> {
                component as AppModule
                SessionStore.sessionTracker
            }
        }
}
