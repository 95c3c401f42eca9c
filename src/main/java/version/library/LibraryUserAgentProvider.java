/*
 * Builds a user-agent string of name/version tokens separated by spaces. Tokens for the set given
 * to the constructor are formatted once and cached. On every call, getUserAgent appends the
 * libraries currently held in the shared registry, reading that set under the set's own lock.
 */
package version.library;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class LibraryUserAgentProvider implements UserAgentProvider2 {
    public final LibraryVersionRegistry registry;
    public final String userAgent;

    public LibraryUserAgentProvider(Set<LibraryVersion> set, LibraryVersionRegistry libraryVersionRegistry) {
        this.userAgent = formatLibraries(set);
        this.registry = libraryVersionRegistry;
    }

    /**
     * A set holding a/1 and b/2 yields a/1 b/2, in the set's iteration order; an empty set yields
     * an empty string.
     */
    public static String formatLibraries(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            // The separator is added only between entries, so the result has no trailing space.
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override // version.library.UserAgentProvider2
    public final String getUserAgent() {
        LibraryVersionRegistry registry = this.registry;
        Set setA;
        // This first read only checks for emptiness. Below, the entries are copied into a
        // LinkedHashSet under the lock, so formatting iterates a snapshot rather than the live set
        // other threads may change.
        synchronized (registry.libraries) {
            setA = Collections.unmodifiableSet(registry.libraries);
        }
        String str = this.userAgent;
        if (setA.isEmpty()) {
            return str;
        }
        StringBuilder sbV = new StringBuilder().append(str).append(' ');
        Set registered;
        synchronized (registry.libraries) {
            registered = new LinkedHashSet<>(registry.libraries);
        }
        sbV.append(formatLibraries(registered));
        return sbV.toString();
    }
}
