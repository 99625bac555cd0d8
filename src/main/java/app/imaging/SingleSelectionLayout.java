/*
 * Immutable selection layout for a single selectable piece of text. It holds which handle is
 * moving, the previous selection and the selection info. The crossed state is always read from the
 * info, never stored here.
 */
package app.imaging;

import androidx.compose.foundation.text.selection.Selection;

public final class SingleSelectionLayout implements SelectionLayout {
    public final boolean isStartHandle;
    public final int startIndex;
    public final int endIndex;
    public final Selection selection;
    public final SelectionInfo info;

    public SingleSelectionLayout(boolean isStartHandle, Selection selection, SelectionInfo rawLayout) {
        this.isStartHandle = isStartHandle;
        // Both indices are fixed at 1 whatever the arguments are, so they do not depend on the
        // selection or the info.
        this.startIndex = 1;
        this.endIndex = 1;
        this.selection = selection;
        this.info = rawLayout;
    }

    @Override
    public final boolean isStartHandle() {
        return this.isStartHandle;
    }

    @Override
    public final CrossStatus getCrossed() {
        // Delegates to the info each time, so the result follows whatever the info reports.
        return this.info.getCrossed();
    }

    @Override
    public final String toString() {
        // Produces text of the form SingleSelectionLayout(isStartHandle=…, crossed=…, info=…),
        // with the info placed after a newline and a tab.
        StringBuilder builder = new StringBuilder();
        builder.append("SingleSelectionLayout(isStartHandle=");
        builder.append(this.isStartHandle);
        builder.append(", crossed=");
        builder.append(this.info.getCrossed());
        builder.append(", info=\n\t");
        builder.append(this.info);
        builder.append(')');
        return builder.toString();
    }
}
