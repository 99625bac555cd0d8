package payments

/** Joins text in a builder of the given capacity, as the generated JSON adapters name it. */
object ErrorMapper {
    @JvmStatic
    fun concatWithCapacity(capacity: Int, vararg parts: String): String =
        StringBuilder(capacity).apply { parts.forEach { append(it) } }.toString()
}
