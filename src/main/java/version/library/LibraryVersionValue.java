/*
 * Immutable name and version pair that compares equal to any LibraryVersion holding the same two
 * values.
 */
package version.library;

import text.StringBuilders;

public final class LibraryVersionValue extends LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersionValue(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only the version is null-checked; the name is stored as given.
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override // version.library.LibraryVersion
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override // version.library.LibraryVersion
    public final String getVersion() {
        return this.version;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality reads the other object through its getters, so a different LibraryVersion
        // implementation with a matching name and version counts as equal.
        if (!(obj instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion libraryVersion = (LibraryVersion) obj;
        return this.libraryName.equals(libraryVersion.getLibraryName()) && this.version.equals(libraryVersion.getVersion());
    }

    public final int hashCode() {
        // Uses the same two fields as equals, so equal values hash alike. The name hash is mixed
        // before the version hash is XORed in.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    public final String toString() {
        return StringBuilders.appendAndBuild(new StringBuilder("LibraryVersion{libraryName=").append(this.libraryName).append(", version="), this.version, "}");
    }
}
