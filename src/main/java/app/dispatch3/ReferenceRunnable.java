/*
 * Defers one of five calls, each taking the target and one argument cast to the types that kind
 * expects. The pairings are a WeakReference given to C0_2.b with an E0_2, a VideoSize for a media3
 * video dispatcher, and a ym0 passed with a HashSet to el0.e. The other two are a DRM listener for
 * a dispatcher and a MediaPeriod for PreloadMediaSource.c.
 */
package app.dispatch3;

import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.inmobi.media.C0_2;
import com.inmobi.media.E0_2;
import com.yandex.mobile.ads.impl.el0;
import com.yandex.mobile.ads.impl.ym0;

import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.source.MediaPeriod;
import io.bidmachine.media3.exoplayer.source.preload.PreloadMediaSource;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public final class ReferenceRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg1;

    public ReferenceRunnable(final int kind, final Object target, final Object arg1) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
    }

    @Override
    public final void run() {
        // Any kind outside 0 to 3 uses the PreloadMediaSource.c branch.
        switch (this.kind) {
            case 0: {
                final E0_2 source = (E0_2) this.target;
                // The reference is passed on unchanged and get is never called here, so this
                // runnable does not keep the referent strongly reachable.
                final WeakReference weakReference = (WeakReference) this.arg1;
                C0_2.b(source, weakReference);
                break;
            }
            case 1: {
                final VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher) this.target;
                final VideoSize videoSize = (VideoSize) this.arg1;
                VideoRendererEventListener.EventDispatcher.f(eventDispatcher, videoSize);
                break;
            }
            case 2: {
                final HashSet hashSet = (HashSet) this.target;
                final ym0 item = (ym0) this.arg1;
                el0.e(hashSet, item);
                break;
            }
            case 3: {
                // This is the io.bidmachine DrmSessionEventListener imported at the top, not the
                // androidx one.
                DrmSessionEventListener.EventDispatcher.a((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.arg1);
                break;
            }
            default: {
                PreloadMediaSource.c.b((PreloadMediaSource.c) this.target, (MediaPeriod) this.arg1);
                break;
            }
        }
    }
}
