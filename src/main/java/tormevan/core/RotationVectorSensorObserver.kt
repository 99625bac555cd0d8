/*
 * Publishes the device azimuth in degrees as a StateFlow, read from the rotation-vector sensor.
 * onCreate looks up the sensor manager and sensor, onStart registers the listener and onStop
 * unregisters it, so readings arrive only while the owner is started. Each event becomes a
 * rotation matrix, which is remapped for the current display rotation and converted to orientation
 * angles. When pitch or roll is steep, the matrix is remapped again on other axes before the
 * azimuth is read, and the result goes into _azimuth.
 */
package tormevan.core

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.Surface
import android.view.WindowManager
import androidx.core.content.getSystemService
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.math.PI
import kotlin.math.abs

class RotationVectorSensorObserver(
    private val context: Context,
) : DefaultLifecycleObserver {

    /**
     * Assigned in onCreate. onStart and onStop read it, so onCreate must run first or they throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var sensorManager: SensorManager
    /**
     * Stays null on devices with no rotation-vector sensor. onStart then registers nothing, and
     * azimuth stays at its initial 0.
     */
    var rotationSensor: Sensor? = null
    private val _azimuth = MutableStateFlow(0f)
    val azimuth: StateFlow<Float> = _azimuth.asStateFlow()

    /**
     * Looked up once at construction; the !! throws if no WindowManager is returned. Its rotation
     * is read again on every event, so remapping follows screen rotation.
     */
    private val display = context.getSystemService<WindowManager>()!!.defaultDisplay

    override fun onCreate(owner: LifecycleOwner) {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        rotationSensor = sensorManager.getDefaultSensor(
            Sensor.TYPE_ROTATION_VECTOR,
        )
    }

    override fun onStart(owner: LifecycleOwner) {
        rotationSensor?.also {
            sensorManager.registerListener(
                sensorListener,
                it,
                SensorManager.SENSOR_DELAY_UI,
            )
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        sensorManager.unregisterListener(sensorListener)
    }

    override fun onResume(owner: LifecycleOwner) = Unit

    override fun onPause(owner: LifecycleOwner) = Unit

    override fun onDestroy(owner: LifecycleOwner) = Unit

    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // The listener is registered only for the rotation-vector sensor; this check guards
            // against any other event type.
            if (event.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
                val rotationMatrix = FloatArray(9)
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)

                // Remap the coordinate system based on the display rotation
                val adjustedRotationMatrix = FloatArray(9)
                // These defaults handle ROTATION_0 by leaving device axes as they are. The other
                // cases swap or negate axes so angles are measured relative to the screen as it is
                // displayed; for example, ROTATION_90 uses device Y as X and minus X as Y.
                var outX = SensorManager.AXIS_X
                var outY = SensorManager.AXIS_Y
                when (display.rotation) {
                    Surface.ROTATION_90 -> {
                        outX = SensorManager.AXIS_Y
                        outY = SensorManager.AXIS_MINUS_X
                    }
                    Surface.ROTATION_180 -> {
                        outX = SensorManager.AXIS_MINUS_X
                        outY = SensorManager.AXIS_MINUS_Y
                    }
                    Surface.ROTATION_270 -> {
                        outX = SensorManager.AXIS_MINUS_Y
                        outY = SensorManager.AXIS_X
                    }
                }
                SensorManager.remapCoordinateSystem(
                    rotationMatrix,
                    outX,
                    outY,
                    adjustedRotationMatrix,
                )

                // Convert to orientation angles
                val orientationAngles = FloatArray(3)
                // Fills radians in order: index 0 is azimuth (-π..π), index 1 is pitch (-π/2..π/2)
                // and index 2 is roll (-π..π).
                SensorManager.getOrientation(adjustedRotationMatrix, orientationAngles)

                // Handle Gimbal Lock scenarios
                val angle = if (orientationAngles[1] < -PI / 4) {
                    // Pitch below -45 degrees
                    when (display.rotation) {
                        Surface.ROTATION_90 -> {
                            outX = SensorManager.AXIS_Z
                            outY = SensorManager.AXIS_MINUS_X
                        }
                        Surface.ROTATION_270 -> {
                            outX = SensorManager.AXIS_MINUS_Z
                            outY = SensorManager.AXIS_X
                        }
                        Surface.ROTATION_180 -> {
                            outX = SensorManager.AXIS_MINUS_X
                            outY = SensorManager.AXIS_MINUS_Z
                        }
                        else -> {
                            outX = SensorManager.AXIS_X
                            outY = SensorManager.AXIS_Z
                        }
                    }

                    SensorManager.remapCoordinateSystem(
                        rotationMatrix, outX,
                        outY, adjustedRotationMatrix
                    )
                    SensorManager.getOrientation(adjustedRotationMatrix, orientationAngles)
                    // Only the azimuth at index 0 is kept from the second getOrientation; the
                    // recomputed pitch and roll are discarded.
                    Math.toDegrees(orientationAngles[0].toDouble()).toFloat()
                } else if (orientationAngles[1] > PI / 4) {
                    // Pitch above 45 degrees
                    when (display.rotation) {
                        Surface.ROTATION_90 -> {
                            outX = SensorManager.AXIS_MINUS_Z
                            outY = SensorManager.AXIS_MINUS_X
                        }
                        Surface.ROTATION_270 -> {
                            outX = SensorManager.AXIS_Z
                            outY = SensorManager.AXIS_X
                        }
                        Surface.ROTATION_180 -> {
                            outX = SensorManager.AXIS_MINUS_X
                            outY = SensorManager.AXIS_Z
                        }
                        else -> {
                            outX = SensorManager.AXIS_X
                            outY = SensorManager.AXIS_MINUS_Z
                        }
                    }
                    SensorManager.remapCoordinateSystem(
                        rotationMatrix, outX,
                        outY, adjustedRotationMatrix
                    )
                    SensorManager.getOrientation(adjustedRotationMatrix, orientationAngles)
                    Math.toDegrees(orientationAngles[0].toDouble()).toFloat()
                } else if (abs(orientationAngles[2]) > PI / 2) {
                    // Roll beyond 90 degrees
                    when (display.rotation) {
                        Surface.ROTATION_90 -> {
                            outX = SensorManager.AXIS_MINUS_Y
                            outY = SensorManager.AXIS_MINUS_X
                        }
                        Surface.ROTATION_270 -> {
                            outX = SensorManager.AXIS_Y
                            outY = SensorManager.AXIS_X
                        }
                        Surface.ROTATION_180 -> {
                            outX = SensorManager.AXIS_MINUS_X
                            outY = SensorManager.AXIS_Y
                        }
                        else -> {
                            outX = SensorManager.AXIS_X
                            outY = SensorManager.AXIS_MINUS_Y
                        }
                    }
                    SensorManager.remapCoordinateSystem(
                        rotationMatrix, outX,
                        outY, adjustedRotationMatrix
                    )
                    SensorManager.getOrientation(adjustedRotationMatrix, orientationAngles)
                    Math.toDegrees(orientationAngles[0].toDouble()).toFloat()
                } else {
                    // Normal orientation, depending on device rotation
                    val azimuth = Math.toDegrees(orientationAngles[0].toDouble()).toFloat()
                    azimuth
                }

                // StateFlow skips a value equal to the current one, so collectors see only
                // changes.
                _azimuth.value = angle
            }
        }

        // Accuracy changes are ignored, so low-accuracy readings are published like any others.
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit
    }
}
