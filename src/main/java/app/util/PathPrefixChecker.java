/*
 * Tests whether a navigation destination's route starts with the given prefix, and treats a
 * destination without a route as no match.
 */
package app.util;

import androidx.navigation.NavDestination;

public final class PathPrefixChecker {
    public static final boolean hasPathPrefix(NavDestination destination, String prefix) {
        String path = destination.getRoute();
        return path != null && path.startsWith(prefix);
    }
}
