/*
 * No-op error callback for SDK calls whose failure needs no handling.
 */
package consent2

import com.usercentrics.sdk.errors.UsercentricsError

object ErrorIgnorer : (UsercentricsError) -> Unit {

    override fun invoke(error: UsercentricsError) {
        //Skip error
    }
}
