/*
 * Initializer function that creates a ConsentStorage over the given application.
 */
package consent2

import android.app.Application

class StorageFactory(val application: Application) : () -> ConsentStorage {

    override fun invoke() = ConsentStorage(application)
}
