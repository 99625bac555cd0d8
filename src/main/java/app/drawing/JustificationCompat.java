/*
 * Sets the justification mode on a StaticLayout builder before it is built.
 */
package app.drawing;

import android.text.StaticLayout;

public final class JustificationCompat {
    public static void setJustificationMode(StaticLayout.Builder layoutBuilder, int justification) {
        layoutBuilder.setJustificationMode(justification);
    }
}
