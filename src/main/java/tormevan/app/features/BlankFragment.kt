/*
 * Shows a blank placeholder screen that watches a boolean flow from the Navigator and navigates to
 * the navigation drawer once it emits false.
 */
package tormevan.app.features

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import goon.app.R
import kotlinx.coroutines.launch
import base.BaseFragment
import navigation.Navigator

class BlankFragment : BaseFragment(R.layout.fragment_blank) {

    /**
     * Must be assigned before onViewCreated runs, or reading flagFlow throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: Navigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so a
            // false value seen again triggers navigation again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Leave the blank screen as soon as the flag turns false.
                viewModel.flagFlow.collect {
                    if (!it) {
                        findNavController().navigate(ActionOnlyNavDirections(R.id.action_blankFragment_to_navigationDrawerFragment))
                    }
                }
            }
        }
    }
}
