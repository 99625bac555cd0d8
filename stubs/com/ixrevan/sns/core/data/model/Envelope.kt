// Part of the identity verification SDK's stand-in (see SNSMobileSDK): a server message as it
// comes, its type and the payload SNSMessage.ServerMessage.parse decodes by that type.
package com.ixrevan.sns.core.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
class Envelope(val type: String? = null, val payload: JsonElement? = null)
