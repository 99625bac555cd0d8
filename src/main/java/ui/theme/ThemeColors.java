/*
 * Holds nine theme colors as Compose mutable states with structural equality, so writing an equal
 * color is not treated as a change. Five of the colors are also exposed as raw long values.
 */
package ui.theme;

import app.drawing.Color2;

import material.StateFactory;

import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.SnapshotStateKt;

public final class ThemeColors {

    public final MutableState background;
    
    public final MutableState surface;
    public final MutableState primary;
    public final MutableState onPrimary;
    public final MutableState secondary;
    public final MutableState tertiary;
    public final MutableState error;
    public final MutableState outline;
    public final MutableState divider;

    /**
     * The parameters map in order: j to background, j2 to surface, and so on through j9 to
     * divider.
     */
    public ThemeColors(long j, long j2, long j3, long j4, long j5, long j6, long j7, long j8, long j9) {
        // Background is wrapped in Color2 directly, while the other eight go through
        // StateFactory.mutableColorStateOf.
        this.background = SnapshotStateKt.mutableStateOf(new Color2(j), SnapshotStateKt.structuralEqualityPolicy());
        this.surface = StateFactory.mutableColorStateOf(j2, SnapshotStateKt.structuralEqualityPolicy());
        this.primary = StateFactory.mutableColorStateOf(j3, SnapshotStateKt.structuralEqualityPolicy());
        this.onPrimary = StateFactory.mutableColorStateOf(j4, SnapshotStateKt.structuralEqualityPolicy());
        this.secondary = StateFactory.mutableColorStateOf(j5, SnapshotStateKt.structuralEqualityPolicy());
        this.tertiary = StateFactory.mutableColorStateOf(j6, SnapshotStateKt.structuralEqualityPolicy());
        this.error = StateFactory.mutableColorStateOf(j7, SnapshotStateKt.structuralEqualityPolicy());
        this.outline = StateFactory.mutableColorStateOf(j8, SnapshotStateKt.structuralEqualityPolicy());
        this.divider = StateFactory.mutableColorStateOf(j9, SnapshotStateKt.structuralEqualityPolicy());
    }

    public final long getBackground() {
        // Each getter casts the state's value to Color2 and reads its value, so a state holding
        // anything else throws ClassCastException. Reading the state during composition subscribes
        // that composition to later writes.
        return ((Color2)this.background.getValue()).value;
    }

    public final long getSurface() {
        return ((Color2)this.surface.getValue()).value;
    }

    public final long getPrimary() {
        return ((Color2)this.primary.getValue()).value;
    }

    public final long getOnPrimary() {
        return ((Color2)this.onPrimary.getValue()).value;
    }

    public final long getSecondary() {
        return ((Color2)this.secondary.getValue()).value;
    }
}
