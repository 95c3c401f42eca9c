/*
 * No-op ready-status callback that discards the status the SDK delivers.
 */
package consent2

import com.usercentrics.sdk.UsercentricsReadyStatus

object ReadyStatusIgnorer : (UsercentricsReadyStatus) -> Unit {

    override fun invoke(status: UsercentricsReadyStatus) {
        //Skip status
    }
}
