package extensions

import android.app.Service
import app.di7.AppComponent
import com.obnenor.numberama.app.App

/**
 * The app graph a notification service builds its service component from (AppComponentDelegate
 * wraps it).
 */
fun Service.getServiceComponent(): AppComponent = (application as App).appComponent
