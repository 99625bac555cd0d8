package ui.events

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** What a ViewModel asks of its screen's Android side. */
sealed class ScreenEvent {
    /** Starts the activity of the intent [intent] builds; [onError] hears why it could not start. */
    class StartActivity(val intent: (Context) -> Intent, val onError: (Exception, Context) -> Unit) : ScreenEvent()
}

/** A text for the rider, shown once. */
class TextMessage(val text: String)

/** One-off events for one screen, each taken once by [ScreenEventsEffect]. */
class ScreenEvents {
    private val channel = Channel<ScreenEvent>(Channel.UNLIMITED)
    val flow = channel.receiveAsFlow()

    fun send(event: ScreenEvent) {
        channel.trySend(event)
    }
}

/** Texts for the rider, each shown once by [ScreenEventsEffect]. */
class Messages {
    private val channel = Channel<TextMessage>(Channel.UNLIMITED)
    val flow = channel.receiveAsFlow()

    fun show(message: TextMessage) {
        channel.trySend(message)
    }
}

/** Carries out [events] and shows [messages] while the screen is there. */
@Composable
fun ScreenEventsEffect(events: ScreenEvents, messages: Messages) {
    val context = LocalContext.current
    LaunchedEffect(events, messages) {
        launch { messages.flow.collect { Toast.makeText(context, it.text, Toast.LENGTH_LONG).show() } }
        events.flow.collect { event ->
            when (event) {
                is ScreenEvent.StartActivity -> try {
                    context.startActivity(event.intent(context))
                } catch (e: Exception) {
                    event.onError(e, context)
                }
            }
        }
    }
}
