// Stands in for the Branch deep-link SDK (io.branch.sdk.android:library), whose service isn't reachable here.
package io.branch.referral

import android.app.Activity
import android.content.Context
import android.net.Uri
import org.json.JSONObject

/**
 * The app's one Branch instance, made on the first call for the application. A session reads the
 * link that opened the activity, once: its query parameters are the link's data, handed to the
 * session's listener.
 */
class Branch private constructor(val context: Context) {

    /** Told the data of the link that started a session; [error] is null when it was read. */
    fun interface BranchReferralInitListener {
        fun onInitFinished(referringParams: JSONObject?, error: BranchError?)
    }

    /** Builds and starts a session for [activity]. */
    class InitSessionBuilder internal constructor(private val activity: Activity) {
        private var callback: BranchReferralInitListener? = null
        private var data: Uri? = null

        fun withCallback(callback: BranchReferralInitListener?): InitSessionBuilder = apply { this.callback = callback }

        fun withData(data: Uri?): InitSessionBuilder = apply { this.data = data }

        /** Starts the session with the link given through [withData]. */
        fun init() = start(data)

        /** Starts the session again for a new intent, with that intent's link. */
        fun reInit() = start(activity.intent?.data)

        private fun start(link: Uri?) {
            val params = JSONObject()
            // A link is read once: a later start of the same activity with the same intent reads none.
            val intent = activity.intent?.takeIf { it.data == link }
            if (link != null && link.isHierarchical && intent?.getBooleanExtra(READ, false) != true) {
                intent?.putExtra(READ, true)
                for (name in link.queryParameterNames) params.put(name, link.getQueryParameter(name))
                params.put("+clicked_branch_link", true)
            } else {
                params.put("+clicked_branch_link", false)
            }
            callback?.onInitFinished(params, null)
        }
    }

    companion object {
        private const val READ = "branch_link_read"
        private var instance: Branch? = null

        @JvmStatic
        @Synchronized
        fun getAutoInstance(context: Context): Branch =
            instance ?: Branch(context.applicationContext).also { instance = it }

        @JvmStatic
        fun sessionBuilder(activity: Activity): InitSessionBuilder = InitSessionBuilder(activity)
    }
}
