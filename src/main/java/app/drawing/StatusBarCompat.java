package app.drawing;

import android.view.Window;

public final class StatusBarCompat {
    /**
     * API 29+. Stops the system drawing a contrast scrim behind a transparent status bar.
     */
    public static void disableContrastEnforcement(Window window) {
        window.setStatusBarContrastEnforced(false);
    }
}
