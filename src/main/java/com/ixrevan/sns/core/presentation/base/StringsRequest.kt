/*
 * Suspends while the view model's data repository loads the strings, then returns the result.
 */
package com.ixrevan.sns.core.presentation.base

internal suspend inline fun SNSViewModel<*>.stringsRequest() = dataRepository.getStrings()
