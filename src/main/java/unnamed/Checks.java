/*
 * Compares a time limit with a clock and joins a number into text.
 */
package unnamed;

import time.TimeSource;

public final class Checks {
    /**
     * True while the clock has not passed limit; equal values also count as true.
     */
    public static boolean isAtOrAfterLimit(TimeSource timeSource, long limit) {
        return limit >= timeSource.now();
    }

    public static String joinWithNumber(String prefix, int count, String suffix) {
        return new StringBuilder(prefix).append(count).append(suffix).toString();
    }
}
