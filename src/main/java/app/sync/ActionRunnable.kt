package app.sync

import com.applovin.impl.q1_2
import com.ironsource.nk
import com.ironsource.v3_2
import com.unity3d.services.ads.operation.show.ShowOperationState

class ActionRunnable(
    private val payload: Any?,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> resetState(payload as StateSyncManager)
            1 -> q1_2.z(payload as q1_2?)
            2 -> v3_2.e(payload as nk?)
            else -> ShowOperationState.a(payload as ShowOperationState?)
        }
    }

    private fun resetState(owner: StateSyncManager) {
        owner.userSession.prefs.f("sub_user").set("")
        owner.userSession.prefs.f("sync_tag").set("")
    }
}
