package tormevan.app.data.ridehistory

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/** The signed-in rider's past rides and their invoices. */
interface RideHistoryApi {
    @GET("rides/history")
    suspend fun history(@Query("page") page: Int): RideHistoryPage

    @GET("rides/history/{id}")
    suspend fun details(@Path("id") id: Int): RideHistoryDetails

    /** The invoice's PDF. */
    @Streaming
    @GET("invoices/{id}")
    suspend fun invoice(@Path("id") id: String): ResponseBody
}
