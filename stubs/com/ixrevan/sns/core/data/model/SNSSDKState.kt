// Part of the identity verification SDK's stand-in (see com/ixrevan/sns/core/SNSMobileSDK.kt).
package com.ixrevan.sns.core.data.model

/** The applicant's state as the SDK reports it. */
sealed class SNSSDKState {
    data object Initial : SNSSDKState()
    data object Ready : SNSSDKState()
    data object Incomplete : SNSSDKState()
    data object Pending : SNSSDKState()
    data object TemporarilyDeclined : SNSSDKState()
    data object FinallyRejected : SNSSDKState()
    data object Approved : SNSSDKState()
    data class Failed(val message: String) : SNSSDKState()

    companion object {
        internal fun named(name: String): SNSSDKState =
            listOf(Initial, Ready, Incomplete, Pending, TemporarilyDeclined, FinallyRejected, Approved)
                .firstOrNull { it.toString() == name } ?: Failed("Unknown applicant state $name")
    }
}

/** How the SDK ended: the applicant went through it, or it stopped on an error. */
sealed class SNSCompletionResult {
    data object SuccessTermination : SNSCompletionResult()
    data object AbnormalTermination : SNSCompletionResult()
}
