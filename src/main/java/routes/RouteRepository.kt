package routes

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import settings.SettingsSource

/**
 * Sends the session token kept in the settings store with every request, as
 * "Authorization: Bearer <token>"; a request made before sign-in goes out without it.
 */
class RouteRepository(
    private val routeCache: RouteCache,
    settings: SettingsSource,
    client: OkHttpClient,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = routeCache.token() ?: return chain.proceed(chain.request())
        return chain.proceed(
            chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        )
    }
}
