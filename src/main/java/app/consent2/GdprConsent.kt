/*
 * Reads a consent flag stored in a private shared-preferences file named "gdpr" and exposes it
 * both as a current value and as an Observable of changes.
 */
package app.consent2

import io.reactivex.rxjava3.core.Observable
import com.google.common.base.Preconditions
import prefs.PreferenceStore
import android.content.Context

class GdprConsent(context: Context) {
    val storage = PrefsHolder(context)

    inner class PrefsHolder(context: Context) {
        val preferences = PreferenceStore(
            context.getSharedPreferences("gdpr", Context.MODE_PRIVATE)
                .also { Preconditions.checkNotNull(it, "preferences == null") }
        )
    }

    // Emits the stored consent flag, skipping repeated values.
    val grantedFlow: Observable<Boolean> = storage.preferences.getBoolean("granted", false)
        .values
        .distinctUntilChanged()

    /**
     * Reads the store at each access, so it gives false when the "granted" key has never been
     * written.
     */
    val isGranted: Boolean
        get() {
            return storage.preferences.getBoolean("granted", false).get()
        }

}
