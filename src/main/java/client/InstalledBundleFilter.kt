/*
 * Returns a fresh set of the tracked app ids whose packages are installed, checked again on each
 * call.
 */
package client

import talvotix.internal.AppUtils
import java.util.concurrent.Callable

class InstalledBundleFilter(val client: TalvotixClient) : Callable<Set<String>> {

    override fun call(): Set<String> {
        val ids = client.trackedAppIds
        return ids.filter { AppUtils.isPackageInstalled(client.application, it) }.toSet()
    }
}
