/*
 * Sets the vertical scale of a RenderNode.
 */
package app.drawing;

import android.graphics.RenderNode;

public final class RenderNodeScale {
    public static void setScaleY(RenderNode renderNode, float scale) {
        renderNode.setScaleY(scale);
    }
}
