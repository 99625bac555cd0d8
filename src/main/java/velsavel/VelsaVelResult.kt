package velsavel

import java.io.Serializable
import tormevan.app.data.taxi.ScheduledDate
import tormevan.app.data.taxi.ScheduledTime

/**
 * Date and time picked in the taxi calendar; either may be `null`.
 */
data class VelsaVelResult(
    val date: ScheduledDate?,
    val time: ScheduledTime?,
) : Serializable
