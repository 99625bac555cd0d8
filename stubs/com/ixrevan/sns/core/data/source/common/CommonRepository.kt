// Part of the identity verification SDK's stand-in (see SNSMobileSDK): the applicant's state as
// the SDK reports it (null before the first report).
package com.ixrevan.sns.core.data.source.common

import com.ixrevan.sns.core.data.model.SNSSDKState
import kotlinx.coroutines.flow.Flow

fun interface CommonRepository {
    fun observeSdkState(): Flow<SNSSDKState?>
}
