package stripe

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import tormevan.app.data.payment.ChargeResponse
import tormevan.app.data.payment.CorporateAccountResponse
import tormevan.app.data.payment.DalleTecResponse
import tormevan.app.data.payment.DeleteCorporateAccountBody
import tormevan.app.data.payment.DeleteCorporateAccountResponse
import tormevan.app.data.payment.PaymentMethodsResponse
import tormevan.app.data.payment.SetPaymentMethodAsSelectedResponse

/**
 * The back end's Stripe payment endpoints.
 */
interface StripeApi {
    /** Charges [body]'s "amount" (minor units) to the Stripe payment method "payment_method". */
    @POST("stripe/charge")
    suspend fun charge(@Body body: Map<String, @JvmSuppressWildcards Any>): ChargeResponse

    /** The rider's payment methods, the selected one, the balance and the add options. */
    @GET("payment-methods")
    suspend fun paymentMethods(
        @Query("pay_for") payForId: String?,
        @Query("amount") amount: Long?,
        @Query("selection") isPaymentSelection: Boolean,
    ): PaymentMethodsResponse

    /** Makes [body]'s "id" the selected payment method. */
    @PUT("payment-methods/selected")
    suspend fun selectPaymentMethod(@Body body: Map<String, String>): SetPaymentMethodAsSelectedResponse

    /** Adds the card Stripe tokenized as [body]'s "token". */
    @POST("payment-methods")
    suspend fun addCard(@Body body: Map<String, String>): SetPaymentMethodAsSelectedResponse

    @DELETE("payment-methods/{id}")
    suspend fun deletePaymentMethod(@Path("id") id: String): SetPaymentMethodAsSelectedResponse

    /** A payment intent for [body]'s "amount" (minor units) and "type" (IDEAL, BANCONTACT): {id, client_secret}. */
    @POST("stripe/payment-intents")
    suspend fun createPaymentIntent(@Body body: Map<String, @JvmSuppressWildcards Any>): Map<String, String>

    /** The rider's corporate accounts and the way to add one. */
    @GET("corporate-accounts")
    suspend fun corporateAccounts(): DalleTecResponse

    /** The form of the corporate account [id] (a new one's when null). */
    @GET("corporate-accounts/form")
    suspend fun corporateAccount(@Query("id") id: Int?): CorporateAccountResponse

    /** Saves [body]: "corporate_account_id" (absent: a new one), "fields" (key to value), "payment_method_id". */
    @POST("corporate-accounts")
    suspend fun saveCorporateAccount(@Body body: Map<String, @JvmSuppressWildcards Any?>): DeleteCorporateAccountResponse

    @HTTP(method = "DELETE", path = "corporate-accounts", hasBody = true)
    suspend fun deleteCorporateAccount(@Body body: DeleteCorporateAccountBody): DeleteCorporateAccountResponse
}
