package app.usecases

import kotlin.coroutines.Continuation

/**
 * The start step of the SumSub request: nothing to prepare before the token is fetched. Made as
 * the compiled lambda is, with its arity and a completion the request runner doesn't use.
 */
class PrepareSumSubStep(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> Unit {
    override suspend fun invoke() = Unit
}
