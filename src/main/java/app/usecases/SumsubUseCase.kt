package app.usecases

import app.sumsub.SumsubRepository
import requests.RequestExecutor

/**
 * What the identity verification steps share: the Sumsub repository (the SDK's access token) and
 * the request runner with its error dialog.
 */
class SumsubUseCase(
    val sumSubRepository: SumsubRepository,
    val requestExecutor: RequestExecutor,
)
