package client

import com.talvotix.sdk.model.CampaignsContext
import io.reactivex.rxjava3.functions.BiFunction

// Keeps the campaigns context and drops the Unit signal it was paired with.
class CampaignsContextSelector<T1 : Any, T2 : Any, R : Any> : BiFunction<T1, T2, R> {

    /**
     * Throws ClassCastException unless t2 is a CampaignsContext and t1 is Unit.
     */
    override fun apply(t1: T1, t2: T2): R {
        val context = t2 as CampaignsContext
        t1 as Unit

        @Suppress("UNCHECKED_CAST")
        return context as R
    }
}
