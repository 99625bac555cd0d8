package rest

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The REST clients' base URLs. The system property [PROPERTY] (e.g. "http://127.0.0.1:8080/")
 * moves every base URL onto that server, keeping the URL's path; unset, the given URL stands.
 */
object BaseUrls {
    const val PROPERTY = "backend.url"

    @JvmStatic
    fun resolve(url: String): String {
        val server = System.getProperty(PROPERTY)?.toHttpUrl() ?: return url
        return url.toHttpUrl().newBuilder()
            .scheme(server.scheme)
            .host(server.host)
            .port(server.port)
            .build()
            .toString()
    }
}
