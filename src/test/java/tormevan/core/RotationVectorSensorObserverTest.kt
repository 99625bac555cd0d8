/*
 * Checks that RotationVectorSensorObserver turns rotation-vector events into an azimuth in
 * degrees, and that it stops following the sensor once its lifecycle drops below STARTED. A shadow
 * rotation-vector sensor is registered with the sensor manager before the observer is made. Events
 * go through the shadow to the registered listeners, while the test moves the lifecycle by hand.
 */
package tormevan.core

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RotationVectorSensorObserverTest {

    @Test
    fun headingFollowsTheRotationVectorWhileStarted() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        // Registered before the observer is built, so the observer can find a rotation-vector
        // sensor.
        shadowOf(sensorManager).addSensor(sensor)
        val observer = RotationVectorSensorObserver(context)
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        owner.lifecycle.addObserver(observer)
        // Moving to STARTED delivers ON_CREATE and then ON_START to the observer.
        owner.lifecycle.currentState = Lifecycle.State.STARTED

        // A device lying flat, turned 90 degrees about the vertical axis.
        val half = Math.toRadians(-90.0) / 2
        // Worked values: half is -π/4, so the quaternion sent is about (0, 0, -0.7071, 0.7071).
        // The observer reads this as a 90° azimuth, within 0.5.
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(floatArrayOf(0f, 0f, sin(half).toFloat(), cos(half).toFloat())).build()
        )
        assertEquals(90f, observer.azimuth.value, 0.5f)

        // Dropping to CREATED delivers ON_STOP. The identity quaternion sent next would mean 0°,
        // so an azimuth still at 90° shows the event was not applied.
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(0f, 0f, 0f, 1f)).build()
        )
        assertEquals(90f, observer.azimuth.value, 0.5f)
    }
}
