package network

import analytics.AnalyticsTracker
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import routes.RouteRepository

/**
 * The HTTP client and JSON mapper both REST clients are built on. Every request carries the
 * session token ([RouteRepository]); an error answer becomes an app.api.ApiException
 * ([ApiErrorInterceptor]).
 */
class NetworkClients(
    routeRepository: RouteRepository,
    tracker: AnalyticsTracker,
    jsonMapper: Moshi,
) {
    @JvmField
    val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(routeRepository)
        .addInterceptor(ApiErrorInterceptor(jsonMapper))
        .build()

    @JvmField
    val jsonMapper: Moshi = jsonMapper
}
