package app.util;

import p6.c0_2;

public final class PathPrefixChecker {
    public static final boolean hasPathPrefix(c0_2 destination, String prefix) {
        String path = destination.i;
        // A destination with a null path never matches any prefix.
        return path != null && path.startsWith(prefix);
    }
}
