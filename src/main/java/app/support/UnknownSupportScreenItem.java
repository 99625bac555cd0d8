/*
 * Stateless fallback item with one shared INSTANCE. Every instance is equal to every other.
 */
package app.support;

public final class UnknownSupportScreenItem implements BaseSupportScreenItem {
    public static final UnknownSupportScreenItem INSTANCE = new UnknownSupportScreenItem();

    public boolean equals(Object other) {
        // Equality depends only on the type, so an instance made with the public constructor
        // equals INSTANCE.
        return other == this || (other instanceof UnknownSupportScreenItem);
    }

    public int hashCode() {
        // A fixed hash keeps hashCode consistent with type-only equality.
        return 1942772565;
    }

    public String toString() {
        return "UnknownSupportScreenItem";
    }

    public UnknownSupportScreenItem() {
    }
}
