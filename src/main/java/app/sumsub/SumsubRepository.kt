package app.sumsub

import kotlinx.coroutines.CoroutineDispatcher
import retry.RetryPolicy

/**
 * Identity verification through the back end's Sumsub endpoints.
 */
class SumsubRepository(
    val api: SumsubApi,
    val retryPolicy: RetryPolicy,
    val dispatcher: CoroutineDispatcher,
)
