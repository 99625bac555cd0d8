/*
 * Sends the ride's rating and comment for vm.args.rideId and suspends until the resulting flow
 * emits, returning that first response. The exact control flow "TAXI" goes through vm.analytics;
 * every other value, including other casings, goes through vm.navigator.
 */
package app.navigation.rateshare

import kotlinx.coroutines.flow.first
import tormevan.app.data.vehicle.RateRideResponse
import tormevan.app.ui.screens.rateride.RateRideViewModel

suspend fun submitRateRide(vm: RateRideViewModel): RateRideResponse =
    if (vm.args.controlFlow == "TAXI") {
        // first() takes one emission and cancels the rest of the flow; it throws if the flow
        // completes without emitting.
        vm.analytics.rateRide(
            vm.args.rideId,
            vm.rate,
            vm.comment.value,
        ).first()
    } else {
        vm.navigator.rateRide(
            vm.args.rideId,
            vm.rate,
            vm.comment.value,
        ).first()
    }
