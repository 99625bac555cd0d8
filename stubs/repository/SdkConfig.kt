// Part of the identity verification SDK's stand-in (see SNSMobileSDK): the SDK's config request,
// which its files import from this package.
package repository

import com.ixrevan.sns.core.data.source.dynamic.DynamicDataRepository

suspend fun DynamicDataRepository.getConfig(): Map<String, String> = getData().config
