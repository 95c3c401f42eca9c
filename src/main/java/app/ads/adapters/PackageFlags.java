/*
 * Builds a PackageInfoFlags object with no flag bits set, for PackageManager calls that take flag
 * objects.
 */
package app.ads.adapters;

import android.content.pm.PackageManager;

public final class PackageFlags {
   public static PackageManager.PackageInfoFlags packageInfoFlags() {
      return PackageManager.PackageInfoFlags.of(0L);
   }
}
