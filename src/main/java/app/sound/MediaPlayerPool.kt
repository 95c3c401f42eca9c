/*
 * Holds the context and the MediaPlayers whose effects have not yet completed.
 */
package app.sound

import android.content.Context
import android.media.MediaPlayer
import java.util.LinkedList

class MediaPlayerPool(
    val context: Context
) {
    val players = LinkedList<MediaPlayer>()
}
