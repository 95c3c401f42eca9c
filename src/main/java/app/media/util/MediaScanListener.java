/*
 * Passes each finished media scan's path and content Uri on unchanged to y0_2.a; the platform
 * gives a null Uri when the scan failed.
 */
package app.media.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.draratix.android.sdk.utility.y0_2;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        y0_2.a(path, uri);
    }
}
