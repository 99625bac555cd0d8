/*
 * Implements DrawTarget by forwarding each drawing, clipping and transform call to the Android
 * Canvas held in the canvas field. Positions and sizes packed into longs are unpacked with
 * Offsets, or by splitting them into their high and low 32 bits. Paints are read through
 * PaintState.getPaint. Integer clip ops become Region.Op, with 0 giving DIFFERENCE and any other
 * value INTERSECT. The canvas starts as a shared placeholder and is swapped in through setCanvas,
 * so callers must set the real canvas before drawing.
 */
package app.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;

import kotlin.Unit;
import geometry.Bounds;
import geometry.Offsets;
import units.IntOffsets;

public final class CanvasDrawTarget implements DrawTarget {
    /**
     * Scratch rectangles for drawImageRect, created on the first call and reused afterwards, so
     * they are shared by all image draws on this target.
     */
    public Rect sourceRect;
    public Rect targetRect;
    /**
     * The canvas that receives every call; it is replaced through setCanvas.
     */
    public Canvas canvas;

    /**
     * Starts with the shared placeholder canvas, so draws made before setCanvas go to that
     * placeholder.
     */
    public CanvasDrawTarget() {
        Canvas placeholderCanvas = CanvasHolder.PLACEHOLDER;
        this.canvas = placeholderCanvas;
    }

    @Override
    public final void scale(float sx, float sy) {
        this.canvas.scale(sx, sy);
    }

    @Override
    public final void drawCircle(float radius, long center, PaintState paint) {
        // The center is a packed offset; its x and y are unpacked before the platform call.
        this.canvas.drawCircle(Offsets.x(center), Offsets.y(center), radius, paint.getPaint());
    }

    @Override
    public final void save() {
        this.canvas.save();
    }

    @Override
    public final void insertInorderBarrier() {
        // Asks ReorderBarrier for the in-order barrier, using false, on the current canvas.
        ReorderBarrier.insertBarrier(this.canvas, false);
    }

    /**
     * The matrix is a 4×4 array in row-major order. When the 16 values are the identity, with 1 at
     * indices 0, 5, 10 and 15 and 0 elsewhere, no Matrix is built and the canvas is left
     * unchanged.
     */
    @Override
    public final void concat(float[] matrix) {
        boolean isIdentityMatrix = true;
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                float expectedValue = (row == column) ? 1.0f : 0.0f;
                if (matrix[(row * 4) + column] != expectedValue) {
                    isIdentityMatrix = false;
                    break;
                }
            }
        }
        if (!isIdentityMatrix) {
            Matrix androidMatrix = new Matrix();
            androidx.activity.k0_2.s(androidMatrix, matrix);
            this.canvas.concat(androidMatrix);
        }
    }

    @Override
    public final void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry, PaintState paint) {
        this.canvas.drawRoundRect(left, top, right, bottom, rx, ry, paint.getPaint());
    }

    @Override
    public final void drawLine(long start, long end, PaintState paint) {
        this.canvas.drawLine(Offsets.x(start), Offsets.y(start), Offsets.x(end), Offsets.y(end), paint.getPaint());
    }

    @Override
    public final void clipRect(Bounds rect, int clipOp) {
        clipRect(rect.left, rect.top, rect.right, rect.bottom, clipOp);
    }

    /**
     * Each offset and size long holds x in its high 32 bits and y in its low 32 bits. For example,
     * a source offset (10, 20) with size (30, 40) gives the source rect left 10, top 20, right 40,
     * bottom 60, and the target rect is built the same way.
     */
    @Override
    public final void drawImageRect(BitmapImage image, long srcOffset, long srcSize, long dstOffset, long dstSize, PaintState paint) {
        if (this.sourceRect == null) {
            this.sourceRect = new Rect();
            this.targetRect = new Rect();
        }
        Canvas canvas = this.canvas;
        Bitmap bitmap = Bitmaps.asBitmap(image);
        Rect source = this.sourceRect;
        int zero = IntOffsets.ZERO;
        source.left = (int) (srcOffset >> 32);
        source.top = (int) (srcOffset & 0xFFFFFFFFL);
        source.right = ((int) (srcOffset >> 32)) + ((int) (srcSize >> 32));
        source.bottom = ((int) (srcOffset & 0xFFFFFFFFL)) + ((int) (srcSize & 0xFFFFFFFFL));
        Unit unit = Unit.INSTANCE;
        Rect target = this.targetRect;
        target.left = (int) (dstOffset >> 32);
        target.top = (int) (dstOffset & 0xFFFFFFFFL);
        target.right = ((int) (dstOffset >> 32)) + ((int) (dstSize >> 32));
        target.bottom = ((int) (dstOffset & 0xFFFFFFFFL)) + ((int) (dstSize & 0xFFFFFFFFL));
        canvas.drawBitmap(bitmap, source, target, paint.getPaint());
    }

    @Override
    public final void drawRect(float left, float top, float right, float bottom, PaintState paint) {
        this.canvas.drawRect(left, top, right, bottom, paint.getPaint());
    }

    @Override
    public final void saveLayer(Bounds rect, PaintState paint) {
        this.canvas.saveLayer(rect.left, rect.top, rect.right, rect.bottom, paint.getPaint(), 31);
    }

    @Override
    public final void clipRect(float left, float top, float right, float bottom, int clipOp) {
        Region.Op op;
        // Clip op 0 removes the rectangle from the clip. Any other value keeps only the part
        // inside it.
        if (clipOp == 0) {
            op = Region.Op.DIFFERENCE;
        } else {
            op = Region.Op.INTERSECT;
        }
        this.canvas.clipRect(left, top, right, bottom, op);
    }

    @Override
    public final void translate(float dx, float dy) {
        this.canvas.translate(dx, dy);
    }

    @Override
    public final void rotate() {
        // The angle is fixed at 45 degrees, whatever the caller wants.
        this.canvas.rotate(45.0f);
    }

    @Override
    public final void restore() {
        this.canvas.restore();
    }

    @Override
    public final void drawImage(BitmapImage image, long topLeft, PaintState paint) {
        Canvas canvas = this.canvas;
        Bitmap bitmap = Bitmaps.asBitmap(image);
        float left = Offsets.x(topLeft);
        float top = Offsets.y(topLeft);
        canvas.drawBitmap(bitmap, left, top, paint.getPaint());
    }

    @Override
    public final void drawArc(float left, float top, float right, float bottom, float startAngleDegrees, float sweepAngleDegrees, PaintState paint) {
        // Uses false for useCenter, so the arc is drawn without lines to the oval's center.
        this.canvas.drawArc(left, top, right, bottom, startAngleDegrees, sweepAngleDegrees, false, paint.getPaint());
    }

    @Override
    public final void insertReorderBarrier() {
        ReorderBarrier.insertBarrier(this.canvas, true);
    }

    @Override
    public final void clipPath(GraphicsPath path, int clipOp) {
        Canvas canvas = this.canvas;
        // Only AndroidGraphicsPath carries a platform Path. Any other GraphicsPath fails here
        // before the clip changes.
        if (!(path instanceof AndroidGraphicsPath)) {
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
        }
        canvas.clipPath(((AndroidGraphicsPath) path).internalPath, clipOp == 0 ? Region.Op.DIFFERENCE : Region.Op.INTERSECT);
    }

    /**
     * Unpacks the bounds and hands off to the float overload, so both forms draw identically.
     */
    @Override
    public final void drawRect(Bounds rect, DefaultPaint paint) {
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;
        this.drawRect(left, top, right, bottom, paint);
    }

    @Override
    public final void drawPath(GraphicsPath path, PaintState paint) {
        Canvas canvas = this.canvas;
        // Same rule as clipPath: only AndroidGraphicsPath can be drawn.
        if (!(path instanceof AndroidGraphicsPath)) {
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
        }
        canvas.drawPath(((AndroidGraphicsPath) path).internalPath, paint.getPaint());
    }

    public final Canvas getCanvas() {
        return this.canvas;
    }

    public final void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }
}
