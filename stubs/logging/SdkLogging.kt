// Part of the identity verification SDK's stand-in (see SNSMobileSDK): the SDK's short logging
// calls, which its files import from this package.
package logging

import com.ixrevan.log.LogManager
import com.ixrevan.log.logger.Logger

fun Logger.log(tag: String, message: String) = d(tag, message)

fun LogManager.logDebug(tag: String, message: String) = d(tag, message)

fun LogManager.logError(tag: String, message: String) = e(tag, message)
