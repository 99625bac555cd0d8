// Stands in for the identity verification SDK (Sumsub's mobile SDK, under the package name the
// build gave it), a service with its own servers that can't be had here. It takes the access
// token, reports the applicant's states to the handlers and completes; the applicant's final state
// is the system property "sumsub.applicant.status" (a SNSSDKState name, "Pending" when unset:
// documents sent, under review).
package com.ixrevan.sns.core

import android.app.Activity
import android.util.Log
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.data.model.SNSSDKState

class SNSMobileSDK private constructor(
    private val activity: Activity,
    private val accessToken: String,
    private val onStateChanged: (SNSSDKState, SNSSDKState) -> Unit,
    private val onCompleted: (SNSCompletionResult, SNSSDKState) -> Unit,
) {
    class Builder(private val activity: Activity) {
        private var token: String? = null
        private var onStateChanged: (SNSSDKState, SNSSDKState) -> Unit = { _, _ -> }
        private var onCompleted: (SNSCompletionResult, SNSSDKState) -> Unit = { _, _ -> }

        fun withAccessToken(accessToken: String): Builder = apply { token = accessToken }

        fun withHandlers(
            onStateChanged: (SNSSDKState, SNSSDKState) -> Unit,
            onCompleted: (SNSCompletionResult, SNSSDKState) -> Unit,
        ): Builder = apply {
            this.onStateChanged = onStateChanged
            this.onCompleted = onCompleted
        }

        fun build(): SNSMobileSDK =
            SNSMobileSDK(activity, checkNotNull(token) { "An access token is required" }, onStateChanged, onCompleted)
    }

    /** Opens the verification on [activity]'s screen: the applicant goes from Initial to its state. */
    fun launch() {
        Log.i(TAG, "launched on ${activity.javaClass.simpleName} with token $accessToken")
        if (accessToken.isBlank()) {
            val failed = SNSSDKState.Failed("The access token is empty")
            onStateChanged(SNSSDKState.Initial, failed)
            onCompleted(SNSCompletionResult.AbnormalTermination, failed)
            return
        }
        val status = SNSSDKState.named(System.getProperty("sumsub.applicant.status", "Pending"))
        onStateChanged(SNSSDKState.Initial, SNSSDKState.Ready)
        onStateChanged(SNSSDKState.Ready, status)
        onCompleted(SNSCompletionResult.SuccessTermination, status)
    }

    private companion object {
        const val TAG = "SNSMobileSDK"
    }
}
