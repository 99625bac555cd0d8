/*
 * View binding for main_activity. inflate builds the view tree, and bind looks up the required
 * ComposeView and fails if it is missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import goon.app.R

/** The views of layout main_activity: its root and the ComposeView that holds the app's screens. */
class MainActivityBinding private constructor(
    private val rootView: FrameLayout,
    val composeView: ComposeView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): MainActivityBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MainActivityBinding {
            // Inflated without attaching, so that bind gets the layout's own root. If attachment
            // is asked for, addView does it afterwards; with a null parent nothing is attached.
            val root = inflater.inflate(R.layout.main_activity, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(root: View): MainActivityBinding {
            // A missing composeView throws with its resource name. The root is cast to
            // FrameLayout, so a layout with another root type fails with a ClassCastException.
            val composeView = ViewBindings.findChildViewById<ComposeView>(root, R.id.composeView)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.composeView))
            return MainActivityBinding(root as FrameLayout, composeView)
        }
    }
}
