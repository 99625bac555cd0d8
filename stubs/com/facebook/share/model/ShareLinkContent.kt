// Stands in for the Facebook SDK's share content (com.facebook.android:facebook-share): only what
// the app calls.
package com.facebook.share.model

import android.net.Uri

/** A link to share, with the text quoted beside it. */
class ShareLinkContent private constructor(val contentUrl: Uri?, val quote: String?) {

    class Builder {
        private var contentUrl: Uri? = null
        private var quote: String? = null

        fun setContentUrl(contentUrl: Uri?) = apply { this.contentUrl = contentUrl }

        fun setQuote(quote: String?) = apply { this.quote = quote }

        fun build() = ShareLinkContent(contentUrl, quote)
    }
}
