package app.usecases

import kotlinx.coroutines.flow.first

/**
 * Requests the SumSub data and returns the first emitted result.
 */
class LaunchSumSubStep(
    private val useCase: SumsubUseCase,
    private val accessToken: String?,
) : suspend () -> Any? {
    /**
     * Suspends until the first emission, then stops collecting the repository flow.
     */
    override suspend fun invoke(): Any? =
        useCase.sumSubRepository.getAccessToken(accessToken).first()
}
