/*
 * Builds component definitions that publish a LibraryVersion, either from a fixed name and version
 * or from a name plus a provider that computes the version from a Context.
 */
package version.library;

import android.content.Context;

import com.applovin.impl.G1_2;

import components.ComponentDefinition;
import components.Dependency;
import components.InstanceFactory;

public final class LibraryVersionComponent {

    public interface VersionProvider<T> {
        String getVersion(Context context);
    }

    public static ComponentDefinition<?> createWithProvider(String str, VersionProvider<Context> versionProvider) {
        ComponentDefinition.Builder builder = ComponentDefinition.builder(LibraryVersion.class);
        builder.type = 1;
        // Only this variant declares Context as a required dependency, because its version is
        // computed from a Context; create needs none.
        builder.add(Dependency.required(Context.class));
        builder.factory = new G1_2(str, versionProvider);
        return builder.build();
    }

    public static ComponentDefinition<?> create(String str, String str2) {
        // The value is built eagerly, so a null version throws NullPointerException here, before
        // any definition exists.
        LibraryVersionValue libraryVersion = new LibraryVersionValue(str, str2);
        ComponentDefinition.Builder builder = ComponentDefinition.builder(LibraryVersion.class);
        builder.type = 1;
        builder.factory = new InstanceFactory(libraryVersion, 0);
        return builder.build();
    }
}
