/*
 * Value type naming a content encoding; the name is required and alone decides equality, hash code
 * and text form.
 */
package transport.events;

import helpers.StringBuilderUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Encoding {
    public final String name;

    public Encoding(@NonNull String name) {
        if (name != null) {
            this.name = name;
            return;
        }
        throw new NullPointerException("name is null");
    }

    @Override
    public int hashCode() {
        // For the name "a", whose hash is 97, this gives 97 ^ 1000003 = 999970.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    @NonNull
    public String toString() {
        return StringBuilderUtils.build(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) other).name);
    }
}
