package material

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf
import app.drawing.Color2

/** Snapshot state holders for packed colours. */
object StateFactory {

    /** A state holding the packed colour [value] as a [Color2]. */
    @JvmStatic
    fun mutableColorStateOf(value: Long, policy: SnapshotMutationPolicy<Color2>): MutableState<Color2> =
        mutableStateOf(Color2(value), policy)
}
