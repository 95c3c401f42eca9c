package com.obnenor.numberama.game.ui.views

import android.content.Context
import android.view.ViewPropertyAnimator
import com.ironsource.`ru_2$b`
import com.my.target.aa_2
import io.bidmachine.media3.exoplayer.mediacodec.d
import io.bidmachine.media3.exoplayer.video.CompositingVideoSinkProvider

/**
 * mode decides how target is cast and run. Mode 0 builds a ViewPropertyAnimator from target and
 * starts it. A target of the wrong type throws ClassCastException.
 */
class DeferredActionRunner(val target: Any?, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> (target as Function0<ViewPropertyAnimator>).invoke().start()
            1 -> `ru_2$b`.b(target as `ru_2$b`)
            2 -> d.a(target as d)
            3 -> CompositingVideoSinkProvider.b(target as CompositingVideoSinkProvider)
            else -> aa_2.a(target as Context?)
        }
    }
}
