/*
 * Holds four optional contact strings, each defaulting to null, for JSON through a Moshi-generated
 * adapter.
 */
package tormevan.app.database.support

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TypeData(
    val title: String? = null,
    val url: String? = null,
    val email: String? = null,
    val phone: String? = null,
)
