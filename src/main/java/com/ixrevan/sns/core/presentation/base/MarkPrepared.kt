/*
 * Shorthand that marks the view model prepared by calling its onPrepared hook.
 */
package com.ixrevan.sns.core.presentation.base

internal inline fun SNSViewModel<*>.markPrepared() = onPrepared()
