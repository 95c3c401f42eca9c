package com.obnenor.numberama.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import com.obnenor.numberama.app.App
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start: App and MainActivity as the manifest declares them. Writes what the screen shows to
 * target/start/screen.png and target/start/texts.txt (the README's start command runs this test).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    private fun texts(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    private fun View.findVideo(): VideoView? = when (this) {
        is VideoView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findVideo() }
        else -> null
    }

    @Test
    fun `the app starts through the intro and the privacy terms to the menu`() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        // The player allows notifications when the system asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        val root = controller.get().window.decorView
        // The host plays no video: the company intro ends as a device reports a finished video.
        root.findVideo()?.let { shadowOf(it).onCompletionListener?.onCompletion(null) }
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        // A first start asks for the privacy terms (without the debug-only dev button): the player accepts them.
        assertTrue(root.findViewById<View>(com.obnenor.numberama.R.id.devScreenButton)?.isShown != true)
        StartedApp.tap(root.findViewById<View>(com.obnenor.numberama.R.id.okBtn))
        repeat(15) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File("target/start").apply { mkdirs() }
        File(dir, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val shown = mutableListOf<String>()
        texts(root, shown)
        File(dir, "texts.txt").writeText(shown.joinToString("\n"))
        File(dir, "fragments.txt").writeText(controller.get().supportFragmentManager.fragments.joinToString("\n") { it.javaClass.name })
        assertTrue(controller.get().supportFragmentManager.fragments.any { it is com.obnenor.numberama.menu.MenuFragment })
    }
}
