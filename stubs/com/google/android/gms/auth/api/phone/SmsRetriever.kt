// Stands in for Play services' SMS Retriever (play-services-auth-api-phone), which needs the Play services app.
package com.google.android.gms.auth.api.phone

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Without the Play services app no SMS is ever retrieved: starting the retriever fails, and no
 * SMS_RETRIEVED broadcast is sent, so the code is typed by hand.
 */
object SmsRetriever {
    /** The retrieved message's text in the SMS_RETRIEVED broadcast. */
    const val EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"

    fun getClient(context: Context): SmsRetrieverClient = SmsRetrieverClient(context)
}

class SmsRetrieverClient(private val context: Context) {
    fun startSmsRetriever(): Task<Void> =
        Tasks.forException(IllegalStateException("Play services are not on ${context.packageName}'s device"))
}
