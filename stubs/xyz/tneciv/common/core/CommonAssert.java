// Stand-in for xyz.tneciv common-core's CommonAssert, which no registry serves here.
package xyz.tneciv.common.core;

public class CommonAssert {
    public static void notNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void hasText(String value, String message) {
        if (value == null || value.isBlank()) {
            throw new IllegalArgumentException(message);
        }
    }
}
