package app.usecases

import android.app.Activity
import com.ixrevan.sns.core.SNSMobileSDK
import kotlin.coroutines.Continuation
import logging.Logger
import tormevan.app.data.sumsub.Sumsub

/**
 * Opens the identity verification SDK with the access token fetched before. The applicant's
 * states go to the device log; [onClose] runs when the SDK is done.
 */
class OpenSumSubSdkStep(
    private val activity: Activity,
    private val onClose: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(token: Any?) {
        SNSMobileSDK.Builder(activity)
            .withAccessToken((token as Sumsub).token)
            .withHandlers(
                onStateChanged = { _, state -> Logger.log("SumSub applicant: $state") },
                onCompleted = { _, _ -> onClose() },
            )
            .build()
            .launch()
    }
}
