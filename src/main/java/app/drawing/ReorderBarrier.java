/*
 * Turns on a canvas's reorder or in-order drawing barrier. From API 29 this goes through
 * CanvasZHelper. Below that it uses reflected Canvas methods that are looked up once and cached in
 * static fields. Failures during lookup or invocation are swallowed, so a missing method means the
 * barrier call does nothing.
 */
package app.drawing;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import androidx.compose.ui.graphics.CanvasZHelper;

public final class ReorderBarrier {
    /**
     * Cached reflected methods. They stay null if lookup failed, which turns later calls into
     * no-ops.
     */
    public static Method reorderBarrierMethod;
    public static Method inorderBarrierMethod;
    /**
     * Set after the first lookup attempt, even a failed one, so lookup is never retried.
     */
    public static boolean initialized;

    @SuppressLint("SoonBlockedPrivateApi")
    public static void insertBarrier(Canvas canvas, boolean reordering) {
        if (Build.VERSION.SDK_INT >= 29) {
            CanvasZHelper.INSTANCE.enableZ(canvas, reordering);
        } else {
            if (!initialized) {
                try {
                    // On API 28, getDeclaredMethod is itself fetched reflectively and then invoked
                    // to find the two Canvas methods, instead of calling
                    // Canvas.class.getDeclaredMethod directly as the other branch does.
                    if (Build.VERSION.SDK_INT == 28) {
                        Class<?> clazz = Class.class;
                        Method getDeclaredMethod =
                                clazz
                                        .getDeclaredMethod(
                                                "getDeclaredMethod", String.class, new Class[0].getClass());
                        reorderBarrierMethod = (Method) getDeclaredMethod.invoke(Canvas.class, "insertReorderBarrier", new Class[0]);
                        inorderBarrierMethod = (Method) getDeclaredMethod.invoke(Canvas.class, "insertInorderBarrier", new Class[0]);
                    } else {
                        reorderBarrierMethod = Canvas.class.getDeclaredMethod("insertReorderBarrier");
                        inorderBarrierMethod = Canvas.class.getDeclaredMethod("insertInorderBarrier");
                    }
                    if (reorderBarrierMethod != null) {
                        reorderBarrierMethod.setAccessible(true);
                    }
                    if (inorderBarrierMethod != null) {
                        inorderBarrierMethod.setAccessible(true);
                    }
                } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                    // no-op
                }
                // Set outside the try, so an exception during lookup still marks the cache as
                // done.
                initialized = true;
            }
            try {
                // True selects the reorder barrier and false selects the in-order barrier. Exactly
                // one cached method is tried for each call.
                if (reordering && reorderBarrierMethod != null) {
                    reorderBarrierMethod.invoke(canvas);
                }
                if (!reordering && inorderBarrierMethod != null) {
                    inorderBarrierMethod.invoke(canvas);
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                // no-op
            }
        }
    }
}
