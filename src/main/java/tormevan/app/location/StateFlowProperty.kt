package tormevan.app.location

import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.MutableStateFlow

/** A property kept in a state flow: reading gives its value, writing sets it. */
operator fun <T> MutableStateFlow<T>.getValue(thisRef: Any?, property: KProperty<*>): T = value

operator fun <T> MutableStateFlow<T>.setValue(thisRef: Any?, property: KProperty<*>, value: T) {
    this.value = value
}
