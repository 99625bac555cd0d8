/*
 * A callback that accepts a Boolean and ignores it.
 */
package app.ride.home

private val ConsumeBooleanLambda = { _: Boolean -> }
