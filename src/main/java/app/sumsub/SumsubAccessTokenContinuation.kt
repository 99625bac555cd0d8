/*
 * Suspending step that fetches a Sumsub access token through the repository's API for the given
 * verification id.
 */
package app.sumsub

import tormevan.app.data.sumsub.Sumsub

class SumsubAccessTokenContinuation(
    private val repository: SumsubRepository,
    private val verificationId: String?
) {
    suspend fun invokeSuspend(): Sumsub = repository.api.fetchAccessToken(verificationId)
}
