package app.support

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import tormevan.app.data.support.SupportScreenResponse

/**
 * The back end's support ticket endpoints. Empty until a screen calls one; that screen's work declares it
 * here.
 */
interface SupportTicketApi {
    /** One page (from 1) of the support screen's items for the flow in [body] ({"flow"}). */
    @POST("support/items")
    suspend fun supportScreen(@Query("language") language: String, @Query("page") page: Int, @Body body: Map<String, String>): SupportScreenResponse
}
