/*
 * Runs one of several unrelated actions, chosen by kind, after casting first and second to the
 * types that kind expects. If the arguments don't match the kind, the cast throws
 * ClassCastException. Kind 0 registers a SurfaceOutput's surface in a session, 1 forwards a
 * surface request, 3 finishes a job and 4 logs a notification open. Kind 2 does the most work. It
 * normalises an EditText's text and classifies it by rules matched against the view's identifiers
 * or its siblings' identifiers. It then normalises each match per type, hashes it, merges it into
 * the attribute store and queues the whole store for upload.
 */
package app.util.tasks

import android.app.job.JobParameters
import android.content.Intent
import android.content.res.Resources
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.camera.view.PreviewView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.messaging.FcmLifecycleCallbacks
import io.intercom.android.sdk.databinding.IntercomFragmentHelpCenterArticleBinding
import io.intercom.android.sdk.helpcenter.articles.`ArticleFragment$renderContent$1$2`
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Locale
import java.util.regex.Pattern
import metadata.HintMatcher
import metadata.HintRegistry
import metadata.HintRule
import runnables.AttributeUploadTask
import sdk.TaskExecutor
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import userdata.AttributeStore
import utilities.AttributeFormatter
import views.ViewUtils

class DispatchRunnable(
    val kind: Int,
    val first: Any,
    val second: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val session = first as SurfaceSession
                val output = second as SurfaceOutput
                // The callback and its executor come from the session, so surface events are
                // delivered on the session's executor.
                val surface = output.getSurface(session.executor, SurfaceCallback(session, output))
                session.state.let {
                    // The state is checked before its map is touched.
                    it.checkInitialized(true)
                    it.checkThread()
                    // A surface that is already registered keeps its existing entry.
                    if (!it.outputSurfaceMap.containsKey(surface)) {
                        it.outputSurfaceMap[surface] = SurfaceSessionState.EMPTY_OUTPUT
                    }
                }
                session.outputs[output] = surface
            }

            1 -> {
                val listener = first as PreviewView.a
                val request = second as SurfaceRequest
                listener.`this$0`.k.onSurfaceRequested(request)
            }
            2 -> {
                val view = first as View
                val hints = second as HintRegistry
                if (view is EditText) {
                    val value = view.text.toString().trim().lowercase(Locale.getDefault())
                    // Each distinct value is processed once per registry; empty values and values
                    // over 100 characters are skipped.
                    if (value.isNotEmpty() && !hints.seen.contains(value) && value.length <= 100) {
                        // The value is marked seen before classification, so it is not retried
                        // even if no rule matches.
                        hints.seen.add(value)
                        val hints = HashMap<String, String>()

                        // Hint, tag, content description and resource entry name of the view.
                        val identifiers = ArrayList<String>().apply {
                            add(ViewUtils.getHint(view))
                            view.tag?.let { add(it.toString()) }
                            view.contentDescription?.let { add(it.toString()) }
                            try {
                                // -1 is View.NO_ID, which has no resource name.
                                if (view.id != -1) {
                                    // A resource name has the form "package:type/entry"; splitting
                                    // "com.app:id/email_field" keeps "email_field".
                                    val entry = view.resources.getResourceName(view.id)
                                        .split("/")

                                    if (entry.size == 2) {
                                        add(entry[1])
                                    }
                                }
                            } catch (e: Resources.NotFoundException) {
                                //no-op
                            }
                        }.mapNotNull {
                            // Identifiers that are empty or longer than 100 characters are
                            // dropped; the rest are lowercased.
                            val length = it.length
                            if (length > 0 && length <= 100) it.lowercase(Locale.getDefault())
                            else null
                        }

                        // Sibling identifiers are gathered lazily, at most once per view, and only
                        // when some rule fails on the view's own identifiers.
                        var idList: ArrayList<String>? = null

                        val rules = HashSet(HintRule.rules)
                        for (rule in rules) {
                            val ruleType = rule.name
                            val potentialValue =
                                if (ruleType == "r2") value.replace("[^\\d.]".toRegex(), "")
                                else value

                            val ruleValueRegex = rule.valueRegex
                            // An empty valueRegex places no constraint on the value; otherwise the
                            // whole value must match.
                            if (ruleValueRegex.isNotEmpty() &&
                                !potentialValue.matches(ruleValueRegex)
                            ) continue

                            val candidates = rule.keywords
                            if (HintMatcher.matchesAny(identifiers, ArrayList(candidates)))
                                HintRegistry.collect(hints, ruleType, potentialValue)
                            else {
                                // Fall back to the identifiers of the sibling views.
                                if (idList == null) {
                                    idList = ArrayList()
                                    // Only a ViewGroup parent contributes; the view itself is
                                    // excluded from its siblings.
                                    when (val parent = view.parent) {
                                        is ViewGroup -> for (child in ViewUtils.getChildren(parent)) {
                                            if (child !== view) idList.addAll(HintMatcher.getIdentifiers(child))
                                        }
                                    }
                                }

                                if (HintMatcher.matchesAny(idList, ArrayList(candidates))) HintRegistry.collect(
                                    hints,
                                    ruleType,
                                    potentialValue
                                )
                            }
                        }

                        // The store is initialised before its data is read.
                        if (!AttributeStore.once.get()) AttributeStore.initialize()
                        val set = AttributeStore.storedData
                        for ((type, hint) in hints) {
                            // Trimming removes every character up to and including space, which
                            // covers control characters.
                            val newHint = hint.trim { it <= ' ' }.lowercase(Locale.getDefault()).run {
                                when (type) {
                                    "em" -> if (!Patterns.EMAIL_ADDRESS.matcher(this).matches()) {
                                        Log.e(
                                            AttributeStore.TAG,
                                            "Setting email failure: this is not a valid email address"
                                        )
                                        ""
                                    } else this

                                    "ph" -> Pattern.compile("[^0-9]").matcher(this).replaceAll("")
                                    "ge" -> {
                                        // Only the first letter is kept: "female" gives "f", while
                                        // "x" is rejected as "".
                                        val result = if (isNotEmpty()) substring(0, 1) else ""
                                        if (result != "f" && result != "m") {
                                            Log.e(
                                                AttributeStore.TAG,
                                                "Setting gender failure: the supported value for gender is f or m"
                                            )
                                            ""
                                        } else result
                                    }

                                    else -> this
                                }
                            }.run { AttributeFormatter.hash(this) }

                            if (set.containsKey(type)) {
                                val storedValue = set[type]
                                // Stored values are comma-separated lists of hashes; parts is
                                // empty only when the key maps to null, since splitting "" yields
                                // one element.
                                val parts = storedValue?.split(",".toRegex(), 0)?.toTypedArray() ?: arrayOf()
                                val newValue = parts.toCollection(LinkedHashSet())
                                // A hash already in the list is skipped, so no duplicates are
                                // stored.
                                if (newValue.contains(newHint)) continue
                                // Keeps at most five values per key, dropping the oldest.
                                val sb = StringBuilder()
                                if (parts.isEmpty()) sb.append(newHint)
                                else if (parts.size >= 5) {
                                    var i = 1
                                    while (i < 5) {
                                        sb.append(parts[i++]).append(",")
                                    }
                                    sb.append(newHint)
                                    newValue.remove(parts[0])
                                } else {
                                    // With fewer than five entries the new hint is appended, so
                                    // "a,b" becomes "a,b,f".
                                    sb.append(storedValue).append(",").append(newHint)
                                }
                                set[type] = sb.toString()
                            } else set[type] = newHint
                        }
                        // The whole store is serialised and uploaded for each processed value,
                        // even when no rule matched.
                        TaskExecutor.getExecutor()
                            .execute(
                                AttributeUploadTask(
                                    AttributeFormatter.toJsonString(set)
                                )
                            )
                    }
                }
            }

            3 -> {
                val service = first as JobInfoSchedulerService
                val params = second as JobParameters
                // false tells the scheduler not to reschedule the job.
                service.jobFinished(params, false)
            }

            4-> {
                val messageDispatcher = first as FcmLifecycleCallbacks
                val intent = second as Intent
                messageDispatcher.logNotificationOpen(intent)
            }

            else -> `ArticleFragment$renderContent$1$2`.a(
                first as IntercomFragmentHelpCenterArticleBinding,
                second as `ArticleFragment$renderContent$1$2`
            )
        }
    }
}
