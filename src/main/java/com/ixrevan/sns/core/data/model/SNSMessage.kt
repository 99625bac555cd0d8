/*
 * Models the messages a server sends as a tree of Kotlin types and turns raw JSON text into them.
 * ServerMessage.parse reads the text into an envelope and compares its type string with the Type
 * enum's values. It then decodes the envelope's payload element into the matching nested Payload
 * class, using the Json instance the caller supplies. Blank text becomes Empty. An unrecognised
 * type, or a moderatorName without a payload, becomes Unknown carrying that type, and any
 * exception during decoding is logged and becomes Unknown with no type. ScreenShotPayload is also
 * Parcelable, so it can be passed between Android components.
 */
package com.ixrevan.sns.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.ixrevan.log.LogManager
import com.ixrevan.log.logError
import com.ixrevan.log.logTag
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import com.ixrevan.log.logInfo

sealed class SNSMessage {

    /**
     * Open base class whose subclasses fix type through their constructors, so type always agrees
     * with the concrete class parse builds; callers can branch on either the class or the type
     * value.
     */
    @Serializable
    open class ServerMessage(
        val type: Type,
    ) : SNSMessage() {

        /**
         * Payload is non-nullable here, so parse never builds this without one; a moderatorName
         * message with no payload comes back as Unknown instead. Payload.name may still be null
         * when the key is absent from the JSON.
         */
        @Serializable
        data class ModeratorName(
            val payload: Payload,
        ) : ServerMessage(type = Type.MODERATOR_NAME) {

            @Serializable
            data class Payload(
                val name: String? = null,
            )
        }

        @Serializable
        class Completed(
            val payload: Payload? = null,
        ) : ServerMessage(type = Type.COMPLETED) {

            @Serializable
            data class Payload(
                val applicantCompleted: Boolean? = null,
            )
        }

        /**
         * Shares ScreenShotPayload with MakeScreenshot. A message without a payload leaves this
         * null rather than holding a payload of empty strings, because parse only decodes a
         * payload the envelope actually has.
         */
        @Serializable
        data class ReadyForScreenshot(
            val payload: ScreenShotPayload? = null,
        ) : ServerMessage(type = Type.READY_FOR_SCREENSHOT)

        @Serializable
        data class MakeScreenshot(
            val payload: ScreenShotPayload? = null,
        ) : ServerMessage(type = Type.MAKE_SCREENSHOT)

        /**
         * Fields default to empty strings when built in code or when keys are missing from JSON.
         * They become null when the JSON holds an explicit null, or when rebuilt from a Parcel
         * that held null strings.
         */
        @Serializable
        data class ScreenShotPayload(
            var type: String? = "",
            var idDocSubType: String? = "",
            var country: String? = "",
            var idDocSetType: String? = "",
            var variant: String? = "",
        ) : Parcelable {

            /**
             * Names the values the variant string is expected to hold; variant itself is stored as
             * a plain String, not as this enum.
             */
            @Serializable
            enum class Variant(val value: String) {
                SCREENSHOT("SCREENSHOT"),
                UPLOAD("UPLOAD"),
            }

            /**
             * Writes the five strings in a fixed order, and createFromParcel reads them back in
             * that same order. Adding, removing or reordering a field must change both places, or
             * values land in the wrong properties.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                    writeString(type)
                    writeString(idDocSubType)
                    writeString(country)
                    writeString(idDocSetType)
                    writeString(variant)
                }
            }

            /**
             * Returns 0 because the payload holds only strings and no file descriptors.
             */
            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ScreenShotPayload> = object : Parcelable.Creator<ScreenShotPayload> {
                    override fun createFromParcel(parcel: Parcel) = ScreenShotPayload(
                        type = parcel.readString(),
                        idDocSubType = parcel.readString(),
                        country = parcel.readString(),
                        idDocSetType = parcel.readString(),
                        variant = parcel.readString(),
                    )

                    override fun newArray(size: Int) = arrayOfNulls<ScreenShotPayload>(size)
                }
            }
        }

        @Serializable
        class CancelScreenshot : ServerMessage(type = Type.CANCEL_SCREENSHOT)

        @Serializable
        class UpdateRequiredIdDocs : ServerMessage(type = Type.UPDATE_REQUIRED_ID_DOCS)

        @Serializable
        data class StepChange(
            val payload: Payload? = null,
        ) : ServerMessage(type = Type.STEP_CHANGE) {

            @Serializable
            data class Payload(
                val idDocSetType: String? = null,
            )
        }

        @Serializable
        data class ApplicantStatusChange(
            val payload: Payload? = null,
        ) : ServerMessage(type = Type.APPLICANT_STATUS_CHANGE) {
            @Serializable
            data class Payload(
                val sessionId: String? = null,
                val status: String? = null,
                val newToken: String? = null,
            )
        }

        @Serializable
        data class ApplicantActionStatusChange(
            val payload: Payload? = null,
        ) : ServerMessage(type = Type.APPLICANT_ACTION_STATUS_CHANGE) {
            @Serializable
            data class Payload(
                val sessionId: String? = null,
                val status: String? = null,
                val newToken: String? = null,
            )
        }

        @Serializable
        data class ApplicantLevelChange(
            val payload: Payload? = null,
        ) : ServerMessage(type = Type.APPLICANT_LEVEL_CHANGE) {
            /**
             * newToken has no default. Under default Json settings, a payload object without a
             * newToken key therefore throws, and parse returns Unknown with no type instead of
             * ApplicantLevelChange.
             */
            @Serializable
            data class Payload(
                val levelName: String? = null,
                val newToken: String?,
            )
        }

        @Serializable
        data class AddedIdDoc(
            val payload: Payload? = null,
        ) : ServerMessage(type = Type.ADDED_ID_DOC) {
            @Serializable
            data class Payload(
                val imageId: String? = null,
                val sessionId: String? = null,
            )
        }

        @Serializable
        class Welcome : ServerMessage(type = Type.WELCOME)

        @Serializable
        data class ApplicantImageReviewed(
            val payload: Payload? = null,
        ) : ServerMessage(type = Type.APPLICANT_IMAGE_REVIEWED) {
            @Serializable
            data class Payload(
                val newToken: String? = null,
                val sessionId: String? = null,
            )
        }

        @Serializable
        data class ApplicantQueueStatus(
            val payload: Payload? = null,
        ) : ServerMessage(type = Type.APPLICANT_QUEUE_STATUS) {
            @Serializable
            data class Payload(
                val waitTimeSec: Long? = null,
                val queuePlace: Long? = null,
            )
        }

        @Serializable
        class VerifyMobilePhoneTan : ServerMessage(type = Type.VERIFY_MOBILE_PHONE_TAN)

        @Serializable
        class CancelVerifyMobilePhoneTan :
            ServerMessage(type = Type.CANCEL_VERIFY_MOBILE_PHONE_TAN)

        /**
         * messageType holds the received type string when the type is unrecognised or a
         * moderatorName lacks its payload. It is null when parsing threw.
         */
        @Serializable
        data class Unknown(val messageType: String? = null) :
            ServerMessage(type = Type.UNKNOWN)

        class Empty : ServerMessage(type = Type.EMPTY)

        @Serializable
        enum class Type(val type: String) {
            @SerialName("moderatorName")
            MODERATOR_NAME("moderatorName"),

            @SerialName("completed")
            COMPLETED("completed"),

            @SerialName("readyForScreenshot")
            READY_FOR_SCREENSHOT("readyForScreenshot"),

            @SerialName("makeScreenshot")
            MAKE_SCREENSHOT("makeScreenshot"),

            @SerialName("cancelScreenshot")
            CANCEL_SCREENSHOT("cancelScreenshot"),

            @SerialName("updateRequiredIdDocs")
            UPDATE_REQUIRED_ID_DOCS("updateRequiredIdDocs"),

            @SerialName("stepChange")
            STEP_CHANGE("stepChange"),

            @SerialName("verifyMobilePhoneTan")
            VERIFY_MOBILE_PHONE_TAN("verifyMobilePhoneTan"),

            @SerialName("cancelVerifyMobilePhoneTan")
            CANCEL_VERIFY_MOBILE_PHONE_TAN("cancelVerifyMobilePhoneTan"),

            @SerialName("applicantStatusChange")
            APPLICANT_STATUS_CHANGE("applicantStatusChange"),

            @SerialName("applicantActionStatusChange")
            APPLICANT_ACTION_STATUS_CHANGE("applicantActionStatusChange"),

            @SerialName("applicantLevelChange")
            APPLICANT_LEVEL_CHANGE("applicantLevelChange"),

            @SerialName("addedIdDoc")
            ADDED_ID_DOC("addedIdDoc"),

            @SerialName("welcome")
            WELCOME("welcome"),

            @SerialName("applicantImageReviewed")
            APPLICANT_IMAGE_REVIEWED("applicantImageReviewed"),

            @SerialName("applicantQueueStatus")
            APPLICANT_QUEUE_STATUS("applicantQueueStatus"),

            @SerialName("unknown")
            UNKNOWN("unknown"),

            @SerialName("empty")
            EMPTY("empty")
        }

        companion object {
            // Picks the concrete message by the "type" field and decodes its payload, if any.
            fun parse(json: Json, jsonString: String): ServerMessage = try {
                // The whole body sits inside the try, so exceptions from reading the envelope and
                // from decoding any payload both end in the catch below.
                when {
                    // Checked before decoding because blank text is not valid JSON and would
                    // otherwise throw and be logged as an error. For example, "   " yields Empty.
                    jsonString.isBlank() -> ServerMessage.Empty()
                    else -> {
                        // The envelope keeps payload as an undecoded JSON element, so each branch
                        // can decode it into its own Payload class once the type is known.
                        val envelope = json.decodeFromString(Envelope.serializer(), jsonString)
                        // These are exact, case-sensitive comparisons. Each type string is
                        // distinct, so the order of this chain does not change which branch wins.
                        if (envelope.type == Type.CANCEL_VERIFY_MOBILE_PHONE_TAN.type) {
                            // This class and the other payload-less ones ignore any payload the
                            // envelope carries.
                            CancelVerifyMobilePhoneTan()
                        } else if (envelope.type == Type.VERIFY_MOBILE_PHONE_TAN.type) {
                            VerifyMobilePhoneTan()
                        } else if (envelope.type == Type.STEP_CHANGE.type) {
                            ServerMessage.StepChange(
                                payload = envelope.payload?.run {
                                    json.decodeFromJsonElement<ServerMessage.StepChange.Payload>(this)
                                }
                            )
                        } else if (envelope.type == Type.COMPLETED.type) {
                            ServerMessage.Completed(
                                payload = envelope.payload?.run {
                                    json.decodeFromJsonElement<ServerMessage.Completed.Payload>(this)
                                }
                            )
                        } else if (envelope.type == Type.MODERATOR_NAME.type) {
                            // Unlike the other branches, a missing payload here returns
                            // Unknown("moderatorName"), since ModeratorName requires a non-null
                            // payload.
                            envelope.payload?.run {
                                ServerMessage.ModeratorName(
                                    payload = json.decodeFromJsonElement(this)
                                )
                            } ?: ServerMessage.Unknown(messageType = envelope.type)
                        } else if (envelope.type == Type.READY_FOR_SCREENSHOT.type) {
                            ServerMessage.ReadyForScreenshot(
                                payload = envelope.payload?.let {
                                    json.decodeFromJsonElement<ServerMessage.ScreenShotPayload>(it)
                                }
                            )
                        } else if (envelope.type == Type.MAKE_SCREENSHOT.type) {
                            ServerMessage.MakeScreenshot(
                                payload = envelope.payload?.let {
                                    json.decodeFromJsonElement<ServerMessage.ScreenShotPayload>(it)
                                }
                            )
                        } else if (envelope.type == Type.CANCEL_SCREENSHOT.type) {
                            ServerMessage.CancelScreenshot()
                        } else if (envelope.type == Type.UPDATE_REQUIRED_ID_DOCS.type) {
                            ServerMessage.UpdateRequiredIdDocs()
                        } else if (envelope.type == Type.APPLICANT_LEVEL_CHANGE.type) {
                            ApplicantLevelChange(
                                payload = envelope.payload?.run {
                                    json.decodeFromJsonElement<ServerMessage.ApplicantLevelChange.Payload>(
                                        this
                                    )
                                }
                            )
                        } else if (envelope.type == Type.APPLICANT_STATUS_CHANGE.type) {
                            ApplicantStatusChange(
                                payload = envelope.payload?.run {
                                    json.decodeFromJsonElement<ServerMessage.ApplicantStatusChange.Payload>(
                                        this
                                    )
                                }
                            )
                        } else if (envelope.type == Type.APPLICANT_ACTION_STATUS_CHANGE.type) {
                            ApplicantActionStatusChange(
                                payload = envelope.payload?.run {
                                    json.decodeFromJsonElement<ServerMessage.ApplicantActionStatusChange.Payload>(
                                        this
                                    )
                                }
                            )
                        } else if (envelope.type == Type.WELCOME.type) {
                            ServerMessage.Welcome()
                        } else if (envelope.type == Type.ADDED_ID_DOC.type) {
                            ServerMessage.AddedIdDoc(
                                payload = envelope.payload?.run {
                                    json.decodeFromJsonElement<ServerMessage.AddedIdDoc.Payload>(
                                        this
                                    )
                                }
                            )
                        } else if (envelope.type == Type.APPLICANT_IMAGE_REVIEWED.type) {
                            ServerMessage.ApplicantImageReviewed(
                                payload = envelope.payload?.run {
                                    json.decodeFromJsonElement<ServerMessage.ApplicantImageReviewed.Payload>(
                                        this
                                    )
                                }
                            )
                        } else if (envelope.type == Type.APPLICANT_QUEUE_STATUS.type) {
                            ServerMessage.ApplicantQueueStatus(
                                payload = envelope.payload?.run {
                                    json.decodeFromJsonElement<ServerMessage.ApplicantQueueStatus.Payload>(
                                        this
                                    )
                                }
                            )
                        } else {
                            // Logged at info level rather than as an error, since the text decoded
                            // into an envelope. The full JSON text goes into the log.
                            LogManager.logInfo(logTag(this), "unknown message: $jsonString")
                            ServerMessage.Unknown(messageType = envelope.type)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception ends here, such as malformed text like "{" or a payload whose
                // shape does not fit its class. The returned Unknown has a null messageType, so
                // callers cannot tell which type failed.
                LogManager.logError(logTag(this), "Can't parse server message=$jsonString", e)
                ServerMessage.Unknown()
            }
        }
    }
}
