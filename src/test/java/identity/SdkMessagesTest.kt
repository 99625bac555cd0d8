/*
 * Checks that ServerMessage.parse picks the message class from the JSON "type" field. A known type
 * gives its class with the decoded payload, an unrecognised type gives Unknown carrying that type
 * name, unreadable text gives Unknown with no argument, and blank text gives Empty.
 */
package identity

import com.ixrevan.sns.core.data.model.SNSMessage.ServerMessage
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The verification SDK's server messages: each type decodes into its own class, with its payload. */
@RunWith(RobolectricTestRunner::class)
class SdkMessagesTest {
    /**
     * ignoreUnknownKeys lets payloads carry fields their classes don't declare, such as "x" below,
     * without failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun serverMessagesAreParsedByTheirType() {
        val status = ServerMessage.parse(json, """{"type":"applicantStatusChange","payload":{"status":"pending","x":1}}""")
        assertEquals("pending", (status as ServerMessage.ApplicantStatusChange).payload?.status)
        assertEquals(ServerMessage.Unknown("moderatorName"), ServerMessage.parse(json, """{"type":"moderatorName"}"""))
        assertEquals(ServerMessage.Unknown("nothingKnown"), ServerMessage.parse(json, """{"type":"nothingKnown"}"""))
        assertEquals(ServerMessage.Unknown(), ServerMessage.parse(json, "not json"))
        assertTrue(ServerMessage.parse(json, "  ") is ServerMessage.Empty)
    }
}
