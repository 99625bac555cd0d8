// Part of the identity verification SDK's stand-in (see SNSMobileSDK): the base of the SDK's
// screen view models, with what the SDK's own first-commit helpers beside it use.
package com.ixrevan.sns.core.presentation.base

import androidx.lifecycle.ViewModel
import com.ixrevan.sns.core.common.updateState
import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.DynamicDataRepository
import kotlinx.coroutines.flow.MutableStateFlow

abstract class SNSViewModel<T>(
    internal val commonRepository: CommonRepository,
    internal val dataRepository: DynamicDataRepository,
) : ViewModel() {
    data class SNSViewModelInternalState(val hideLogo: Boolean = false, val isPrepared: Boolean = false)

    internal var _strings: DynamicDataRepository.Strings? = null
    internal val _viewModelInternalState = MutableStateFlow(SNSViewModelInternalState())
    open val documentType: String? = null

    /** The error that stopped the screen, with the document type it came on. */
    val error = MutableStateFlow<Pair<Throwable, String?>?>(null)

    fun throwError(e: Throwable, documentType: String?) {
        error.value = e to documentType
    }

    open fun onPrepared() = _viewModelInternalState.updateState(PreparedStateUpdate)
}
