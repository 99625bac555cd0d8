package app.sumsub

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retry.RetryPolicy
import tormevan.app.data.sumsub.Sumsub

/**
 * Identity verification through the back end's Sumsub endpoints.
 */
class SumsubRepository(
    val api: SumsubApi,
    val retryPolicy: RetryPolicy,
    val dispatcher: CoroutineDispatcher,
) {
    /** The SDK's access token for [verificationId] (the rider's own applicant when null), once. */
    fun getAccessToken(verificationId: String?): Flow<Sumsub> =
        flow { emit(SumsubAccessTokenContinuation(this@SumsubRepository, verificationId).invokeSuspend()) }
            .flowOn(dispatcher)
}
