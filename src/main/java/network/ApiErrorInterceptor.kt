package network

import app.api.ApiError
import app.api.ApiException
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Turns a failed response whose body is the back end's error object into an ApiException
 * carrying that object. Any other response is handed on as it came.
 */
class ApiErrorInterceptor(jsonMapper: Moshi) : Interceptor {

    private val errorAdapter = jsonMapper.adapter(ApiError::class.java)

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.isSuccessful) return response
        val error = try {
            errorAdapter.fromJson(response.peekBody(Long.MAX_VALUE).source())
        } catch (e: JsonDataException) {
            null
        } catch (e: IOException) {
            // Not JSON, or empty.
            null
        } ?: return response
        response.close()
        throw ApiException(error)
    }
}
