/*
 * Checks that a support screen item whose "type" label matches no registered subtype decodes as
 * UnknownSupportScreenItem.INSTANCE, so the whole SupportScreenResponse still reads instead of
 * failing.
 */
package jsonpoly

import app.support.BaseSupportScreenItem
import app.support.UnknownSupportScreenItem
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import tormevan.app.data.support.SupportScreenResponse

class SupportItemFallbackTest {

    @Test
    fun anItemOfAnUnknownTypeReadsAsTheUnknownItem() {
        // Registered as AppComponent's JsonMapper registers it.
        val factory = SubtypeAdapterFactory.of(BaseSupportScreenItem::class.java)
        val fallback = FallbackAdapter(factory, UnknownSupportScreenItem.INSTANCE)
        // The factory is rebuilt from the first one's base type, label key, labels and subtypes
        // only to add the fallback, which itself wraps that first factory.
        val moshi = Moshi.Builder()
            .add(SubtypeAdapterFactory(factory.baseType, factory.labelKey, factory.labels, factory.subtypes, fallback))
            .build()

        val response = moshi.adapter(SupportScreenResponse::class.java)
            .fromJson("""{"items":[{"type":"video","title":"How to ride","url":"https://example.com"}]}""")

        assertEquals(listOf(UnknownSupportScreenItem.INSTANCE), response!!.items)
    }
}
