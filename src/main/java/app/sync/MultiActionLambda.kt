/*
 * One-argument callback whose kind picks one of three actions on owner. Kind 0 settles restore
 * approval for a StateSyncManager and passes the map through. Kind 1 calls b() on divTabsAdapter.
 * Any other kind pops the owner deque for Z_2.m_2 actions.
 */
package app.sync

import Hd.Z_2
import logging.Logger2
import com.yandex.div.core.view2.divs.widgets.z_2
import kotlin.jvm.internal.Lambda

internal class MultiActionLambda(
    private val owner: Any,
    private val kind: Int
) : Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                val map = value as Map<*, *>
                val it = owner as StateSyncManager
                // With no sub user and values that needsSync accepts, loading is flagged with
                // error=true. Otherwise Approved is emitted directly.
                if (!it.userSession.hasSubUser() && map.needsSync(it.statsProvider, null)) {
                    Logger2.log("requestRestoreApproval")
                    it.loadingState.onNext(SyncStatus(loading = true, error = true))

                } else {
                    it.restoreState.onNext(ApprovalResult.Approved)
                }
                map
            }

            1 -> {
                val it = owner as z_2
                it.divTabsAdapter?.b()
                Unit
            }

            else -> {
                val action = value as Z_2
                // removeLast throws on an empty deque.
                if (action is Z_2.m_2) {
                    (owner as ArrayDeque<Any>)
                        .removeLast()
                }
                Unit
            }
        }
    }
}
