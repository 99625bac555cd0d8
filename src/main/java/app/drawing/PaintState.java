/*
 * Declares the paint properties that drawing targets read and write: color, alpha, stroke width
 * and cap, style, shader, blend mode, filter quality, color filter and path effect. getPaint
 * exposes the platform Paint that CanvasDrawTarget passes to every Canvas call.
 */
package app.drawing;

import android.graphics.Paint;
import android.graphics.Shader;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.PathEffect;

public interface PaintState {
    float getAlpha();

    void setStrokeWidth(float width);

    long getColor();

    void setBlendMode(int blendMode);

    PathEffect getPathEffect();

    Paint getPaint();

    void setShader(Shader shader);

    Shader getShader();

    void setFilterQuality(int quality);

    void setColorFilter(ColorFilter filter);

    int getStyle();

    void setColor(long color);

    int getStrokeCap();
}
