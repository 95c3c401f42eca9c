package app.sound

import android.os.Looper
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import remoteconfig.SettingKey

// Music and sounds at a first start follow the server's default-sound option; the theme plays
// while the app is in front, pauses behind another app, and stops when music is switched off.
@RunWith(RobolectricTestRunner::class)
class BackgroundMusicTest {
    @Test
    fun `the theme follows the default-sound option, the app's state and the music setting`() {
        val graph = (RuntimeEnvironment.getApplication() as App).appComponent
        val music = graph.backgroundMusic()
        StartedApp.start()
        // No option from the server: a first start has music and sounds off.
        assertEquals(listOf(false, false), listOf(music.isPlaying, graph.soundManager().isEnabled))

        val holder = graph.talvotix.getStateHolder()
        holder.values = holder.values.orEmpty() + (SettingKey.ENABLE_SOUND_BY_DEFAULT.key to true)
        holder.stateChanges.onNext(Unit)
        StartedApp.idle(2)
        assertEquals(listOf(true, true), listOf(music.isPlaying, graph.soundManager().isEnabled))

        StartedApp.controller.pause().also { shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(false, music.isPlaying)
        assertNotNull(music.player)
        StartedApp.controller.resume().also { shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(true, music.isPlaying)

        graph.appInfoRepository.isMusicEnabledPref().set(false)
        StartedApp.idle(2)
        assertEquals(listOf(false, null), listOf(music.isPlaying, music.player))
    }
}
