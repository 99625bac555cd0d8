package viewmodel

import base.UiStateStore

/** [base.BaseViewModel] whose state the screen's view model gives in [initViewState]. */
abstract class BaseViewModel<S : ViewStateStore.ViewState> : base.BaseViewModel<S>() {

    abstract fun initViewState(): ViewStateStore<S>

    override val stateHolder: UiStateStore<S> by lazy { initViewState().store }
}
