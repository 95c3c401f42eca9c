/*
 * Reads the bottom-left rounded corner from window insets; the platform returns null when that
 * corner is square.
 */
package app.dispatch3;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class BottomLeftCornerHelper {

    public static RoundedCorner getBottomLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
    }

}
