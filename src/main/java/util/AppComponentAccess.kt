package util

import android.app.Activity
import android.content.Context
import app.di7.AppComponent
import com.obnenor.numberama.app.App

/**
 * The application graph that App builds in onCreate; the cast throws if the Application is not App.
 */
fun Context.getAppComponent(): AppComponent = (applicationContext as App).appComponent

fun Activity.appComponent() = (application as App).appComponent
