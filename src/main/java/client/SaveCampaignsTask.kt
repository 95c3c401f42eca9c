/*
 * Writes the given campaigns context into the client's context storage. ContextInitHandler runs it
 * on the IO scheduler.
 */
package client

import com.talvotix.sdk.model.CampaignsContext
import java.util.concurrent.Callable

class SaveCampaignsTask(val client: TalvotixClient, val data: CampaignsContext) : Callable<Unit> {

    override fun call() {
        val store = client.contextStorage.value
        store.writeObject(data)
    }
}
