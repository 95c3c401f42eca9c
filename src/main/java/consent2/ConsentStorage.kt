/*
 * Lazily opens the private SharedPreferences file that holds the consent-flow values.
 */
package consent2

import android.content.Context
import android.content.SharedPreferences

class ConsentStorage(val context: Context) {

    val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("pf_ssq2315artva12", Context.MODE_PRIVATE)
    }
}
