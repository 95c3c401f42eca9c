/*
 * Stores one target and a selector; run() casts the target to the type the selected case needs and
 * performs that case's action. Most cases forward the target to a single method of its own type.
 * Case 3 instead lays out a MenuBarLayout inline. It moves child views between the visible item
 * container and the overflow container so that the visible items fit the root's inner width.
 * Selectors 0 to 9 are explicit, and every other value reaches the default branch.
 */
package app.dispatch;

import android.view.View;

import androidx.room.QueryInterceptorDatabase;

import com.ironsource.mq;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$2;

import io.bidmachine.media3.exoplayer.drm.DefaultDrmSession;
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSessionManager;

import java.util.ArrayList;

import menu.MenuBarLayout;

public final class DispatchRunnable implements Runnable {
    public final int type_;
    public final Object target;  // used by several different types of objects.

    /**
     * Arguments come as target then type, the reverse of the field order.
     */
    public DispatchRunnable(Object target, int type) {
        type_ = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type_) {
            case 0: {
                com.google.android.exoplayer2.source.m_2 m = (com.google.android.exoplayer2.source.m_2) target;
                // m.r.b(m) runs only when app.state2.M is false.
                if (!app.state2.M) {
                    m.r.b(m);
                }
                break;
            }
            case 1: {
                ((com.five_corp.ad.internal.time.c) target).a();
                break;
            }
            case 2: {
                com.inmobi.media.w5_2.d((com.inmobi.media.w5_2) target);
                break;
            }
            case 3: {
                MenuBarLayout x = (MenuBarLayout) target;
                // Both containers are required; if either is missing the whole layout pass is
                // skipped.
                if (x.itemContainer == null || x.overflowContainer == null) {
                    break;
                }
                // Available width excludes horizontal padding; for example a width of 400 with
                // paddings of 16 and 24 gives 360.
                int paddingWidth =
                        x.root.getWidth() - x.root.getPaddingLeft() - x.root.getPaddingRight();
                // Every overflow child except the last is returned to the item container. Taking
                // index count−2 each pass and inserting at 0 keeps their order: overflow
                // [a,b,c,last] yields items [a,b,c,...].
                while (x.overflowContainer.getChildCount() > 1) {
                    View v = x.overflowContainer.getChildAt(x.overflowContainer.getChildCount() - 2);
                    x.overflowContainer.removeViewAt(x.overflowContainer.getChildCount() - 2);
                    x.itemContainer.addView(v, 0);
                }
                // The overflow button is hidden before measuring, so its width counts only when
                // overflow turns out to be needed.
                View mv = x.overflowButton;
                if (mv != null) {
                    mv.setVisibility(View.GONE);
                }
                // calculate the sum of the menu widths.
                int menuWidth = MenuBarLayout.widthOf(x.leadingView);
                for (int i = 0, l = x.itemContainer.getChildCount() - 1; i < l; i++) {
                    menuWidth += MenuBarLayout.widthOf(x.itemContainer.getChildAt(i));
                }
                // too wide: move menus into the overflow until the rest fits.
                if (menuWidth > paddingWidth) {
                    if (mv != null) {
                        mv.setVisibility(View.VISIBLE);
                        // Showing the overflow button adds its width to the total that must be
                        // trimmed.
                        menuWidth += MenuBarLayout.widthOf(mv);
                    }
                    ArrayList<View> moveMenus = new ArrayList<>();
                    // Items are taken from the front, subtracting each width until the total fits.
                    // For example, with 360 available, a total of 420 and items of 50 and 40, both
                    // move (420→370→330). The loop may also run through all items but the last
                    // without fitting.
                    for (int i = 0, l = x.itemContainer.getChildCount() - 1; i < l; i++) {
                        View moveMenu = x.itemContainer.getChildAt(i);
                        menuWidth -= MenuBarLayout.widthOf(moveMenu);
                        moveMenus.add(moveMenu);
                        if (menuWidth <= paddingWidth) {
                            break;
                        }
                    }
                    if (!moveMenus.isEmpty()) {
                        // remove the displayed menus
                        x.itemContainer.removeViews(0, moveMenus.size());
                        // and add them as hidden menus.
                        for (int i = 0; i < moveMenus.size(); i++) {
                            // Each moved view goes just before the last overflow child, so moved
                            // items keep their order ahead of it.
                            int j = x.overflowContainer.getChildCount() - 1;
                            x.overflowContainer.addView(moveMenus.get(i), j);
                        }
                    }
                } else {
                    // everything fits: run the show animation unless it is already running.
                    if (x.actionView != null &&
                            x.actionView.getVisibility() == View.VISIBLE &&
                            !x.showAnimator.isStarted()) {
                        // The hide animation is cancelled first so it is not running while the
                        // show animation starts.
                        x.hideAnimator.cancel();
                        x.showAnimator.start();
                    }
                }
                break;
            }
            case 4: {
                QueryInterceptorDatabase queryInterceptorDatabase =
                        (QueryInterceptorDatabase) target;
                androidx.room.QueryInterceptorDatabase.g(queryInterceptorDatabase);
                break;
            }
            case 5: {
                com.amazon.device.ads.DTBAdMRAIDInterstitialController
                        c = (com.amazon.device.ads.DTBAdMRAIDInterstitialController) target;
                com.amazon.device.ads.DTBAdMRAIDInterstitialController.h(c);
                break;
            }
            case 6: {
                com.applovin.impl.v3_2 v = (com.applovin.impl.v3_2) target;
                com.applovin.impl.v3_2.g(v);
                break;
            }
            case 7: {
                mq.f((mq) target);
                break;
            }
            case 8: {
                BaseFullscreenAd baseFullscreenAd = (BaseFullscreenAd) target;
                BaseFullscreenAd$play$2.f(baseFullscreenAd);
                break;
            }
            case 9: {
                // Cases 4 to 9 only hand the target to one method on its own type.
                DefaultDrmSessionManager.f_2.a((DefaultDrmSession) target);
                break;
            }
            default: {
                // Any selector above 9 or below 0 reaches here, so the target must then be a y_2.
                com.five_corp.ad.internal.y_2 listener =
                        (com.five_corp.ad.internal.y_2) target;
                listener.a();
                break;
            }
        }
    }
}
