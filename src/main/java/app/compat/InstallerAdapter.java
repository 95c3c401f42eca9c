/*
 * Gathers unrelated callbacks in one class, and only isValid branches on variant. getVersion asks
 * the package manager which installer installed this app and passes that name through a helper.
 * The static rememberCanceller wraps a coroutine scope in a canceller, stores it as the composer's
 * remembered value and returns the same instance. The remaining overrides forward their arguments
 * to one helper each.
 */
package app.compat;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import androidx.arch.core.util.Function;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.firebase.FirebaseCommonRegistrar;
import com.ogury.ad.interstitial.ui.InterstitialActivity;

import io.bidmachine.media3.common.DebugViewProvider;

public final class InstallerAdapter implements validation.ValueValidator, version.library.LibraryVersionComponent.VersionProvider, mediautil.ListenerList.Event, Function, DebugViewProvider, OnApplyWindowInsetsListener {
    // Selects which of the implemented callbacks this instance stands for.
    public final int variant;

    public InstallerAdapter(int variant) {
        this.variant = variant;
    }

    public InstallerAdapter(ads.mediation2.PlaybackListener.EventContext eventContext) {
        // The listener context is ignored, and variant 4 selects the non-negative Long check in
        // isValid.
        this.variant = 4;
    }

    public static CompositionScopedCoroutineScopeCanceller rememberCanceller(coroutines.CoroutineScope coroutineScope, Composer composer) {
        CompositionScopedCoroutineScopeCanceller canceller = new CompositionScopedCoroutineScopeCanceller(coroutineScope);
        // Storing the canceller as the remembered value ties it to the current composition slot,
        // and the caller gets that same instance back.
        composer.updateRememberedValue(canceller);
        return canceller;
    }

    @Override
    public Object apply(Object obj) {
        return com.applovin.impl.sdk.ad.b_2.z((com.applovin.impl.y4) obj);
    }

    @Override // version.library.LibraryVersionComponent.VersionProvider
    public String getVersion(Context context) {
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // The platform returns null when it has no installer on record; the empty string is then
        // returned and the helper is never called.
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    @Override
    public boolean isValid(Object _obj) {
        switch (this.variant) {
            case 0:
                double _timestampUs = (Double) _obj;
                // Variant 0 takes a Double fraction in the closed range 0 to 1, so 0.5 passes and
                // 1.2 fails; other variants take a Long that must not be negative.
                return _timestampUs >= 0 && _timestampUs <= 1;
            default:
                long _timestampUs2 = (Long) _obj;
                return _timestampUs2 >= 0;
        }
    }

    @Override // io.bidmachine.media3.common.DebugViewProvider
    public SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        return DebugViewProvider.a(width, height);
    }

    @Override
    public void invoke(Object object) {
        ((ads.mediation2.PlaybackListener) object).getClass();
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return InterstitialActivity.a(view, windowInsetsCompat);
    }
}
