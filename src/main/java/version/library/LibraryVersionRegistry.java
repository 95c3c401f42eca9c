/*
 * Shared set of registered library versions; LibraryUserAgentProvider locks on this set to read
 * it.
 */
package version.library;

import java.util.HashSet;

public final class LibraryVersionRegistry {
    public static volatile LibraryVersionRegistry instance;
    public final HashSet libraries = new HashSet<>();
}
