/*
 * Runnable that uses a kind code to run one of nine UI or data refresh actions on a single target,
 * including effect lists, tracked live data, a game description popup, a banner callback and a
 * text field layout. Most kinds pass the target to a static method, and two call a method on the
 * target directly.
 */
package app.dispatch3;

import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.room.RoomTrackingLiveData;

import com.obnenor.numberama.game.ui.GameDescriptionPopup;
import com.google.android.material.textfield.TextInputLayout;
import com.inmobi.media.D5_2;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.my.target.r9_2;
import com.vungle.ads.internal.BannerAdImpl;
import com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1;

import java.util.ArrayList;

public final class ViewUpdateTask implements Runnable {
    public final int kind;
    public final Object target;

    public ViewUpdateTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void run() {
        switch (kind) {
            case 0:
                D5_2.c((D5_2) this.target);
                return;
            case 1:
                TestSuiteActivity.d((TestSuiteActivity) this.target);
                return;
            case 2:
                // The target for this kind is a raw ArrayList and is passed to
                // DefaultSpecialEffectsController.g unchanged.
                DefaultSpecialEffectsController.g((ArrayList) this.target);
                return;
            case 3:
                RoomTrackingLiveData.b((RoomTrackingLiveData) this.target);
                return;
            case 4:
                // Hands the game description popup to its own static c.
                GameDescriptionPopup.c((GameDescriptionPopup) this.target);
                return;
            case 5:
                com.applovin.impl.sdk.d.c((com.applovin.impl.sdk.d) this.target);
                return;
            case 6:
                // The static a belongs to the play callback type but receives the BannerAdImpl.
                BannerAdImpl$adPlayCallback$1.a((BannerAdImpl) this.target);
                return;
            case 7:
                ((r9_2) this.target).b();
                return;
            // Any kind above 7, or below 0, requests a new layout of the TextInputLayout's field
            // e; only that inner view is invalidated, not the whole layout.
            default:
                ((TextInputLayout) this.target).e.requestLayout();
                return;
        }
    }
}
