/*
 * Turns each Boolean it receives into a new coroutine in the view model's scope that runs
 * ModelUpdateCoroutine with that value.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ModelBooleanHandler(
    val model: SharingHomeViewModel,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        model.viewModelScope.launch { ModelUpdateCoroutine(value, model).run() }
    }
}
