/*
 * Context-level helpers that reach the app's dependency component, read resources and screen size,
 * check connectivity, and launch view intents. Activity and Service components both resolve
 * through Application.applicationComponent, so the process Application must be an App instance.
 * Screen size is read by reflection with a resource-metrics fallback. The store and link launchers
 * catch a missing intent handler instead of crashing.
 */
package app.util.ui

import android.annotation.SuppressLint
import logging.Logger2
import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.view.Display
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.di7.AppComponent
import com.obnenor.numberama.app.App
import java.lang.reflect.Method

val Activity.activityComponent: AppComponent
    get() = application.applicationComponent

/**
 * The cast throws ClassCastException when the Application is any other type.
 */
val Application.applicationComponent: AppComponent
    get() = (this as App).appComponent

val Service.serviceComponent: AppComponent
    get() = application.applicationComponent

fun Context.getColorCompat(@ColorRes color: Int): Int =
        ContextCompat.getColor(this, color)

val Context.realDisplaySize: Point
    get() {
        var displaySize: Point

        try {
            val display: Display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay

            // getRealSize is looked up by reflection; any failure in the lookup or the invoke
            // lands in the fallback below.
            val mGetRealSizeMethod: Method = Display::class.java.getMethod(
                "getRealSize",
                Point::class.java
            )

            displaySize = Point()
                .also { mGetRealSizeMethod.invoke(display, it) }
        }

        //Fallback
        catch (e: Exception) {
            displaySize = Point(
                resources.displayMetrics.widthPixels,
                resources.displayMetrics.heightPixels
            )
        }

        return displaySize
    }

fun Context.getDimenPixels(dimenRes: Int) = resources.getDimensionPixelSize(dimenRes)

fun Context.isLandscape(): Boolean =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

val Context.isNetworkConnected: Boolean
    @SuppressLint("MissingPermission")
    get() {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network: NetworkInfo? = connectivityManager.activeNetworkInfo

        // A null active network info counts as disconnected.
        return network != null && network.isConnected
    }

/** The file's functions for callers that name the file as an object. */
object ContextExtensionsKt2 {
    /**
     * Delegates to the extension property, for callers that pass the context explicitly.
     */
    fun isNetworkConnected(context: Context): Boolean = context.isNetworkConnected
}

fun Context.getBooleanRes(): Boolean = resources.getBoolean(2131034119)

fun Context.openStore() {
    try {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=com.obnenor.number.puzzle")
        )
        startActivity(intent)
    } catch (error: ActivityNotFoundException) {
        // When no app handles the market scheme, the web store page is opened instead; this second
        // startActivity is not caught, so it throws if nothing handles it either.
        Logger2.error(
            error,
            "Can't open Play Market for package: com.obnenor.number.puzzle"
        )

        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=com.obnenor.number.puzzle")
        )
        startActivity(intent)
    }
}

fun Context.openLink(link: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        startActivity(intent)
    } catch (error: ActivityNotFoundException) {
        // Only ActivityNotFoundException is caught; it is logged and the call returns without
        // opening anything.
        Logger2.error(error, "Can't open web link: $link")
    }
}
