/*
 * Packs an integer selector and two untyped arguments into one Runnable, so several unrelated
 * deferred actions share a single class. run() switches on the selector, casts both arguments to
 * the types that case expects, and performs that action. Selectors 0 to 4 are handled explicitly,
 * and every other value falls to the default branch. A caller must pair each selector with
 * arguments of exactly the matching types, or run() throws ClassCastException. The fields are
 * final and set only in the constructor, so a posted instance cannot be retargeted.
 */
package app.dispatch;

import android.graphics.SurfaceTexture;
import android.os.StrictMode;
import android.view.Surface;

import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.qr;
import com.ironsource.yr;

import io.bidmachine.media3.exoplayer.source.MediaPeriod;
import io.bidmachine.media3.exoplayer.source.preload.PreloadMediaSource;

import seeking.SeekInfo;
import threads.PriorityThreadFactory;
import video.SurfaceTextureView;

public final class BiArgRunnable implements Runnable {
    // used in several types of objects.
    public final int type_;
    /**
     * Meaning depends on the case; in case 1, for example, arg1_ is the thread factory and arg2_
     * the task to run.
     */
    public final Object arg1_;
    public final Object arg2_;

    public BiArgRunnable(int type, Object arg1, Object arg2) {
        type_ = type;
        arg1_ = arg1;
        arg2_ = arg2;
    }

    @Override
    public final void run() {
        switch (type_) {
            case 0: {
                // Case 0 expects the seek info in arg2_ and the m_2 source in arg1_.
                SeekInfo mediaSource = (SeekInfo) arg2_;
                com.google.android.exoplayer2.source.m_2 m = (com.google.android.exoplayer2.source.m_2) arg1_;
                IcyHeaders icyHeaders = m.s;
                // When m.s is non-null, m.z gets a DurationOnly built from the same constant
                // compared against below, but app.state2 still reads its duration from the
                // incoming seek info, not from m.z.
                m.z = icyHeaders != null ? new SeekInfo.DurationOnly(-9223372036854775807L) : mediaSource;
                app.state2.A = mediaSource.getDurationUs();
                // B is true only while G is unset and the duration equals that constant;
                // VoidDispatchRunnable case 0 sets G, after which B is always computed as false
                // here.
                app.state2.B = !app.state2.G && mediaSource.getDurationUs() == -9223372036854775807L;
                // C becomes 7 when B is true and 1 otherwise.
                app.state2.C = app.state2.B ? 7 : 1;
                ((com.google.android.exoplayer2.source.n_2) m.h).q(
                        app.state2.A, mediaSource.isSeekable(), app.state2.B);
                // m.m() runs only while m.w is false.
                if (!m.w) {
                    m.m();
                }
                break;
            }
            case 1: {
                PriorityThreadFactory worker = (PriorityThreadFactory) arg1_;
                Runnable r = (Runnable) arg2_;
                // Priority and thread policy are applied to the thread executing run(), before r,
                // so r runs under them; a null threadPolicy leaves the current policy as it is.
                android.os.Process.setThreadPriority(worker.priority);
                if (worker.threadPolicy != null) {
                    StrictMode.setThreadPolicy(worker.threadPolicy);
                }
                r.run();
                break;
            }
            case 2: {
                SurfaceTextureView surfaceTextureView = (SurfaceTextureView) arg1_;
                // The old texture and surface are captured before the fields are overwritten so
                // they can still be released afterwards; either may be null the first time.
                SurfaceTexture previousSurfaceTexture = surfaceTextureView.surfaceTexture;
                Surface previousSurface = surfaceTextureView.surface;
                SurfaceTexture surfaceTexture = (SurfaceTexture) arg2_;
                // The new Surface is built and stored before listeners are notified, so each
                // listener receives the new surface.
                surfaceTextureView.surface = new Surface(surfaceTexture);
                surfaceTextureView.surfaceTexture = surfaceTexture;
                // inform each listener for video surface creation
                for (SurfaceTextureView.VideoSurfaceListener videoSurfaceView :
                        surfaceTextureView.listeners) {
                    videoSurfaceView.onVideoSurfaceCreated(surfaceTextureView.surface);
                }
                // The previous objects are released only after every listener has been told about
                // the replacement.
                if (previousSurfaceTexture != null) {
                    previousSurfaceTexture.release();
                }
                if (previousSurface != null) {
                    previousSurface.release();
                }
                break;
            }
            case 3: {
                com.applovin.impl.v3_2 v = (com.applovin.impl.v3_2) arg1_;
                com.applovin.impl.v3_2.f(v, (java.lang.String) arg2_);
                break;
            }
            case 4: {
                qr sdkInitListener = (qr) arg1_;
                IronSourceError ironSourceError = (IronSourceError) arg2_;
                yr.i(sdkInitListener, ironSourceError);
                break;
            }
            default: {
                // Any selector outside 0 to 4 lands here and expects a PreloadMediaSource.c and a
                // MediaPeriod.
                PreloadMediaSource.c preloadMediaSourceHolder =
                        (PreloadMediaSource.c) arg1_;
                MediaPeriod mediaPeriod = (MediaPeriod) arg2_;
                PreloadMediaSource.c.a(preloadMediaSourceHolder, mediaPeriod);
                break;
            }
        }
    }
}
