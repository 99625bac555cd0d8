// Part of the identity verification SDK's stand-in (see SNSMobileSDK).
package com.ixrevan.sns.core.common

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun <T> MutableStateFlow<T>.updateState(change: (T) -> T) = update(change)
