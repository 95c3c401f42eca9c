/*
 * Builds a ResolveInfoFlags object from the fixed bit value 65536, for PackageManager resolve
 * queries that take flag objects.
 */
package app.ads.adapters;

import android.content.pm.PackageManager;

public final class ResolveFlags {
   public static PackageManager.ResolveInfoFlags resolveInfoFlags() {
      return PackageManager.ResolveInfoFlags.of(65536L);
   }
}
