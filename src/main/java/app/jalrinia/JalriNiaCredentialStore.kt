/*
 * Saves dataset, endpoint and access-key credentials to private shared preferences, then calls
 * n_2.i with v_2.APP_EVENTS.
 */
package app.jalrinia

import W3.n_2
import W3.v_2
import android.content.Context
import com.facebook.internal.y_2

object JalriNiaCredentialStore {
    val TAG = JalriNiaCredentialStore::class.java.canonicalName
    var initialized: Boolean = false

    @JvmStatic
    fun saveCredentials(param: HashMap<String, Any>) {
        val sharedPreferences = n_2.a().getSharedPreferences("com.facebook.sdk.JalriNiaSavedCredentials", Context.MODE_PRIVATE)
        if (sharedPreferences == null) {
            return
        }
        val datasetID = param.get("dataset_id")
        val endpoint = param.get("endpoint")
        val accessKey = param.get("access_key")
        // All three keys are required; if any is absent, nothing is written and n_2.i is not
        // reached.
        if (datasetID == null || endpoint == null || accessKey == null) {
            return
        }

        
        sharedPreferences.edit().apply {
            // Values are stored with toString, so a number 42 is saved as the string "42".
            putString("dataset_id", datasetID.toString())
            putString("endpoint", endpoint.toString())
            putString("access_key", accessKey.toString())
            apply()
        }

        
        val listener = y_2.c
        n_2.i(v_2.APP_EVENTS)
    }

}
