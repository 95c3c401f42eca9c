/*
 * Static wrappers for two platform calls that exist only on newer Android releases.
 */
package app.dispatch3;

import android.app.ActivityManager;
import android.os.ext.SdkExtensions;

import java.util.List;

public final class SdkExtensionUtil {
    public static int sdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(31);
    }

    public static List historicalExitReasons(ActivityManager activityManager, String packageName) {
        // A pid of 0 matches every process of the package, and at most 10 exit records come back.
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 10);
    }
}
