/*
 * Orders File objects by delegating to g4_2.a; any element that is not a File throws
 * ClassCastException.
 */
package app.ads.adapters;

import com.chartboost.sdk.impl.g4_2;

import java.io.File;
import java.util.Comparator;

public final class FileComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return g4_2.a((File)first, (File)second);
   }
}
