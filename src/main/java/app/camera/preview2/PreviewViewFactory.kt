/*
 * Builds a plain PreviewView for a given context, passing no attribute set.
 */
package app.camera.preview2

import android.content.Context
import androidx.camera.view.PreviewView

object PreviewViewFactory : (Context) -> PreviewView {
    override operator fun invoke(ctx: Context): PreviewView {
        val s = PreviewView(ctx, null)
        return s
    }
}
