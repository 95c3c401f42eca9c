/*
 * Submitted as a Callable, it writes the captured list to owner.ltoCache, wrapped in an
 * LtoCacheModel.
 */
package app.lto

import com.talvotix.sdk.model.LtoCacheModel
import java.util.concurrent.Callable

class LtoCacheCallable(
        val owner: LtoManager,
        val state: List<LtoInfo>
) : Callable<Unit> {

    override fun call() {
        owner.ltoCache.writeObject(LtoCacheModel(state))
    }

}
