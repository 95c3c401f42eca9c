/*
 * Holds the Application so stats code can reach system services and resources.
 */
package com.obnenor.numberama.stats

import android.app.Application
import javax.inject.Inject

class UserCountryManager @Inject constructor(val application: Application)
