/*
 * Turns on navigation bar contrast enforcement for the window.
 */
package app.drawing;

import android.view.Window;

public final class NavigationBarCompat {
    public static void enableContrastEnforcement(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }
}
