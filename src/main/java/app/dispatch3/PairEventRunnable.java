/*
 * Wraps one deferred call as a Runnable; run() picks a case by kind and casts the stored target
 * and argument to that case's types. Most cases forward to one call, but case 3 applies a
 * playback-info update to a player inline: it subtracts the update's count from the player's
 * pending counter G, records the flags the update carries, and only when G reaches zero pushes the
 * new state to player.G(...) with a computed discontinuity flag and position.
 */
package app.dispatch3;

import util.AnimatorUtils;
import util.FirstLayerHolder;

import android.net.Uri;
import android.widget.ImageView;

import player.CompositeTimeline;
import player.PlaybackState;

import source.PeriodId;

import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.google.android.exoplayer2.F_2;
import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.m_2;
import com.inmobi.ads.AdMetaInfo;
import com.ironsource.gl;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.yandex.mobile.ads.impl.li;
import com.yandex.mobile.ads.impl.n4_2;

import java.util.Arrays;
import java.util.List;

// Runs the callback picked by kind on the stored target and argument.
public final class PairEventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PairEventRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                com.inmobi.media.q1_2.a((com.inmobi.media.q1_2) target, (AdMetaInfo) argument);
                return;
            case 1:
                LevelPlayNativeAd.f((LevelPlayNativeAd) target, (AdInfo) argument);
                return;
            case 2:
                // The network type is read from the holder when run() executes, not when the
                // runnable was created, so the listener gets the value current at that moment.
                FirstLayerHolder firstLayerHolder = (FirstLayerHolder) target;
                ((FirstLayerHolder.Listener) argument).onNetworkTypeChanged(firstLayerHolder.getNetworkType());
                return;
            case 3:
                k_2 player = (k_2) target;
                m_2.d playbackUpdate = (m_2.d) argument;

                // Counts down the operations this update covers; e.g. with G at 2, an update whose
                // c is 1 leaves G at 1 and nothing below the zero check runs, and a second such
                // update brings G to 0.
                player.G -= playbackUpdate.c;

                if (playbackUpdate.d) {
                    player.H = playbackUpdate.e;
                    player.I = true;
                }

                // J is overwritten only when f is set; otherwise the value from an earlier update
                // is reused.
                if (playbackUpdate.f) {
                    player.J = playbackUpdate.g;
                }

                // The update is applied only once no operations are pending.
                if (player.G == 0) {
                    F_2 newTimeline = playbackUpdate.b.timeline;

                    // Resets j0 to -1 and k0 to 0 only when the current timeline's q() is false
                    // and the new timeline's q() is true.
                    if (!player.i0.timeline.q() && newTimeline.q()) {
                        player.j0 = -1;
                        player.k0 = 0L;
                    }

                    if (!newTimeline.q()) {
                        // This path needs the new timeline to be a CompositeTimeline; any other
                        // F_2 here throws ClassCastException.
                        List<?> timelines =
                                Arrays.asList(((CompositeTimeline) newTimeline).timelines);

                        // The composite must hold exactly as many timelines as player.o has
                        // entries, because the loop below pairs them by index.
                        AnimatorUtils.checkState(timelines.size() == player.o.size());

                        for (int i = 0; i < timelines.size(); i++) {
                            ((k_2.d) player.o.get(i)).b = (F_2) timelines.get(i);
                        }
                    }

                    long obscuredReason = -9223372036854775807L;
                    boolean positionDiscontinuity = false;

                    if (player.I) {
                        boolean isDifferentPeriod =
                                !playbackUpdate.b.periodId.equals(player.i0.periodId)
                                        || playbackUpdate.b.startPosition != player.i0.position;

                        positionDiscontinuity = isDifferentPeriod;

                        if (isDifferentPeriod) {
                            if (newTimeline.q()
                                    || playbackUpdate.b.periodId.isAd()) {
                                obscuredReason = playbackUpdate.b.startPosition;
                            } else {
                                PlaybackState mediaPeriodInfo = playbackUpdate.b;

                                PeriodId mediaPeriodId = mediaPeriodInfo.periodId;
                                long contentPosition = mediaPeriodInfo.startPosition;

                                newTimeline.h(
                                        mediaPeriodId.uid,
                                        player.n
                                );

                                // Despite its name this variable carries a position: start
                                // position plus n.f here, or the raw start position in the branch
                                // above.
                                obscuredReason = contentPosition +
                                        player.n.f;
                            }
                        }
                    }

                    player.I = false;

                    player.G(
                            playbackUpdate.b,
                            1,
                            player.J,
                            positionDiscontinuity,
                            player.H,
                            obscuredReason,
                            -1,
                            false
                    );
                }
                return;
            case 4:
                ImageViewUtils.g((Uri) target, (ImageView) argument);
                return;
            case 5:
                gl.m((gl) target, (LevelPlayAdInfo) argument);
                return;
            case 6:
                BiddingBaseManager.b((BiddingBaseManager) target, (String) argument);
                return;
            default:
                li.g((li) target, (n4_2) argument);
                return;
        }
    }
}
