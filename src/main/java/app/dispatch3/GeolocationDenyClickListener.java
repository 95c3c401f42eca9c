/*
 * Dialog button listener that keeps a geolocation origin and its permission callback. On a click
 * it passes both, plus the dialog and the button index, to wa_2.b.
 */
package app.dispatch3;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.wa_2;

public final class GeolocationDenyClickListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    /**
     * Origin is the first constructor parameter; neither value is null-checked before it reaches
     * wa_2.b.
     */
    public GeolocationDenyClickListener(String origin, GeolocationPermissions.Callback callback) {
        this.callback = callback;
        this.origin = origin;
    }

    public void onClick(DialogInterface dialog, int which) {
        wa_2.b(this.callback, this.origin, dialog, which);
    }
}
