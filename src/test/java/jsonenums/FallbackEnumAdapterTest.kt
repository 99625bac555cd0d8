/*
 * Checks that FallbackEnumAdapter, registered for VehicleType with SIMPLE as fallback, reads a
 * known lowercase JSON string as its constant and any unrecognised string as SIMPLE.
 */
package jsonenums

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import vehicles.VehicleType

class FallbackEnumAdapterTest {

    @Test
    fun aValueTheAppDoesNotKnowReadsAsTheFallback() {
        val moshi = Moshi.Builder()
            .add(VehicleType::class.java, FallbackEnumAdapter(VehicleType::class.java, VehicleType.SIMPLE, true))
            .build()
        val adapter = moshi.adapter(VehicleType::class.java)

        assertEquals(VehicleType.EXTENDED, adapter.fromJson("\"extended\""))
        assertEquals(VehicleType.SIMPLE, adapter.fromJson("\"hoverboard\""))
    }
}
