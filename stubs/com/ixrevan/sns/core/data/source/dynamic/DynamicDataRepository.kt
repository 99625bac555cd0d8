// Part of the identity verification SDK's stand-in (see SNSMobileSDK): the texts, config and
// feature flags the SDK's screens load from its servers.
package com.ixrevan.sns.core.data.source.dynamic

fun interface DynamicDataRepository {
    class Strings(val values: Map<String, String> = emptyMap())

    class Data(val strings: Strings, val config: Map<String, String>, val featureFlags: Map<String, Boolean>)

    suspend fun getData(): Data

    suspend fun getStrings(): Strings = getData().strings

    suspend fun getFeatureFlags(): Map<String, Boolean> = getData().featureFlags
}
