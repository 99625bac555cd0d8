/*
 * Fetches the config through the view model's data repository and suspends until it returns.
 */
package com.ixrevan.sns.core.presentation.base

import repository.getConfig

internal suspend inline fun SNSViewModel<*>.configRequest() = dataRepository.getConfig()
