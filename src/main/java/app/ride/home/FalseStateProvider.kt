/*
 * A factory that creates a new Compose state holding false on each call.
 */
package app.ride.home

import androidx.compose.runtime.mutableStateOf

private val FalseStateProvider = { mutableStateOf(value = false) }
