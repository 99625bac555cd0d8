/*
 * Reacts to layout changes in one of two ways, chosen by kind. With 0 the target is a PreviewView,
 * which is redrawn and has its viewport read whenever its width or height changes. Any other value
 * passes all layout arguments to SNSFlaggedInputLayout.b.
 */
package app.camera.preview;

import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;

import com.ixrevan.sns.core.widget.SNSFlaggedInputLayout;
import androidx.camera.core.impl.utils.Threads;

/** Layout change listener for either a preview view or a flagged input layout, selected by kind. */
public final class PreviewLayoutListener implements View.OnLayoutChangeListener {

    public final ViewGroup target;
    public final int kind;

    public PreviewLayoutListener(ViewGroup target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(
            View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0: {
                PreviewView previewView = (PreviewView) this.target;
                int layoutConstant = PreviewView.DEFAULT_BACKGROUND_COLOR;
                previewView.getClass();
                // Only size changes count: a view moved from left 0 to 10 with its width of 100
                // unchanged skips the redraw.
                if ((right - left != oldRight - oldLeft) || (bottom - top != oldBottom - oldTop)) {
                    previewView.redrawPreview();
                    // checkMainThread throws unless it is called on the main thread, so this path
                    // relies on layout callbacks arriving there.
                    Threads.checkMainThread();
                    previewView.getViewPort();
                }
                return;
            }
            default:
                SNSFlaggedInputLayout snsFlaggedInputLayout = (SNSFlaggedInputLayout) this.target;
                SNSFlaggedInputLayout.b(snsFlaggedInputLayout, view, left, top, right, bottom, oldLeft,
                        oldTop, oldRight, oldBottom);
        }
    }
}
