package mapbinding

import android.widget.RelativeLayout
import android.view.View

/** The map fragment's layout: its [root] and the [view] laid over the map that sees its touches. */
class MapOverlay(val root: RelativeLayout, val view: View)
