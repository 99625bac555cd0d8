// Stands in for the Facebook SDK's share dialog (com.facebook.android:facebook-share). There is no
// Facebook app here, so it does what the SDK falls back to without one: it opens Facebook's web
// share dialog for the link.
package com.facebook.share.widget

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.facebook.share.model.ShareLinkContent

class ShareDialog(private val activity: Activity) {

    fun show(content: ShareLinkContent) {
        val url = Uri.parse("https://www.facebook.com/sharer/sharer.php").buildUpon()
            .appendQueryParameter("u", content.contentUrl?.toString())
            .appendQueryParameter("quote", content.quote)
            .build()
        activity.startActivity(Intent(Intent.ACTION_VIEW, url))
    }

    companion object {
        @JvmStatic
        fun show(activity: Activity, content: ShareLinkContent) = ShareDialog(activity).show(content)
    }
}
