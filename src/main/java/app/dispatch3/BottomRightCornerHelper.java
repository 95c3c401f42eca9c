/*
 * Reads the bottom-right rounded corner from window insets; the platform returns null when that
 * corner is square.
 */
package app.dispatch3;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class BottomRightCornerHelper {

    public static RoundedCorner getBottomRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
    }

}
