/*
 * Stores a kind and validates input by it, with no other state or calls. Kind 0 expects a
 * non-negative Long.
 */
package app.compat;

/**
 * Each method either switches on kind or ignores it.
 */
public final class TypedDispatcher implements app.imageloader.ComponentDefaults.Constants {

    public final int kind;

    public TypedDispatcher(int kind) {
        this.kind = kind;
    }

    public boolean isValid(Object input) {
        switch (kind) {
            case 0:
                return (Long) input >= 0L;
            default:
                // Any other kind expects a Double from 0 to 1 inclusive, and the wrong boxed type
                // throws ClassCastException.
                double value = (Double) input;
                return 0.0 <= value && value <= 1.0;
        }
    }
}
