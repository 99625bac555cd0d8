package ui.theme;

import app.drawing.Color2;

import material.StateFactory;

import runtime.StateHolder;
import runtime.StructuralPolicy;

import snapshot.SnapshotStates;

/**
 * Nine theme colors, each kept in its own mutable state holder.
 */
public final class ThemeColors {

    public final StateHolder background;
    
    public final StateHolder surface;
    public final StateHolder primary;
    public final StateHolder onPrimary;
    public final StateHolder secondary;
    public final StateHolder tertiary;
    public final StateHolder error;
    public final StateHolder outline;
    public final StateHolder divider;

    /**
     * Parameters map in order: j to background, through j9 to divider, each a packed color long.
     */
    public ThemeColors(long j, long j2, long j3, long j4, long j5, long j6, long j7, long j8, long j9) {
        // background wraps the color in Color2 directly. Getters cast a holder's value to Color2,
        // so any value written to these holders must be a Color2.
        this.background = SnapshotStates.mutableStateOf(new Color2(j), StructuralPolicy.INSTANCE);
        this.surface = StateFactory.mutableColorStateOf(j2, StructuralPolicy.INSTANCE);
        this.primary = StateFactory.mutableColorStateOf(j3, StructuralPolicy.INSTANCE);
        this.onPrimary = StateFactory.mutableColorStateOf(j4, StructuralPolicy.INSTANCE);
        this.secondary = StateFactory.mutableColorStateOf(j5, StructuralPolicy.INSTANCE);
        this.tertiary = StateFactory.mutableColorStateOf(j6, StructuralPolicy.INSTANCE);
        this.error = StateFactory.mutableColorStateOf(j7, StructuralPolicy.INSTANCE);
        this.outline = StateFactory.mutableColorStateOf(j8, StructuralPolicy.INSTANCE);
        this.divider = StateFactory.mutableColorStateOf(j9, StructuralPolicy.INSTANCE);
    }

    public final long getBackground() {
        return ((Color2)this.tertiary.getValue()).value;
    }

    public final long getSurface() {
        return ((Color2)this.secondary.getValue()).value;
    }

    public final long getPrimary() {
        return ((Color2)this.surface.getValue()).value;
    }

    public final long getOnPrimary() {
        return ((Color2)this.background.getValue()).value;
    }

    public final long getSecondary() {
        return ((Color2)this.onPrimary.getValue()).value;
    }
}
